/*
 * Drives the membership purchase screen through its payment outcomes. Each test first waits for
 * the three-product list, then confirms a purchase. Results reach the screen from two places:
 * PayViewModel.payResultLiveData, and WXPayEntryActivity.onResp when WeChat is installed. A
 * success status shows a ProgressDialog, and the case ends when that dialog closes while the
 * activity is still open.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonex.keji.ui.activity.setting.PayActivity;
import com.obvonex.keji.ui.adapter.PayAdapter;
import com.obvonex.keji.ui.viewmodel.PayViewModel;
import com.sjdwzr.wjk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Membership purchase; billing here never pays. */
public class PayTest extends AppTest {

    /**
     * Waits for exactly three products, so clicks on child 1 and on the confirm button act on a
     * filled list. idleUntil returns only once the adapter reports that count.
     */
    private PayActivity payScreenWithProducts() throws Exception {
        loggedIn();
        PayActivity pay = launch(PayActivity.class);
        RecyclerView list = pay.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        return pay;
    }

    @Test
    public void productsPickOneOrderAndAlipayAnswersUnpaid() throws Exception {
        PayActivity pay = payScreenWithProducts();
        // The prompt text is the first entry of the tv_pay_prompt string array.
        assertEquals(pay.getResources().getStringArray(R.array.tv_pay_prompt)[0],
                ((TextView) pay.findViewById(R.id.tv_pay_prompt)).getText().toString());
        RecyclerView list = pay.findViewById(R.id.recyclerview);
        assertEquals("月度会员", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        // Clicking the second row moves the adapter's selection from the first row to index 1.
        click(list.getChildAt(1));
        assertEquals(1, ((PayAdapter) list.getAdapter()).getSelect());

        click(pay.findViewById(R.id.tv_comfirm));
        // With no WeChat package installed the confirm ends in the generic failure toast. The
        // PayTask shown here always answers resultStatus 4000.
        idleUntilToast("订单支付失败");
        // A failed payment does not close the screen.
        assertFalse(pay.isFinishing());
    }

    /** Failure statuses show their toast; any other status polls the order, which stays unpaid for 10 rounds. */
    @Test
    public void payResultStatusesAndTheOrderPollThatEndsUnpaid() throws Exception {
        PayActivity pay = payScreenWithProducts();
        click(pay.findViewById(R.id.tv_comfirm));
        idleUntilToast("订单支付失败");
        PayViewModel vm = new ViewModelProvider(pay).get(PayViewModel.class);
        // Each listed failure code has its own toast, and the unlisted code falls to the generic
        // text. LiveData.setValue notifies active observers at once on the main thread, so the
        // toast is read without idling.
        String[][] statuses = {{"5000", "重复请求"}, {"6001", "用户取消"}, {"6002", "网络错误"}, {"其它", "其它支付错误"}};
        for (String[] status : statuses) {
            vm.payResultLiveData.setValue(Collections.singletonMap("resultStatus", status[0]));
            assertEquals(status[1], ShadowToast.getTextOfLatestToast());
        }

        // 9000 starts the order check instead of showing a toast. The ProgressDialog opens, then
        // closes when the check gives up, and the activity stays open because the order never
        // turns paid.
        vm.payResultLiveData.setValue(Collections.singletonMap("resultStatus", "9000"));
        idleUntil(() -> latestDialog() instanceof ProgressDialog);
        Dialog wait = latestDialog();
        assertTrue(wait.isShowing());
        idleUntil(() -> !wait.isShowing());
        assertFalse(pay.isFinishing());
    }

    /** WeChat installed and Alipay not: the order is WeChat's, and WeChat's callback starts the poll, which ends unpaid. */
    @Test
    public void weChatPayReportsThroughItsCallbackAndThePollEndsUnpaid() throws Exception {
        // Adding a package named com.tencent.mm to Robolectric's package manager makes the app see
        // WeChat as installed. The server then records the order with payType 1 rather than the
        // other type.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        PayActivity pay = payScreenWithProducts();
        click(pay.findViewById(R.id.tv_comfirm));
        // orderNo is a private field read by reflection. The wait ends once it is non-null, and
        // the next lines use it as the key into server.orders.
        idleUntil(() -> ReflectionHelpers.getField(pay, "orderNo") != null);
        String orderNo = ReflectionHelpers.getField(pay, "orderNo");
        assertEquals(1, server.orders.get(Long.parseLong(orderNo)).payType);

        // The callback activity is built separately from the pay screen. onResp with errCode 0
        // finishes the callback activity and makes the still-open pay screen show its wait dialog.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        idleUntil(() -> latestDialog() instanceof ProgressDialog);
        Dialog wait = latestDialog();
        assertTrue(wait.isShowing());
        idleUntil(() -> !wait.isShowing());
        assertFalse(pay.isFinishing());
        // A check that ends unpaid leaves APPConfig.isVip false.
        assertFalse(APPConfig.isVip());
    }
}
