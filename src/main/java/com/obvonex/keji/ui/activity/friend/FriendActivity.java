/*
 * Shows the user's friends and acts on each row: dial, view location or track, ask for location
 * access, or delete after confirming. initData requests the friend list. The queryFriend observer
 * refills the list and switches between the list and the empty view, and a successful delete calls
 * initData again. Agreements that arrived by push, held in Constant.agreeList, are applied to a
 * row when it is tapped.
 */
package com.obvonex.keji.ui.activity.friend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v2.CustomDialog;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.bean.ReplyViewFriendBean;
import com.obvonex.keji.net.res.QueryFriendRes;
import com.obvonex.keji.ui.adapter.FriendAdapter;
import com.obvonex.keji.ui.viewmodel.FriendViewModel;
import com.obvonex.keji.utils.Constant;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友：打电话、查看位置和轨迹、申请查看位置、删除好友
 */
@Route(path = JumpUtils.FRIEND)
public class FriendActivity extends BaseActivity<FriendViewModel> {
    /**
     * Final and refilled in place, never replaced.
     */
    private final List<QueryFriendRes.PageInfoBean.ListBean> list = new ArrayList<>();
    private FriendAdapter adapter;
    private RecyclerView recyclerview;
    private View llEmptyData;
    private CustomDialog customDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        recyclerview = findViewById(R.id.recyclerview);
        llEmptyData = findViewById(R.id.ll_empty_data);
        adapter = new FriendAdapter(list, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Row clicks arrive by position, which indexes the same list the adapter shows.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            QueryFriendRes.PageInfoBean.ListBean item = list.get(position);
            //好友已通过推送同意位置查看申请时，与列表中允许查看的好友一样处理
            if (isAgreed(item.getFriendUsername())) {
                // Marks the row so the location button below goes straight to viewing instead of
                // sending another request.
                item.setLocation(true);
            }
            switch (view.getId()) {
                case R.id.iv_call:
                    // ACTION_DIAL only opens the dialer, with the username as the number, so no
                    // call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getFriendUsername())));
                    break;
                case R.id.iv_path:
                    // The track button opens the viewer without checking the location flag.
                    JumpUtils.goViewLocation(item);
                    break;
                case R.id.iv_location:
                    if (item.isLocation()) {
                        JumpUtils.goViewLocation(item);
                    } else {
                        // Sends the request and shows the toast right away, without waiting for
                        // the server's answer.
                        viewModel.requestFriendLocation(item.getFriendUsername());
                        ToastUtils.showToast("好友还未允许您查看位置，已向好友发送申请");
                    }
                    break;
                case R.id.tv_delete_friend:
                    showDeleteDialog(position);
                    break;
            }
        });
    }

    /**
     * 好友是否已同意我的位置查看申请
     */
    private boolean isAgreed(String name) {
        // Needs an entry that both agrees and matches the name. A refusal for the same name does
        // not cancel an earlier agreement in the list.
        for (ReplyViewFriendBean bean : Constant.agreeList) {
            if (bean.isAgree() && bean.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void showDeleteDialog(int position) {
        // The item is read now, so the confirm button deletes this friend even if the list is
        // reloaded while the dialog is open.
        QueryFriendRes.PageInfoBean.ListBean item = list.get(position);
        customDialog = CustomDialog.show(this, R.layout.dialog_logout, (dialog, rootView) -> {
            TextView tvPrompt = rootView.findViewById(R.id.tv_prompt);
            tvPrompt.setText("确定删除好友" + item.getFriendUsername() + "吗？删除后双方都不能再查看对方的位置");
            rootView.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> customDialog.doDismiss());
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> customDialog.doDismiss());
            rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                customDialog.doDismiss();
                viewModel.deleteFriend(item.getFriendId(), item.getFriendRequestId());
            });
        });
    }

    @Override
    protected void initViewModel() {
        viewModel.queryFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                list.clear();
                // Replaced in place with clear and addAll, so the list object given to the adapter
                // stays the same.
                list.addAll(response.getData().getPageInfo().getList());
                showList();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.deleteFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // The answer does not say which friend it removed, so the list is read again.
                initData();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    private void showList() {
        adapter.setNewData(list);
        // Exactly one of the list and the empty-data view is visible; an empty list shows only the
        // empty view.
        recyclerview.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        llEmptyData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // Called at start-up and after each successful delete; the result arrives through
        // queryFriendLiveData.
        viewModel.queryFriend(1, 100);
    }
}
