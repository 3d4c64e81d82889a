/*
 * WebView subclass whose every constructor passes its context through getFixedContext. The view is
 * therefore built on a new context made by createConfigurationContext from an empty Configuration,
 * rather than directly on the caller's context.
 */
package com.obvonex.keji.ui.customerview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

//使用新建配置的上下文创建webview
public class LollipopFixedWebView extends WebView {

    /**
     * createConfigurationContext returns a separate Context object, so the WebView is not
     * constructed on the instance that was passed in.
     */
    public static Context getFixedContext(Context context) {
        return context.createConfigurationContext(new Configuration());
    }

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Callers must check for API 21 or later before using this constructor.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr,
                                boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }
}
