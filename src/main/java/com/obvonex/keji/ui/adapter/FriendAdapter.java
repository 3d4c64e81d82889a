/*
 * Binds each friend record from a friend-list page to an item_friend row, showing the friend's
 * username and creation time.
 */
package com.obvonex.keji.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvonex.keji.R;
import com.obvonex.keji.net.res.QueryFriendRes;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public FriendAdapter(@Nullable List<QueryFriendRes.PageInfoBean.ListBean> data, Context context) {
        super(R.layout.item_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRes.PageInfoBean.ListBean item) {
        String friendName = item.getFriendUsername();
        String updateTime = item.getCreateTime();
        // Each addOnClickListener routes taps on the call, path, location and delete views to the
        // adapter's item-child click listener, which the host screen sets and uses to tell the
        // taps apart by view id.
        helper.setText(R.id.tv_friend_name, friendName).
                setText(R.id.tv_time, updateTime)
                .addOnClickListener(R.id.iv_call)
                .addOnClickListener(R.id.iv_path)
                .addOnClickListener(R.id.iv_location)
                .addOnClickListener(R.id.tv_delete_friend);
    }
}
