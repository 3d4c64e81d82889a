/*
 * Hosts the home fragment and runs the friend and location-sharing flow around it: outgoing friend
 * requests, incoming push-driven notices, and the dialog for each. An outgoing request goes from
 * addFriend to the view model's check call; the check result seen in initViewModel either shows a
 * result dialog or, when the target can be added, sends the real request, whose own result shows
 * another dialog. Incoming notices arrive as AddFriendEvent objects whose title picks the dialog
 * and whose message carries a name, or a name plus a reply code. All dialogs share the one
 * customDialog field, and replies encode consent as "0" and refusal as "1".
 */
package com.obvonex.keji;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v2.CustomDialog;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.bean.ReplyViewFriendBean;
import com.obvonex.keji.event.AddFriendEvent;
import com.obvonex.keji.ui.fragment.HomeFragment;
import com.obvonex.keji.ui.viewmodel.MainViewModel;
import com.obvonex.keji.utils.Constant;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = JumpUtils.MAIN)
public class MainActivity extends BaseActivity<MainViewModel> {

    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Created once with the activity and attached in initData under the tag "home"; nothing here
     * replaces or removes it.
     */
    final HomeFragment homeFragment = HomeFragment.newInstance("", "");
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Set by addFriend just before the check request and read back when the check answers 2, so it
     * links the two asynchronous steps of one request.
     */
    private String addFriendName;
    /**
     * Holds whichever dialog was shown last; only some show methods dismiss it before opening a
     * new one.
     */
    private CustomDialog customDialog;
    /**
     * Accepts exactly 11 digits starting with one of the listed two-digit prefixes, e.g.
     * "13812345678" matches, while "12812345678" or a 10-digit number does not.
     */
    private final Pattern phone_pattern =
            Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // The push SDK is set up here, before the alias call that depends on it.
        JPushInterface.init(getApplicationContext());
        // Binds this device to the logged-in user name as its push alias, so notices sent to that
        // name reach this device and come back as AddFriendEvent.
        JPushInterface.setAlias(this, 2, APPConfig.getUserName());
        // Puts the home screen into the content container; this is the activity's only visible
        // content.
        fm.beginTransaction().add(R.id.content, homeFragment, "home").commit();

    }

    @Override
    protected void initViewModel() {
        // Second half of addFriend: the server says whether the phone number can be added.
        viewModel.checkSendFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                int check = response.getData().getCheck();
                switch (check) {
                    case 0:
                        showAddFriendResultDialog(0);
                        break;
                    case 1:
                        showAddFriendResultDialog(1);
                        break;
                    case 2:
                        // Only check value 2 leads to a real request, sent with the name saved in
                        // addFriendName; any value other than 0, 1 or 2 is ignored silently.
                        viewModel.addFriend(addFriendName);
                        break;
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.addFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Reuses the type-based dialog with 2 to report the request as sent.
                showAddFriendResultDialog(2);
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

    }




    /**
     * Delivered on the main thread, so the dialogs below can be shown directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent addFriendEvent) {
        if (addFriendEvent != null) {
            String title = addFriendEvent.getTitle();
            String content = addFriendEvent.getMessage();
            // Events without a title are dropped; an unknown title matches no case and does
            // nothing.
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "TITLE_ADD_FRIEND":
//                        接收到好友请求
                        if (!TextUtils.isEmpty(content)) {
                            // The message text is only checked for being non-empty; the dialog
                            // sends the user to the message screen rather than showing it.
                            showAddFriendRequestDialog();
                        }
                        break;
                    case "TITLE_ACCEPT_FRIEND_REQUEST":
//                        好友处理了自己的请求
                        if (!TextUtils.isEmpty(content)) {
                            // Message is "name,code"; with "Alice,0" the parts are ["Alice","0"]
                            // and isAgree is true. Without exactly one comma isAgree stays false,
                            // and split[0] is the whole text when no comma is present.
                            String[] split = content.split(",");
                            boolean isAgree = false;
                            if (split.length == 2) {
                                isAgree = split[1].equals("0");
                            }
                            showAddFriendResultDialog(split[0], isAgree);
                        }
                        break;
                    case "TITLT_FRIEND_LOCATION_REQUEST":
//                        请求查看自己的位置情况
                        if (!TextUtils.isEmpty(content)) {
                            showViewFriendLocationDialog(content);
                        }
                        break;
                    case "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST":
//                        接收到好友同意或者拒绝查看自己位置情况的请求
                        if (!TextUtils.isEmpty(content)) {
                            String[] s = content.split(",");
                            boolean isAgree = false;
                            if (s.length == 2) {
                                isAgree = s[1].equals("0");
                            }
                            // Only consent is recorded in Constant.agreeList; a refusal just shows
                            // the dialog.
                            if (isAgree) {
                                ReplyViewFriendBean replyViewFriendBean = new ReplyViewFriendBean(s[0], isAgree);
                                Constant.agreeList.add(replyViewFriendBean);
                            }
                            showFriendDealDialog(s[0], isAgree);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 好友请求查看自己的位置
     *
     * @param name 好友姓名
     */
    private void showViewFriendLocationDialog(String name) {
        // Closes the previous dialog first so this prompt is not stacked over an older one.
        if (customDialog != null)
            customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_friend_view_location, (dialog, v) -> {
            TextView tv_add_friend_result = v.findViewById(R.id.tv_add_friend_result);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            tv_add_friend_result.setText("您的好友" + name + "请求查看您的位置");
            tv_comfirm.setText("让他查看");
            tv_cancel.setText("残忍拒绝");
            v.findViewById(R.id.tv_cancel).setOnClickListener(viewC -> {
                // "1" sends a refusal and "0" consent, the same codes the reply notices use.
                viewModel.dealFriendLocationRequest(name, "1");
                dialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(viewC -> {
                viewModel.dealFriendLocationRequest(name, "0");
                dialog.doDismiss();
            });
        });
    }

    /**
     * 查看好友申请dialog
     *
     * @param name 好友姓名
     */
    public void showAskForFriendDialog(String name) {
        // Public entry for another screen: confirming asks the server for the friend's location;
        // the dialog closes on send without waiting for the result.
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            tv_name.setText(name);
            tv_prompt.setText("申请查看好友历史轨迹和最后位置");
            tv_comfirm.setText("立即申请");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                viewModel.requestFriendLocation(name);
                dialog.doDismiss();
            });
        });
    }

    /**
     * 被好友处理了查看申请
     */
    private void showFriendDealDialog(String name, boolean agreed) {
        // Same single-dialog rule as the location prompt.
        if (customDialog != null)
            customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            String content = agreed ? "同意" : "拒绝";
            content += "了您的位置查看申请";
            tv_name.setText(name);
            tv_prompt.setText(content);
            tv_comfirm.setText("知道了");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> dialog.doDismiss());
        });
    }

    /**
     * 发送添加好友请求
     *
     * @param name 好友姓名
     */
    public void addFriend(String name) {
        // Empty input and anything failing phone_pattern get the same "enter a valid phone number"
        // toast.
        if (!TextUtils.isEmpty(name) && isPhone(name)) {
            if (name.equals(APPConfig.getUserName())) {
                ToastUtils.showToast("不能添加自己好友");
            } else {
                // The request goes ahead when isToll is false, or when it is true and the user
                // isVip; otherwise the user is sent to the payment screen and nothing is
                // requested.
                if (!APPConfig.isToll() || APPConfig.isVip()) {
                    addFriendName = name;
                    // The reply arrives later through checkSendFriendLiveData.
                    viewModel.checkSendFriendRequest(name);
                } else {
                    JumpUtils.goPay();
                }

            }
        } else {
            ToastUtils.showToast("请输入正确的手机号码");
        }
    }

    /**
     * 接收到添加好友请求
     */
    private void showAddFriendRequestDialog() {
        // Opened without dismissing customDialog first; the new dialog simply takes over the
        // field.
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tv_ok.setText("查看消息");
            dialog_prompt.setText("您有一条新的好友添加申请");
            v.findViewById(R.id.iv_close_dialog).setOnClickListener(view -> dialog.doDismiss());
            tv_ok.setOnClickListener(view -> {
                JumpUtils.goMessage();
                dialog.doDismiss();
            });
        });
    }

    /**
     * 好友处理了自己的请求
     *
     * @param friendName        姓名
     * @param isAgree           是否同意
     */
    private void showAddFriendResultDialog(String friendName, boolean isAgree) {
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            dialog_title.setText("消息通知");
            String state = "拒绝";
            // Any isAgree value other than true shows the refusal text.
            if (isAgree)
                state = "同意";
            dialog_prompt.setText(friendName + state + "您的好友添加申请");
            v.findViewById(R.id.iv_close_dialog).setOnClickListener(view -> dialog.doDismiss());
            tv_ok.setOnClickListener(view -> dialog.doDismiss());

        });
    }

    /**
     * @param type 0 未找到 1已经是好友了  2发送成功
     */
    private void showAddFriendResultDialog(int type) {
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            dialog_title.setText("添加提示");
            String state;
            // Mapping: 2 sent, 1 already friends, and every other value, including 0, gives the
            // not-registered text.
            if (type == 2)
                state = "您的好友请求已经发送成功";
            else if (type == 1)
                state = "对方已经是您的好友，可在好友界面查看！";
            else
                state = "对方还未注册本软件，不能添加他为好友。";
            dialog_prompt.setText(state);
            v.findViewById(R.id.iv_close_dialog).setOnClickListener(view -> dialog.doDismiss());
            tv_ok.setOnClickListener(view -> dialog.doDismiss());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // main screen stays alive.
        moveTaskToBack(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public boolean isPhone(String phone) {
        // matches() checks the full string against the pattern, so extra characters before or
        // after the digits fail.
        Matcher m = phone_pattern.matcher(phone);
        return m.matches();
    }

    //    隐藏键盘
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling happens only while the input method manager reports itself active.
        if (inputManager.isActive()) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
