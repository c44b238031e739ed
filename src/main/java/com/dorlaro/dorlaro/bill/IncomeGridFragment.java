/*
 * Shows the income categories as a grid and passes item taps to GridItemClickListener.
 * onCreateView only inflates the layout and keeps the inflater. onViewCreated then finds the grid,
 * builds the adapter from CategoryRepository's income list, and binds both in that order.
 */
package com.dorlaro.dorlaro.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.adapter.GridAdapter;
import com.dorlaro.dorlaro.data.CategoryRepository;

public class IncomeGridFragment extends android.support.v4.app.Fragment {

    private GridView gridView;
    private LayoutInflater inflater;
    private GridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        //控件绑定
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fg_jiyibi_grid_income, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGridView(view);
        setupAdapter();
        bindEvents();
    }

    private void initGridView(View view) {
        gridView = (GridView) view.findViewById(R.id.id_gridview_income);
    }

    private void setupAdapter() {
        adapter = new GridAdapter(inflater.getContext(),
                R.layout.fg_jiyibi_gridview_item, CategoryRepository.getIncomeCategories());
    }

    /**
     * initGridView and setupAdapter must run first; otherwise gridView or adapter is still null
     * here.
     */
    private void bindEvents() {
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

}
