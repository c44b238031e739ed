/*
 * Binds a transaction row. The image and the label come from AppState for the record's category.
 * The amount is shown with two decimals, in red with a minus sign for an expense or in green with
 * a plus sign for income, so an expense of 12.5 reads -12.50.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;
import android.graphics.Color;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.model.BillRecord2;

import java.util.List;

/**
 * 交易记录项列表适配器 该类的作用就是为条目绑定数据
 */
public class RecordItemAdapter extends BaseRecordAdapter<BillRecord2>
{
	private Context ownerContext;

	public RecordItemAdapter(Context context, int layoutId,
	                          List<BillRecord2> items)
	{
		super(context, layoutId, items);

		this.ownerContext = context;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, BillRecord2 item)
	{
		if (item.expense > 0)
		{
			viewHolder.setImageResource(R.id.id_calender_imageView_type, AppState.getIcon(false, item.categoryId)).setText(
					R.id.id_calender_type, AppState.getLabel(false, item.categoryId));
			viewHolder.setText(R.id.id_calender_money, "-" + String.format("%.2f", item.expense)).setTextColor(
					R.id.id_calender_money, Color.RED);
		}

		// This is checked after expense, so income wins when both amounts are positive; with
		// neither positive, the views keep whatever they showed before.
		if (item.income > 0)
		{
			viewHolder.setImageResource(R.id.id_calender_imageView_type, AppState.getIcon(true, item.categoryId)).setText(
					R.id.id_calender_type, AppState.getLabel(true, item.categoryId));
			viewHolder.setText(R.id.id_calender_money, "+" + String.format("%.2f", item.income)).setTextColor(
					R.id.id_calender_money, Color.GREEN);
		}
	}
}
