/*
 * Generic list adapter base that keeps a context, an inflater, one item layout id and the backing
 * list, and answers count and item lookups from that list. getView asks ViewHolder to reuse or
 * inflate a row, hands the holder and the item at that position to the subclass's bindView, and
 * returns the holder's root view.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseRecordAdapter<T> extends BaseAdapter
{
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected int layoutId;

	/**
	 * 构造方法
	 *
	 * @param context
	 *            上下文环境
	 * @param layoutId
	 *            条目布局id
	 * @param items
	 *            与条目对应的数据源
	 */
	public BaseRecordAdapter(Context context, int layoutId, List<T> items)
	{
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据源
	 *
	 * @param items
	 */
	public void setItems(List<T> items)
	{
		// Only the reference is swapped and the list widget is not told, so callers need
		// notifyDataSetChanged for the rows to refresh.
		this.items = items;
	}

	/**
	 * 实现该方法，返回条目数量
	 */
	@Override
	public int getCount()
	{
		// items has to be non-null from construction on, or this call throws.
		return items.size();
	}

	/**
	 * 实现该方法，返回一个条目对应的数据
	 */
	@Override
	public T getItem(int position)
	{
		return items.get(position);
	}

	/**
	 * 这里默认position和id一样
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 实现该方法，为条目绑定相应数据
	 *
	 * @param helper
	 *            条目的内容
	 * @param item
	 *            得到指定位置数据源
	 */
	public abstract void bindView(ViewHolder helper, T item);

	/**
	 * 实现该方法，指定每一个条目的布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId, position);

		bindView(viewHolder, getItem(position));

		return viewHolder.getConvertView();
	}

}
