/*
 * Binds each incoming friend request to an item_message row, showing the sender's username and
 * last update time.
 */
package com.obvonex.keji.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonex.keji.R;
import com.obvonex.keji.net.res.QueryFriendRequestRes;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<QueryFriendRequestRes.PageInfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public MessageAdapter(List<QueryFriendRequestRes.PageInfoBean.ListBean> data, Context context) {
        super(R.layout.item_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRequestRes.PageInfoBean.ListBean item) {
        String name = item.getFromUsername();
        String time = item.getUpdateTime();
        // The confirm and refuse views only report taps through the adapter's item-child click
        // listener; accepting or rejecting the request is left to whoever registered that
        // listener.
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_time, time)
                .addOnClickListener(R.id.tv_comfirm)
                .addOnClickListener(R.id.tv_refuse);
    }
}
