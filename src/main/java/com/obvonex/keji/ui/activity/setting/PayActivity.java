/*
 * Lets the user pick a product, creates an order for it, pays through either Alipay or WeChat, and
 * then polls the server until the order settles. Product list, order creation, payment result and
 * order state each arrive through a LiveData on the view model, and the observers registered in
 * initViewModel move the flow forward. The confirm button creates an order; the created order's id
 * is kept in orderNo and its payment data is handed to aliPay or wxPay. An Alipay result map or a
 * PaySuccessEvent then starts getOrderStatus, whose worker loop posts dialog and order-state
 * updates back to the main thread. The payment channel is fixed once in initView from
 * configuration and installed apps, so it does not change while the screen is open.
 */
package com.obvonex.keji.ui.activity.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.WaitDialog;
import com.obvonex.keji.APPConfig;
import com.obvonex.keji.AppExecutors;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.bean.WxPayAppOrderResult;
import com.obvonex.keji.event.PaySuccessEvent;
import com.obvonex.keji.net.HttpApiService;
import com.obvonex.keji.net.HttpUtils;
import com.obvonex.keji.net.data.ApiResponse;
import com.obvonex.keji.net.data.DataResponse;
import com.obvonex.keji.net.req.LoginReq;
import com.obvonex.keji.net.res.CreateOrderRes;
import com.obvonex.keji.net.res.LoginRes;
import com.obvonex.keji.net.res.OrderStatus;
import com.obvonex.keji.net.res.ProductRes;
import com.obvonex.keji.ui.adapter.PayAdapter;
import com.obvonex.keji.ui.viewmodel.PayViewModel;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.LogUtils;
import com.obvonex.keji.utils.PayResult;
import com.obvonex.keji.utils.SPUtils;
import com.obvonex.keji.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支持微信支付和支付宝支付
 */
