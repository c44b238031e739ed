/*
 * Shows the expense categories from CategoryRepository.getPayTypes in a grid and hands item taps
 * to a PayGridItemClickListener built on this fragment.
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

/**
 *
 * @Description: 支出类目
 *
 */
public class PayGridFragment extends android.support.v4.app.Fragment {
    private LayoutInflater layoutInflater;
    private GridView gridView;//支出类目
    private GridAdapter payAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_jiyibi_grid_pay, container, false);
        // The inflater is kept so setupAdapter can take its context after the view exists.
        layoutInflater = inflater;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindViews finds the grid and setupAdapter builds the adapter before
        // bindGrid attaches both. In another order, bindGrid would use null fields.
        bindViews(view);
        setupAdapter();
        bindGrid();
    }

    private void bindViews(View view) {
        gridView = (GridView) view.findViewById(R.id.id_gridview_pay);
    }

    private void setupAdapter() {
        payAdapter = new GridAdapter(layoutInflater.getContext(), R.layout.fg_jiyibi_gridview_item, CategoryRepository.getPayTypes());
    }

    private void bindGrid() {
        gridView.setAdapter(payAdapter);
        // Each call to bindGrid makes a new listener that holds this fragment.
        gridView.setOnItemClickListener(new PayGridItemClickListener(this));
    }
}
