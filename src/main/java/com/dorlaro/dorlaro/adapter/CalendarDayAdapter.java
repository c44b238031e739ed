/*
 * Binds one cell of a month grid. Each cell is made square at one seventh of the screen width, and
 * filler cells with day 0 are blanked. Real days show the day number plus that day's expense and
 * income fetched from DailyQueries. Cell backgrounds mark today in the current month and day 1 of
 * past months, and day numbers of future dates take a separate colour.
 */
package com.dorlaro.dorlaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.model.CalendarDay;
import com.dorlaro.dorlaro.model.DayTotals;
import com.dorlaro.dorlaro.service.DailyQueries;

import java.util.Calendar;
import java.util.List;

public class CalendarDayAdapter extends BaseRecordAdapter<CalendarDay>
{
	private Context ownerContext;

	public CalendarDayAdapter(Context context, int layoutId, List<CalendarDay> messageItems)
	{
		super(context, layoutId, messageItems);

		ownerContext = context;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, CalendarDay item)
	{
		// The context must be an Activity, since its window manager supplies the screen width, and
		// any other context fails the cast. For a 1080-pixel-wide screen each cell becomes 154 by
		// 154 pixels, the integer quotient of 1080 / 7.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ownerContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout tl = (LinearLayout) viewHolder.findView(R.id.id_layout_calender);
		tl.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels / 7, dm.widthPixels / 7));

		// Day 0 marks a filler cell around the month, and all three texts are cleared because the
		// row view may be recycled from a real day.
		if (item.getDay() == 0)
		{
			viewHolder.setText(R.id.id_day, "").setText(R.id.id_day_pay, "").setText(R.id.id_day_income, "");
			tl.setBackgroundResource(R.drawable.rectangle_calender_write);
		}
		else
		{
			viewHolder.setText(R.id.id_day, Integer.toString(item.getDay()));
			viewHolder.setTextColor(R.id.id_day, Color.BLACK);

			DayTotals dayTotals = DailyQueries.getDayTotals(item.getYear(), item.getMonth(), item.getDay());
			// A null result means no totals for that date, so both amount views are hidden rather
			// than showing zeros.
			if (dayTotals != null)
			{
				viewHolder.setText(R.id.id_day_pay, "-" + String.format("%.2f", dayTotals.expense)).setTextColor(R.id.id_day_pay, Color.RED).setText(R.id.id_day_income, String.format("%.2f", dayTotals.income))
						.setTextColor(R.id.id_day_income, ContextCompat.getColor(inflater.getContext(), R.color.green));
				viewHolder.findView(R.id.id_day_pay).setVisibility(View.VISIBLE);
				viewHolder.findView(R.id.id_day_income).setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.findView(R.id.id_day_pay).setVisibility(View.GONE);
				viewHolder.findView(R.id.id_day_income).setVisibility(View.GONE);
			}

			Calendar calendar = Calendar.getInstance();
			int Year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so one is added before it is compared with the item's
			// month.
			int Month = calendar.get(Calendar.MONTH) + 1;
			int Day = calendar.get(Calendar.DAY_OF_MONTH);

			// The plain background is set first so that a recycled cell does not keep an earlier
			// highlight.
			tl.setBackgroundResource(R.drawable.rectangle_calender_write);

			if (item.getYear() == Year && item.getMonth() == Month)
			{
				if (item.getDay() == Day)
				{
					tl.setBackgroundResource(R.drawable.rectangle_calender_blue);
				}
			}
			else if (item.getYear() < Year && item.getDay() == 1)
			{
				tl.setBackgroundResource(R.drawable.rectangle_calender_blue);
			}
			else if (item.getYear() == Year && item.getMonth() < Month && item.getDay() == 1)
			{
				tl.setBackgroundResource(R.drawable.rectangle_calender_blue);
			}

			if (item.getYear() > Year)
			{
				viewHolder.setTextColor(R.id.id_day, ContextCompat.getColor(inflater.getContext(), R.color.result_view));
			}
			else if (item.getYear() == Year && item.getMonth() > Month)
			{
				viewHolder.setTextColor(R.id.id_day, ContextCompat.getColor(inflater.getContext(), R.color.result_view));
			}
			else if (item.getYear() == Year && item.getMonth() == Month && item.getDay() > Day)
			{
				viewHolder.setTextColor(R.id.id_day, ContextCompat.getColor(inflater.getContext(), R.color.result_view));
			}
		}
	}

}
