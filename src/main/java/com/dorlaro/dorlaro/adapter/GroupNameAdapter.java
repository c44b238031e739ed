/*
 * Lists AccountItem entries, one row per list entry, by writing each item's name into the
 * groupItem text view of the given item layout.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.model.AccountItem;

import java.util.List;

/**
 * 该类的作用就是为条目绑定数据
 */
public class GroupNameAdapter extends BaseRecordAdapter<AccountItem>
{
	private Context ownerContext;
	private List<AccountItem> ownerItems;

	public GroupNameAdapter(Context context, int layoutId, List<AccountItem> items)
	{
		super(context, layoutId, items);

		this.ownerContext = context;
		this.ownerItems = items;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, AccountItem item)
	{
		viewHolder.setText(R.id.groupItem, item.name);
	}
}
