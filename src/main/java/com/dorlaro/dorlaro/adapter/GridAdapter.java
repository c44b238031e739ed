/*
 * Fills each grid cell from a BillRecord, putting its name in the text view and its icon resource
 * in the image view of the given item layout.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.model.BillRecord;

import java.util.List;

/**
 * 该类的作用就是为条目绑定数据
 */
public class GridAdapter extends BaseRecordAdapter<BillRecord>
{
	public GridAdapter(Context context, int layoutId, List<BillRecord> items)
	{
		super(context, layoutId, items);
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, BillRecord item)
	{
		viewHolder.setText(R.id.gridv_text, item.name).setImageResource(R.id.gridv_img, item.icon);
	}
}