@Route(path = JumpUtils.PAY)
public class PayActivity extends BaseActivity<PayViewModel> {
    /**
     * Payment type codes passed to createOrder; which one is sent depends only on isWxPay.
     */
    private static final int TYPE_ALIPAY = 0;
    private static final int TYPE_WXPAY = 1;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_pay_prompt)
    TextView tvPayPrompt;
    @BindView(R.id.tv_read_xieyi)
    TextView tvReadXieyi;

    private PayAdapter adapter;
    /**
     * Index into list of the chosen product; it starts at 0, so the first product is ordered
     * unless another row is tapped.
     */
    private int selectProduct;
    private List<ProductRes.ListBean> list;
    /**
     * Id of the most recently created order, set by the createOrderLiveData observer and read when
     * polling starts, so an order must have been created before polling.
     */
    private String orderNo;
    /**
     * Chosen in initView and read both when creating the order and when dispatching its payment
     * data.
     */
    private boolean isWxPay;
    /**
     * Counts the one-second waits spent while the server still reports status 1; it is reset at
     * the start of every polling run.
     */
    private int orderStatusNumbes = 0;
    /**
     * Keeps the polling loop running; it is written from both the main thread and the worker
     * thread, hence atomic.
     */
    AtomicBoolean shouldLoading = new AtomicBoolean(true);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new PayAdapter(list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        // Tapping a row only records and highlights the selection; the order is created later by
        // the confirm button.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectProduct = position;
            this.adapter.setSelect(selectProduct);
        });

        ivBack.setOnClickListener(v -> {
            finish();
        });

        //根据配置显示支付提示
        String s = APPConfig.getPayPrompt();
        String[] stringArray = getResources().getStringArray(R.array.tv_pay_prompt);
        int p;
        // A configured value of "0" to "4" picks that entry of the prompt array; any other string
        // sets p to -1 and falls back to entry 0, so "7" shows stringArray[0].
        switch (s) {
            case "0":
                p = 0;
                break;
            case "1":
                p = 1;
                break;
            case "2":
                p = 2;
                break;
            case "3":
                p = 3;
                break;
            case "4":
                p = 4;
                break;
            default:
                p = -1;
                break;
        }
        switch (p) {
            case 0:
                tvPayPrompt.setText(stringArray[0]);
                break;
            case 1:
                tvPayPrompt.setText(stringArray[1]);
                break;
            case 2:
                tvPayPrompt.setText(stringArray[2]);
                break;
            case 3:
                tvPayPrompt.setText(stringArray[3]);
                break;
            case 4:
                tvPayPrompt.setText(stringArray[4]);
                break;
            default:
                tvPayPrompt.setText(stringArray[0]);
                break;
        }

        tvReadXieyi.setOnClickListener(v -> {
            JumpUtils.goWeb(0,false);
        });

        // WeChat is chosen when Alipay is hidden, or when WeChat is installed and shown while
        // Alipay is not installed. For example, with Alipay shown, both apps installed and WeChat
        // shown, the result is Alipay. With Alipay shown but not installed and WeChat missing or
        // hidden, it also stays Alipay.
        boolean showAlipay = APPConfig.isShowAlipay();
        boolean showWxPay = APPConfig.isShowWxPay();
        boolean hasAliPayApk = checkApkExist("com.eg.android.AlipayGphone");
        boolean hasWXPayApk = checkApkExist("com.tencent.mm");
        if (showAlipay) {//显示支付宝时才去判断是否安装支付宝
            if (hasWXPayApk && showWxPay && !hasAliPayApk) {
                isWxPay = true;
            } else {
                isWxPay = false;
            }
        } else {//不显示支付宝则使用微信支付
            isWxPay = true;
        }
    }

    @Override
    protected void initData() {
        // Results arrive on queryProductLiveData and are handled in initViewModel.
        viewModel.queryProduct();
    }

    @Override
    protected void initViewModel() {
        // Appends the returned products to the same list the adapter was built with, then
        // refreshes the adapter; a failed query only shows the server message.
        viewModel.queryProductLiveData.observe(this, s -> {
            if (s.isSuccess()) {
                ProductRes data = s.getData();
                List<ProductRes.ListBean> list1 = data.getList();
                list.addAll(list1);
                adapter.setNewData(list);
            } else {
                ToastUtils.showToast(s.getMessage());
            }
        });

        // Stores the order id for later polling and passes the order's payment data to the channel
        // fixed in initView.
        viewModel.createOrderLiveData.observe(this, s -> {
            if (s.isSuccess()) {
                CreateOrderRes orderNumber = s.getData();
                CreateOrderRes.OrderVoBean orderVo = orderNumber.getOrderVo();
                orderNo = orderVo.getId();
                if (isWxPay) {
                    wxPay(orderVo);
                } else {
                    aliPay(orderVo);
                }

            } else {
                ToastUtils.showToast(s.getMessage());
            }
        });

        // Receives the map posted by aliPay. Only the listed resultStatus codes end with a failure
        // toast; every other code starts polling the server, so the server's order status, not the
        // local result, decides success.
        viewModel.payResultLiveData.observe(this, map -> {
            PayResult payResult = new PayResult(map);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            // 失败状态直接提示, 其余情况查询订单状态
            if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.showToast("订单支付失败");
            } else if (TextUtils.equals(resultStatus, "5000")) {
                ToastUtils.showToast("重复请求");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showToast("用户取消");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                ToastUtils.showToast("网络错误");
            } else if (TextUtils.equals(resultStatus, "其它")) {
                ToastUtils.showToast("其它支付错误");
            } else {
                getOrderStatus(orderNo);
            }
        });

        // A successful order-state result closes the screen; a failure from a refund, a closure or
        // the re-login shows its message and keeps the screen open.
        viewModel.orderStateLiveData.observe(this, s -> {
            if (s.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(s.getMessage());
            }
        });

        // Posted from the polling worker to show or hide the waiting dialog on the main thread.
        viewModel.dialogLiveData.observe(this, s -> {
            if (s) {
                WaitDialog.show(this, "获取支付结果...");
            } else {
                WaitDialog.dismiss();
            }
        });
    }

    //支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PaySuccessEvent ev) {
        //看下订单状态再进行登录来确保支付成功了
        getOrderStatus(orderNo);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(CreateOrderRes.OrderVoBean orderInfo) {

        // payV2 blocks until the Alipay flow finishes, so it runs on the network executor;
        // postValue hands the result map back to the main-thread observer.
        AppExecutors.runNetworkIO(() -> {
            String info = orderInfo.getPaymentData();
            PayTask alipay = new PayTask(PayActivity.this);
            Map<String, String> result = alipay.payV2(info, true);
            viewModel.payResultLiveData.postValue(result);
        });
    }

    /**
     * 微信支付
     */
    private void wxPay(CreateOrderRes.OrderVoBean orderInfo) {
        // Checked again here because the channel choice in initView picks WeChat whenever Alipay
        // is hidden, even if WeChat is not installed.
        boolean isPaySupported = checkApkExist("com.tencent.mm");
        if (!isPaySupported) {
            ToastUtils.showToast("请先安装微信 ");
            return;
        }
        AppExecutors.runNetworkIO(() -> {
            ProductRes.ListBean product = list.get(selectProduct);
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
            // The order's payment data is a JSON object whose fields are copied one to one into
            // the WeChat PayReq.
            WxPayAppOrderResult orderResult = new Gson().fromJson(orderInfo.getPaymentData(), WxPayAppOrderResult.class);
            PayReq payReq = new PayReq();
            payReq.appId = orderResult.getAppid();
            payReq.partnerId = orderResult.getPartnerid();
            payReq.prepayId = orderResult.getPrepayid();
            payReq.packageValue = orderResult.getPackageValue();
            payReq.nonceStr = orderResult.getNoncestr();
            payReq.timeStamp = orderResult.getTimestamp();
            payReq.sign = orderResult.getSign();
            // Product name, price and description are concatenated with no separator.
            payReq.extData = product.getProductName() + product.getPrice() + product.getProductDesc();
            boolean payResult = mWxApi.sendReq(payReq);//- 返回是否调起微信支付
            // sendReq only reports whether WeChat was launched, so this result is only logged;
            // nothing here waits for the payment outcome.
            if (payResult) {
                LogUtils.d("支付调起");
            } else {
                LogUtils.d("支付没调起");
            }
        });
    }

    //开始获取交易结果循环
    private void getOrderStatus(String id) {
        // Resetting both the counter and the flag lets each call start a fresh run of up to eleven
        // waits.
        orderStatusNumbes = 0;
        shouldLoading.set(true);
        HttpApiService service = HttpUtils.getService(HttpApiService.class);
        // Everything below runs on a worker thread, so every UI change goes through postValue on
        // the view model's LiveData.
        AppExecutors.runNetworkIO(() -> {
            viewModel.dialogLiveData.postValue(true);
            // The loop ends only when one of the status cases below clears shouldLoading.
            while (shouldLoading.get()) {
                long orderId = Long.valueOf(id);
                DataResponse<OrderStatus> os = service.queryOrderStatus(orderId);
                if (os.isSuccess()) {
                    int status = os.getData().getOrder().getStatus();
                    switch (status) {
                        // Status 1: wait one second and count the wait. After the 11th such
                        // response the counter reaches 11 and passes the limit of 10. Polling then
                        // stops with the dialog hidden but no order-state result posted, so the
                        // screen stays open.
                        case 1:
                            try {
                                Thread.sleep(1000);
                                orderStatusNumbes++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (orderStatusNumbes > 10) {//如果循环次数超过10循环依然为状态1则不再循环.
                                viewModel.dialogLiveData.postValue(false);
                                shouldLoading.set(false);
                            }
                            break;
                        // Status 2: stop polling, then log in again with the stored credentials to
                        // refresh the saved login data before the screen is told to close.
                        case 2:
                            shouldLoading.set(false);
                            //已支付,登录下再结束
                            String username = APPConfig.getUserName();
                            String password = APPConfig.getUserPassword();
                            //获取登录
                            DataResponse<LoginRes> login = service.login(new LoginReq(username, password));
                            if (login.isSuccess()) {//登录成功

                                LoginRes data = login.getData();
                                String strLogin = new Gson().toJson(data);
                                // The full login response is stored as JSON under "logininfo", and
                                // its token is stored separately under "token".
                                SPUtils.setParam("logininfo", strLogin);
                                SPUtils.setParam("token", data.getUserVo().getToken());
                                //通知支付完成
                                viewModel.orderStateLiveData.postValue(ApiResponse.successk());
                            } else {
                                viewModel.orderStateLiveData.postValue(ApiResponse.fail(login.getMessage()));
                            }
                            // The dialog is hidden whether the login succeeded or failed.
                            viewModel.dialogLiveData.postValue(false);
                            break;
                        // Statuses 3 and 4 end polling with a failure message, which the
                        // orderState observer shows as a toast.
                        case 3:
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已退款"));
                            break;
                        case 4:
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        // Uses the current selection; the result comes back through createOrderLiveData, which
        // starts the payment.
        ProductRes.ListBean productRes = list.get(selectProduct);
        if (isWxPay) {
            viewModel.createOrder(productRes, "", getPaydesc(), TYPE_WXPAY);
        } else {
            viewModel.createOrder(productRes, "", getPaydesc(), TYPE_ALIPAY);
        }
    }

    /**
     * Public checks, by package name, for whether Alipay or WeChat is installed.
     */
    public boolean hasAliPay() {
        return checkApkExist("com.eg.android.AlipayGphone");
    }

    public boolean hasWeixin() {
        return checkApkExist("com.tencent.mm");
    }

    /**
     * Describes which of the two payment apps are installed and is sent with the order as its pay
     * description; for example, Alipay installed and WeChat missing gives "有支付宝,无微信。".
     */
    private String getPaydesc() {
        StringBuffer stringBuffer = new StringBuffer();
        if (checkApkExist("com.eg.android.AlipayGphone")) {
            stringBuffer.append("有支付宝");
            stringBuffer.append(",");
        } else {
            stringBuffer.append("无支付宝.");
        }

        if (checkApkExist("com.tencent.mm")) {
            stringBuffer.append("有微信。");
        } else {
            stringBuffer.append("无微信。");
        }
        String toString = stringBuffer.toString();
        return toString;
    }

    /**
     * 检测手机上是否安装了指定的软件
     *
     * @param packageName "com.tencent.mm"微信 com.eg.android.AlipayGphone 支付宝
     */
    public boolean checkApkExist(String packageName) {
        // A null or empty package name counts as not installed.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which is
            // mapped to false.
            getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
