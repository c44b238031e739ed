/*
 * Shows a plain list of strings, putting each string into the groupItem text view of the given
 * item layout, one row per entry.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;

import com.dorlaro.dorlaro.R;

import java.util.List;

/**
 * 该类的作用就是为条目绑定数据
 */
public class StringListAdapter extends BaseRecordAdapter<String>
{
	private Context ownerContext;
	private List<String> ownerItems;

	public StringListAdapter(Context context, int layoutId, List<String> items)
	{
		super(context, layoutId, items);

		this.ownerContext = context;
		this.ownerItems = items;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, String item)
	{
		viewHolder.setText(R.id.groupItem, item);
	}
}
