/*
 * Handles a tap in the pay category grid. It copies the cell's label and icon into the shared
 * AppState views, records the category in AppState.store and asks the parent AddBillFragment to
 * show the calculator again.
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

/**
 * The pay grid's twin of GridItemClickListener: shows the tapped pay category and stores its id.
 */
class PayGridItemClickListener implements AdapterView.OnItemClickListener {

    final PayGridFragment owner;

    PayGridItemClickListener(PayGridFragment payGridFragment) {
        owner = payGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.gridv_text);
        ImageView img = (ImageView) view.findViewById(R.id.gridv_img);
        // The cell's ImageView must carry its icon resource as an Integer tag; without one this
        // line fails.
        int res = (Integer) img.getTag();
        AppState.resultView.setText(tv.getText());
        AppState.iconView.setImageResource(res);
        // The chosen icon's resource is also kept as iconView's tag, in the same form it was read
        // from the cell.
        AppState.iconView.setTag(res);

        // position indexes the pay list the grid adapter was built from.
        ArrayList<BillRecord> list = CategoryRepository.getPayTypes();
        // An absent or empty pay list falls back to category 0. Next, owner must sit inside an
        // AddBillFragment, because its parent fragment is cast to that type to reopen the
        // calculator.
        if (list != null && list.size() != 0)
            AppState.store.categoryId = list.get(position).iconId;
        else
            AppState.store.categoryId = 0;
        ((AddBillFragment) owner.getParentFragment()).reopenCalculator();
    }
}
