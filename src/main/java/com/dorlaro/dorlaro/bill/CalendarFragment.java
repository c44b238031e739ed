/*
 * Shows one month at a time. showMonth stores the year and a 1-based month, builds the day cells
 * with CalendarBuilder into a CalendarDayAdapter, then calls showDay, which lists that day's bills
 * from RecordRepository. The prev and next buttons step the month through onClick, and grid taps
 * pick a day through onItemClick; both rely on the year, month and days set by the last showMonth.
 * onCreateView must run before any of this, because the adapters take their Context from the saved
 * inflater.
 */
package com.dorlaro.dorlaro.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.adapter.CalendarDayAdapter;
import com.dorlaro.dorlaro.adapter.RecordItemAdapter;
import com.dorlaro.dorlaro.model.CalendarDay;
import com.dorlaro.dorlaro.service.RecordRepository;
import com.dorlaro.dorlaro.util.CalendarBuilder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month grid with each day's pay and income, and below it the bills of the chosen day. The chosen
 * day is today in the current month and the 1st in other months; a tap on a day lists that day.
 */
public class CalendarFragment extends android.support.v4.app.Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Saved in onCreateView; showMonth and showDay take the adapters' Context from it.
     */
    private LayoutInflater inflater;
    private TextView titleView;
    private GridView dayGrid;
    private ListView billList;
    private ArrayList<CalendarDay> days;
    /**
     * The month on screen, counted from 1 unlike Calendar.MONTH; onHiddenChanged and onClick read
     * it back.
     */
    private int year;
    private int month;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fg_rili, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.id_calender_title);
        dayGrid = (GridView) view.findViewById(R.id.id_calender_grid);
        billList = (ListView) view.findViewById(R.id.id_calender_listview);
        view.findViewById(R.id.id_calender_prev).setOnClickListener(this);
        view.findViewById(R.id.id_calender_next).setOnClickListener(this);
        dayGrid.setOnItemClickListener(this);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to give the 1-based month that showMonth
        // expects.
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    /**
     * Shown again, the month is redrawn so that bills added meanwhile appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            showMonth(year, month);
        }
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        titleView.setText(year + getString(R.string.name_nian) + month + getString(R.string.name_yue));
        days = new CalendarBuilder().buildMonthDays(year, month);
        dayGrid.setAdapter(new CalendarDayAdapter(inflater.getContext(), R.layout.fg_rili_day_item, days));
        Calendar today = Calendar.getInstance();
        // Year and month must both match; the same month number in another year is not the current
        // month.
        boolean currentMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month;
        showDay(currentMonth ? today.get(Calendar.DAY_OF_MONTH) : 1);
    }

    private void showDay(int day) {
        billList.setAdapter(new RecordItemAdapter(inflater.getContext(), R.layout.fg_rili_list_item,
                RecordRepository.getRecordsForDay(year, month, day)));
    }

    @Override
    public void onClick(View v) {
        // Month arithmetic on a Calendar rolls the year over in both directions.
        Calendar calendar = Calendar.getInstance();
        // Months go into Calendar counted from 0, hence month - 1, and the day is fixed to 1. Any
        // view other than next counts as prev. Example: month 12 with next becomes index 11 plus
        // one, which rolls over to index 0 of the following year and is shown as month 1.
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, v.getId() == R.id.id_calender_next ? 1 : -1);
        showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int day = days.get(position).getDay();
        // Cells whose day is not positive are ignored, and the bill list stays as it was.
        if (day > 0) {
            showDay(day);
        }
    }
}
