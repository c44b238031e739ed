/*
 * Binds one record row of a chart breakdown. The row's category is looked up in the income or
 * expense category list, and its icon's position in Constants.categoryIcons selects a colour from
 * Constants.categoryColors. The amount is shown as a percentage of the total set through setTotal,
 * both as text and as a coloured progress bar.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.constants.Constants;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;

import java.util.List;

public class ChartDetailAdapter extends BaseRecordAdapter<BillRecord2>
{
	private Context ownerContext;
	private double total;

	public ChartDetailAdapter(Context context, int layoutId, List<BillRecord2> messageItems)
	{
		super(context, layoutId, messageItems);

		ownerContext = context;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, BillRecord2 item)
	{
		List<BillRecord> data = null;
		// A record with positive income is treated as income; otherwise its expense is the amount
		// used for the ratio.
		double money = item.income > 0 ? item.income : item.expense;

		if(item.income > 0)
			data = CategoryRepository.getIncomeCategories();

		else
			data = CategoryRepository.getPayTypes();

		BillRecord temp = null;
		int icon = -1;
		int color = ContextCompat.getColor(ownerContext, Constants.categoryColors[0]);

		if (data != null)
		{
			//得到该记录对应的图标
			for (int i = 0; i < data.size(); i++)
			{
				if (data.get(i).iconId == item.categoryId)
				{
					temp = data.get(i);
					break;
				}
			}

			// When no category has an iconId equal to the record's categoryId, the method returns
			// before touching any view.
			if (temp == null)
				return;

			//获得颜色
			for(int i = 0; i< Constants.categoryIcons.length; i++)
			{
				if(Constants.categoryIcons[i] == temp.icon)
				{
					icon = i;
					break;
				}
			}

			if(icon >= 0 && icon < Constants.categoryColors.length)
				color = ContextCompat.getColor(ownerContext, Constants.categoryColors[icon]);
		}
		else
			return;

		// With total at zero or below, the ratio stays at 1. Otherwise 50 of a total of 200 gives
		// 25.00% and a progress of 25, and 33.336 shows as 33.34% with a progress of 33 after
		// truncation.
		double m = 1d;

		if (total > 0)
			m = money / total * 100;

		viewHolder.setText(R.id.id_chart_details_ratio, String.format("%.2f", m) + "%");
		viewHolder.setProgress(R.id.id_chart_item_progressBar, (int) m, color);

		if (item.expense > 0)
		{
			viewHolder.setImageResource(R.id.id_chart_details_imageView_type, AppState.getIcon(false, item.categoryId)).setText(R.id.id_chart_details_type, AppState.getLabel(false, item.categoryId));
			viewHolder.setText(R.id.id_chart_details_money, "-" + String.valueOf(item.expense)).setTextColor(R.id.id_chart_details_money, Color.RED);
		}

		// This runs after the expense branch, so a record with both amounts positive ends up
		// showing its income.
		if (item.income > 0)
		{
			viewHolder.setImageResource(R.id.id_chart_details_imageView_type, AppState.getIcon(true, item.categoryId)).setText(R.id.id_chart_details_type, AppState.getLabel(true, item.categoryId));
			viewHolder.setText(R.id.id_chart_details_money, "+" + String.valueOf(item.income)).setTextColor(R.id.id_chart_details_money, Color.GREEN);
		}
	}

	public void setTotal(double money)
	{
		total = money;
	}
}
