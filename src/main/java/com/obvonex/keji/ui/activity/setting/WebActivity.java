/*
 * Shows either a bundled user-agreement page or a remote privacy-policy page in a WebView, chosen
 * by the injected type extra. initView reads the company value from app metadata, and initData
 * needs that value already set, because both the JavaScript bridge built in initWebview and the
 * privacy URL pass it on. JsInterface exposes the app and company names to page scripts under the
 * name LocationObject, and tapping the back icon closes the screen.
 */
package com.obvonex.keji.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.ui.viewmodel.EmptyViewModel;
import com.obvonex.keji.utils.AppInfoUtils;
import com.obvonex.keji.utils.JumpUtils;

@Route(path = JumpUtils.WEB)
public class WebActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.webview)
    WebView webview;
    /**
     * Set from the launch Intent; 0 selects the agreement asset, and any other value selects the
     * privacy page.
     */
    @Autowired
    int type;
    @Autowired
    boolean isShowComfirm;
    @BindView(R.id.title)
    TextView title;

    private String company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class JsInterface {
        private Context mContext;
        private String appName;
        private String companyName;

        public JsInterface(Context context, String appName, String companyName) {
            mContext = context;
            this.appName = appName;
            this.companyName = companyName;
        }


        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");
    }

    @Override
    protected void initData() {
        // The WebView, including its JavaScript bridge, is configured before loadUrl, so the first
        // page loaded already has JavaScript and LocationObject available.
        initWebview();
        updataToolbarBac();
        if (type == 0) {
            webview.loadUrl("file:///android_asset/agreement.html");
            title.setText("用户协议");
        } else {
            title.setText("隐私政策");
            // Any non-zero type, including negative values, lands here.
            webview.loadUrl("http://www.api.example:8095/webapi/index/privacyPLocation" +
                    "?appName=" + AppInfoUtils.getAppName() + "&company=" + company);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * 初始化webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @SuppressWarnings("all")
    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webview.setVerticalScrollBarEnabled(false); //垂直不显示滚动条

        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsInterface(this, AppInfoUtils.getAppName(),
                company), "LocationObject");
        ws.setUseWideViewPort(true);    //将图片调整到适合WebView的大小
        ws.setLoadWithOverviewMode(true);   //自适应屏幕
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        // With LOAD_CACHE_ELSE_NETWORK a cached copy is shown even when stale, so a changed page
        // may not appear until the cache is cleared.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //优先使用缓存，没有缓存时从网络上取数据。
        ws.setAllowFileAccess(true); //设置可以访问文件
        ws.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        ws.setLoadsImagesAutomatically(true);   //支持自动加载图片
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式

        webview.setWebViewClient(new WebViewClient() {
            // 在webview中加载网页，而不是打开手机默认的浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
