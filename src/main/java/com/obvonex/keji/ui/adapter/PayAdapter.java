/*
 * Lists purchasable products and highlights one as selected. select holds the chosen layout
 * position and starts at 0. convert compares each row's position against it to pick background and
 * text colours, and setSelect stores a new position and redraws every row.
 */
package com.obvonex.keji.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonex.keji.R;
import com.obvonex.keji.net.res.ProductRes;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * A value outside the list, such as -1, leaves every row unselected.
     */
    private int select;

    public PayAdapter(@Nullable List<ProductRes.ListBean> data, Context context) {
        super(R.layout.item_pay, data);
        this.context = context;
        this.select = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRes.ListBean item) {
        // Example: after setSelect(2), only the row at position 2 takes the select background and
        // colours, while rows 0 and 1 fall to the else branch.
        if (helper.getLayoutPosition() == select) {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_select_bac);
            helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, R.color.color_F6AE38))
                    .setTextColor(R.id.tv_new_price, ContextCompat.getColor(context, R.color.color_FF3C39));
        } else {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_unselect_bac);
            helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, R.color.color_121317))
                    .setTextColor(R.id.tv_new_price, ContextCompat.getColor(context, R.color.color_F6AE38));

        }
        helper.setText(R.id.tv_product_name, item.getProductName()).setText(R.id.tv_new_price, String.valueOf(item.getPrice()));
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
