/*
 * Binds one category summary row of a chart. The summary's isIncome flag picks the income or
 * expense category list, and the category whose iconId equals categoryId supplies the icon and the
 * name. That category's icon position in Constants.categoryIcons also picks its colour. The summed
 * amount is shown as a percentage of the total from setTotal and as a coloured bar.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.constants.Constants;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.CategorySummary;

import java.util.List;

public class ChartTypeAdapter extends BaseRecordAdapter<CategorySummary>
{
	private Context ownerContext;
	private double total;

	public ChartTypeAdapter(Context context, int layoutId, List<CategorySummary> messageItems)
	{
		super(context, layoutId, messageItems);

		ownerContext = context;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, CategorySummary item)
	{
		List<BillRecord> data = null;
		data = item.isIncome ? CategoryRepository.getIncomeCategories() : CategoryRepository.getPayTypes();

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

			// An unknown category makes the method return with no view updated.
			if (temp == null)
				return;

			//获得颜色
			for (int i = 0; i < Constants.categoryIcons.length; i++)
			{
				if (Constants.categoryIcons[i] == temp.icon)
				{
					icon = i;
					break;
				}
			}

			// An icon found beyond the end of the colour table keeps the first colour.
			if (icon >= 0 && icon < Constants.categoryColors.length)
				color = ContextCompat.getColor(ownerContext, Constants.categoryColors[icon]);
		}
		else
			return;

		double m = 1d;

		// A total of zero or below leaves the ratio at 1. An amount of 30 against 120 gives 25.00%
		// and a bar at 25.
		if (total > 0)
			m = item.amount / total * 100;

		viewHolder.setText(R.id.id_chart_type_ratio, String.format("%.2f", m) + "%");
		viewHolder.setProgress(R.id.id_chart_type_progressBar, (int) m, color);

		viewHolder.setImageResource(R.id.id_chart_type_imageView_type, temp.icon).setText(R.id.id_chart_type_name, temp.name);

		if(item.isIncome)
			viewHolder.setText(R.id.id_chart_type_money, "+" + String.format("%.2f", item.amount)).setTextColor(R.id.id_chart_type_money, Color.GREEN);
		else
			viewHolder.setText(R.id.id_chart_type_money, "-" + String.format("%.2f", item.amount)).setTextColor(R.id.id_chart_type_money, Color.RED);
	}

	/**
	 * This has to be set before rows bind, since every ratio divides by this value.
	 */
	public void setTotal(double money)
	{
		total = money;
	}
}
