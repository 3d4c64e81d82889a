/*
 * Shows the current user's incoming friend requests and lets the user refuse or accept each one.
 * initData builds the list, the adapter and the click handling, then asks FriendViewModel for the
 * first page. initViewModel fills or hides the list from the query result, and queries again after
 * each deal result. The observers and the adapter share one list, and item clicks read request ids
 * from it by position.
 */
package com.obvonex.keji.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kongzue.dialog.v2.CustomDialog;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseFragment;
import com.obvonex.keji.net.res.QueryFriendRequestRes;
import com.obvonex.keji.ui.adapter.MessageAdapter;
import com.obvonex.keji.ui.viewmodel.FriendViewModel;
import com.obvonex.keji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Desc 消息fragment
 */
public class MessageFragment extends BaseFragment<FriendViewModel> {
    /**
     * Bundle keys that newInstance writes under and onCreate reads back from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    private String mParam2;

    private MessageAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    private List<QueryFriendRequestRes.PageInfoBean.ListBean> list;
    private CustomDialog customDialog;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle, so they survive the system recreating the
     * fragment and reach onCreate.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Arguments exist only when the fragment was built through newInstance; the plain
        // constructor leaves both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void query() {
        // Fetches a single page, page 0 with a size of 30, so only that first page is ever listed.
        viewModel.queryFriendRequest(0, 30);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view, Bundle bundle) {

    }

    @Override
    protected void initData() {
        // The adapter is given this same list object, which the query observer later refills, so
        // clicks and the display read the same rows.
        list = new ArrayList<>();
        adapter = new MessageAdapter(list, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Returns early instead of indexing into an empty list with the adapter's position.
            if (list.size() == 0) return;
            // The request id arrives as a String and is parsed here; a non-numeric id throws
            // NumberFormatException.
            long id = Long.parseLong(list.get(position).getId());
            switch (view.getId()) {
                case R.id.tv_refuse:
                    // A refusal is sent without confirmation, and its outcome comes back through
                    // dealFriendLiveData.
                    viewModel.dealFriendRequest(id, false);
                    break;
                case R.id.tv_comfirm:
                    showComfirmPromptDialog(id);
                    break;
            }
        });
        // Runs last, after list and adapter exist, so the first query result always finds them
        // ready.
        query();
    }

    private void showComfirmPromptDialog(long id) {
        // Reuses the logout dialog layout and replaces its prompt with a request to confirm the
        // friend, warning that the friend can then see the user's location and track. The
        // listeners read customDialog only when clicked, and by then show has returned and set the
        // field.
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_logout, (dialog, rootView) -> {
            TextView textview = rootView.findViewById(R.id.tv_prompt);
            textview.setText("确认对方添加您为好友？添加成功后对方可以查看您的位置和轨迹信息");
            rootView.findViewById(R.id.iv_close_dialog).setOnClickListener(v1 -> customDialog.doDismiss());
            rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                // The dialog closes before the request is sent, whatever the network outcome; the
                // answer arrives later through dealFriendLiveData.
                customDialog.doDismiss();
                viewModel.dealFriendRequest(id, true);
            });
        });
    }

    @Override
    protected void initViewModel() {
        viewModel.queryFriendRequestLiveData.observe(this, dataResponse -> {
            if (dataResponse.isSuccess()) {
                List<QueryFriendRequestRes.PageInfoBean.ListBean> rows = dataResponse.getData().getPageInfo().getList();
                if (rows.size() != 0) {
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    list.clear();
                    // Reverses the server's order in place before copying, so a page returned as
                    // A, B, C is shown as C, B, A.
                    Collections.reverse(rows);
                    list.addAll(rows);
                    adapter.setNewData(list);
                } else {
                    // An empty page hides the list and shows the empty view; list keeps its
                    // earlier rows, but they are no longer visible.
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            } else {
                // On failure only the server message is shown, and the list stays as it was.
                ToastUtils.showToast(dataResponse.getMessage());
            }
        });
        viewModel.dealFriendLiveData.observe(this, dataResponse -> {
            if (dataResponse.isSuccess()) {
                // The answer does not say which request it settles, so the list is read again.
                query();
            } else {
                ToastUtils.showToast(dataResponse.getMessage());
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
