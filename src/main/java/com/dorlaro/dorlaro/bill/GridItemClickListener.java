/*
 * Handles a tap on an income category in the grid. It copies the item's label and icon into the
 * shared AppState views, records the category's iconId in AppState.store, and sends the parent
 * AddBillFragment back to its calculator.
 */
package com.dorlaro.dorlaro.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener{

    final IncomeGridFragment owner;

    GridItemClickListener(IncomeGridFragment incomeGridFragment){
        owner = incomeGridFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        TextView tv = (TextView) view.findViewById(R.id.gridv_text);
        String temp = (String) tv.getText();
        ImageView img = (ImageView) view.findViewById(R.id.gridv_img);
        int res = (Integer) img.getTag();
        //此处更新栏目记录
        AppState.resultView.setText(temp);
        AppState.iconView.setImageResource(res);
        AppState.iconView.setTag(res);

        ArrayList<BillRecord> list = CategoryRepository.getIncomeCategories();
        // position indexes a list fetched again here, so it relies on the same order as the list
        // the grid was built from; a null or empty list gives categoryId 0.
        if(list != null && list.size() != 0)
            AppState.store.categoryId = list.get(position).iconId;
        else
            AppState.store.categoryId = 0;
        //回到下面计算机界面
        AddBillFragment f = (AddBillFragment) owner.getParentFragment();
        f.reopenCalculator();

    }
}
