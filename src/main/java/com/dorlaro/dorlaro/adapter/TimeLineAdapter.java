/*
 * Drives a timeline list in which each BillRecord2 is one of three row kinds: a month header, a
 * per-day total or a single transaction. The kind is chosen from which date fields are zero. All
 * kinds share one item layout, and bindView shows the sub-layout for the kind and hides the other
 * two. Only transaction rows are enabled, and the first row's day label can read as today or
 * yesterday in a fixed GMT+08:00 calendar.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;
import android.view.View;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.model.BillRecord2;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 交易记录项列表适配器 该类的作用就是为条目绑定数据
 */
public class TimeLineAdapter extends BaseRecordAdapter<BillRecord2>
{
	/**
	 * This field is shared by every instance. bindView sets it from the row position at the start
	 * and clears it at the end, so it is true only while row 0 is being bound.
	 */
	private static boolean firstBind = true;

	public TimeLineAdapter(Context context, int layoutId,
	                         List<BillRecord2> items)
	{
		super(context, layoutId, items);
	}

	/**
	 * 实现该方法，表明需要使用多种布局
	 */
	@Override
	public int getViewTypeCount()
	{
		// Three view kinds keep the list from handing a header row's recycled view to a
		// transaction row.
		return 3;
	}

	/**
	 * 实现该方法，判断某一个位置使用的是什么类型的布局，必须小于getViewTypeCount的返回值
	 */
	@Override
	public int getItemViewType(int position)
	{
		BillRecord2 temp = getItem(position);

		// Year and month set with day 0 is a month header (0), and only day set is a day total
		// (1). Anything else is a transaction (2). bindView repeats this test, so both must change
		// together.
		if (temp.year != 0 && temp.month != 0 && temp.day == 0)
			return 0;
		else if (temp.year == 0 && temp.month == 0 && temp.day != 0)
			return 1;
		else
			return 2;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Month headers and day totals cannot be clicked.
		return getItemViewType(position) == 2;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, BillRecord2 item)
	{
		firstBind = viewHolder.getPosition() == 0;
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int type;

		if (item.year != 0 && item.month != 0 && item.day == 0)
			type = 0;
		else if (item.year == 0 && item.month == 0 && item.day != 0)
			type = 1;
		else
			type = 2;

		switch (type)
		{
			case 0:
			{
				viewHolder.findView(R.id.id_layout_year_and_month).setVisibility(View.VISIBLE);
				viewHolder.findView(R.id.id_layout_pay_or_income).setVisibility(View.GONE);
				viewHolder.findView(R.id.id_layout_day).setVisibility(View.GONE);

				int year = calendar.get(Calendar.YEAR);

				//如果列表项存的是当年的，那么就不显示年份了
				if (year == item.year)
				{
					// For example, month 3 shows as 3月 in the current year; in other years the
					// year digits and 年 come before 3月.
					viewHolder.setText(R.id.id_time_line_year_month, String.valueOf(item.month) + "月");
				}
				else
				{
					viewHolder.setText(R.id.id_time_line_year_month, String.valueOf(item.year) + "年" + String.valueOf(item.month) + "月");
				}
			}
			break;
			case 1:
			{
				viewHolder.findView(R.id.id_layout_year_and_month).setVisibility(View.GONE);
				viewHolder.findView(R.id.id_layout_pay_or_income).setVisibility(View.GONE);
				viewHolder.findView(R.id.id_layout_day).setVisibility(View.VISIBLE);

				// Income and expense each show with their label view only when positive, so a day
				// with only spending shows just the pay line.
				if (item.income > 0)
				{
					viewHolder.setText(R.id.id_tv_time_line_income_money, String.format("%.2f", item.income));

					viewHolder.findView(R.id.id_time_line_day_income_type).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.id_tv_time_line_income_money).setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.findView(R.id.id_time_line_day_income_type).setVisibility(View.GONE);
					viewHolder.findView(R.id.id_tv_time_line_income_money).setVisibility(View.GONE);
				}

				if (item.expense > 0)
				{
					viewHolder.setText(R.id.id_tv_time_line_pay_money, String.format("%.2f", item.expense));

					viewHolder.findView(R.id.id_time_line_pay_type).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.id_tv_time_line_pay_money).setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.findView(R.id.id_time_line_pay_type).setVisibility(View.GONE);
					viewHolder.findView(R.id.id_tv_time_line_pay_money).setVisibility(View.GONE);
				}

				if(item.day != 0)
					viewHolder.setText(R.id.id_tv_day, String.valueOf(item.day) + "日");

				// Only the first row compares its day with today's day of month. If today is 15,
				// an item day of 15 reads 今日 and 14 reads 昨日; month and year are not compared.
				if(firstBind)
				{
					int today = calendar.get(Calendar.DAY_OF_MONTH);

					if (today == item.day)
						viewHolder.setText(R.id.id_tv_day, "今日");

					else if (today == item.day + 1)
						viewHolder.setText(R.id.id_tv_day, "昨日");
				}
			}
			break;
			case 2:
			{
				viewHolder.findView(R.id.id_layout_year_and_month).setVisibility(View.GONE);
				viewHolder.findView(R.id.id_layout_pay_or_income).setVisibility(View.VISIBLE);
				viewHolder.findView(R.id.id_layout_day).setVisibility(View.GONE);

				// Expense is checked first, so a record with both amounts shows only its expense.
				// With neither positive, visibility stays as the recycled view left it.
				if (item.expense > 0)
				{
					viewHolder.setText(R.id.id_pay_type, AppState.getLabel(false, item.categoryId)).setText(R.id.id_tv_pay_remark, item.remark).setText(R.id.id_tv_pay_money, String.format("%.2f", item.expense)).setImageResource(
							R.id.id_imageView_type, AppState.getIcon(false, item.categoryId));

					viewHolder.findView(R.id.id_income_type).setVisibility(View.GONE);
					viewHolder.findView(R.id.id_tv_income_remark).setVisibility(View.GONE);
					viewHolder.findView(R.id.id_tv_income_money).setVisibility(View.GONE);

					viewHolder.findView(R.id.id_pay_type).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.id_tv_pay_remark).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.id_tv_pay_money).setVisibility(View.VISIBLE);
				}
				else if (item.income > 0)
				{
					viewHolder.setText(R.id.id_income_type, AppState.getLabel(true, item.categoryId)).setText(R.id.id_tv_income_remark, item.remark).setText(R.id.id_tv_income_money, String.format("%.2f", item.income)).setImageResource(
							R.id.id_imageView_type, AppState.getIcon(true, item.categoryId));

					viewHolder.findView(R.id.id_pay_type).setVisibility(View.GONE);
					viewHolder.findView(R.id.id_tv_pay_remark).setVisibility(View.GONE);
					viewHolder.findView(R.id.id_tv_pay_money).setVisibility(View.GONE);

					viewHolder.findView(R.id.id_income_type).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.id_tv_income_remark).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.id_tv_income_money).setVisibility(View.VISIBLE);
				}
			}
			break;
		}

		firstBind = false;
	}
}
