package com.obvonex.keji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvonex.keji.net.HttpApiService;
import com.obvonex.keji.net.HttpUtils;
import com.obvonex.keji.net.req.AddFriendReq;
import com.obvonex.keji.net.req.RegisterReq;
import com.obvonex.keji.net.res.QueryFriendRequestRes;
import com.obvonex.keji.shadows.ShadowGeocoderAnswer;
import com.obvonex.keji.ui.viewmodel.LoginViewModel;
import com.obvonex.keji.utils.Constant;
import com.obvonex.keji.utils.SPUtils;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;
import server.ApiServer;

/**
 * Runs the app under Robolectric against the back-end stand-in, started once per test JVM on a free
 * loopback port that keji.baseUrl points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ApiServer server;
    private static final AtomicLong phones = new AtomicLong(13900000000L);

    static {
        try {
            server = ApiServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("keji.baseUrl", server.baseUrl());
    }

    protected static final String PASSWORD = "secret1";
    protected App app;

    /** Each test gets a new Application, while the app's statics live on: start the app again on this one. */
    @Before
    public void startApp() {
        ReflectionHelpers.setStaticField(App.class, "context", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        Constant.agreeList.clear();
        server.isVerification = "0";
        server.freeCities.clear();
    }

    /** A phone number no test has used. */
    protected static String newPhone() {
        return String.valueOf(phones.incrementAndGet());
    }

    protected static HttpApiService api() {
        return HttpUtils.getService(HttpApiService.class);
    }

    /** A user registered on the back end, not logged in. */
    protected static String registered() {
        String phone = newPhone();
        RegisterReq req = new RegisterReq();
        req.setUsername(phone);
        req.setPassword(PASSWORD);
        assertTrue(api().register(req).isSuccess());
        return phone;
    }

    /** A registered user, logged in through the app's LoginViewModel, past the first-run agreement. */
    protected String loggedIn() throws InterruptedException {
        String phone = registered();
        SPUtils.setParam("first_enter", false);
        app.initThreeSDK();
        loginAs(phone);
        return phone;
    }

    /** Logs a registered user in through the app's LoginViewModel (stores name, password, login info, token). */
    protected void loginAs(String phone) throws InterruptedException {
        LoginViewModel vm = new LoginViewModel(app);
        vm.login(phone, PASSWORD);
        idleUntil(() -> vm.loginLiveData.getValue() != null);
        assertTrue(vm.loginLiveData.getValue().isSuccess());
    }

    /** b asks a to be friends and a accepts, through the app's API; a stays logged in. */
    protected void befriend(String a, String b) throws InterruptedException {
        loginAs(b);
        assertTrue(api().addFriend(new AddFriendReq(a)).isSuccess());
        loginAs(a);
        List<QueryFriendRequestRes.PageInfoBean.ListBean> list = api().queryFriendRequest(a, 1, 10).getData().getPageInfo().getList();
        assertTrue(api().dealFriendRequest(Long.parseLong(list.get(list.size() - 1).getId()), true).isSuccess());
    }

    /** The device's last known position, and the Geocoder's answer for it. */
    protected void placeDevice(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setAddressLine(0, "北京市东城区东长安街");
        ShadowGeocoderAnswer.setAnswer(Collections.singletonList(address));
    }

    protected void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Pushes the back end addressed to alias, as "title message". */
    protected static List<String> pushesTo(String alias) {
        synchronized (server) {
            return server.pushes.stream().filter(p -> p[0].equals(alias)).map(p -> p[1] + " " + p[2]).collect(Collectors.toList());
        }
    }

    /** A push message as JPush hands it to the app's receiver. */
    protected void push(String title, String message) throws InterruptedException {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        idleUntil(() -> true);
    }

    /** Idles the main looper until cond holds: background calls post their results there. */
    protected static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(5);
        }
    }

    protected static void idleUntilToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks a view and lets ButterKnife's debouncing listener take the next click. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Points the app's Retrofit at a closed loopback port while body runs, as keji.baseUrl would. */
    protected static void withClosedPort(ThrowingRunnable body) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        withPort(port, body);
    }

    /** Points the app's Retrofit at a loopback port that takes connections and never answers. */
    protected static void withSilentPort(ThrowingRunnable body) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            withPort(socket.getLocalPort(), body);
        }
    }

    private static void withPort(int port, ThrowingRunnable body) throws Exception {
        Retrofit retrofit = ReflectionHelpers.getStaticField(HttpUtils.class, "retrofit");
        ReflectionHelpers.setStaticField(HttpUtils.class, "retrofit",
                retrofit.newBuilder().baseUrl("http://127.0.0.1:" + port).build());
        try {
            body.run();
        } finally {
            ReflectionHelpers.setStaticField(HttpUtils.class, "retrofit", retrofit);
        }
    }

    protected interface ThrowingRunnable {
        void run() throws Exception;
    }
}
