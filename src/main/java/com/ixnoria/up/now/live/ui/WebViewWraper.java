/*
 * A WebView that configures itself when inflated from layout XML: it installs a MyWebViewClient,
 * enables JavaScript, zoom, wide viewport and DOM storage, and exposes that client's JS bridge
 * through registerHandler. Native code calls page functions with invokeJavaScriptFunction. destroy
 * tears down the client, listeners and view in a fixed order. Its touch handling keeps enclosing
 * views from taking its gestures while it is visible.
 */
package com.ixnoria.up.now.live.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ixnoria.up.now.live.helper.MemeryHelper;
import com.ixnoria.up.now.live.mvp.view.IWebView;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.utils.MyWebViewClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebViewWraper extends WebView implements IWebView {
    /**
     * Set only by init, so it stays null when the view is created in code rather than inflated,
     * and again after destroy; registerHandler checks for that.
     */
    MyWebViewClient mWebViewClient;

    public WebViewWraper(Context context) {
        super(context);
    }

    public WebViewWraper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewWraper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewWraper(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public WebViewWraper(Context context, AttributeSet attrs, int defStyle, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyle, javaScriptInterfaces, privateBrowsing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true whatever the SDK view returns, so the view keeps receiving the rest of
        // every gesture it is given.
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init runs only on inflation from XML; none of the constructors call it.
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Anonymous subclass with no overrides, bound to this view.
        mWebViewClient = new MyWebViewClient(this) {
        };
        setWebViewClient(mWebViewClient);
        mWebViewClient.enableLogging();
        // Stops Android from saving and restoring this view's state, for example across
        // configuration changes.
        setSaveEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void callHandler() {
    }

    /**
     * WebView与JS的通讯，注册通信方法
     *
     * @param hanlderMap
     */
    public void registerHandler(HashMap<String, WVJBWebViewClient.WVJBHandler> hanlderMap) {
        // Does nothing for a null map or before init has set the client; otherwise each key is
        // registered with its handler on the client's bridge.
        if (hanlderMap != null && mWebViewClient != null) {
            Iterator<String> iter = hanlderMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                WVJBWebViewClient.WVJBHandler handler = hanlderMap.get(key);
                mWebViewClient.registerHandler(key, handler);
            }
        }
    }

    @Override
    public void getDate(String data, String resultObj) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down, the parent is asked not to intercept, so the page keeps the whole
                // gesture, such as a scroll, instead of an enclosing container.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // If the view is hidden mid-gesture, each move lets the parent intercept again.
                if (getVisibility() != VISIBLE) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void showHongBaoDialog(float remain, int from, final String redEnvelopeType) {
    }

    @SuppressWarnings("deprecation")
    public void invokeJavaScriptFunction(String methodName, String arguments) {
        // escape the argument so it cannot break out of the JS string literal
        String escaped = arguments == null ? null : arguments.replace("\\", "\\\\").replace("'", "\\'");
        // methodName is inserted as given, so it must be a plain function name.
        loadUrl("javascript:" + methodName + "('" + escaped + "');");
    }

    @Override
    public void destroy() {
        // The client is released and cleared first, so later registerHandler calls do nothing.
        if (mWebViewClient != null) {
            mWebViewClient.destory();
            mWebViewClient = null;
        }

        clearSslPreferences();
        stopLoading();
        removeAllViewsInLayout();
        removeAllViews();

        // Listeners and clients are detached before super.destroy, so the view holds none of them
        // when the SDK destroys it.
        setOnLongClickListener(null);
        setWebChromeClient(null);
        setWebViewClient(null);
        super.destroy();
        MemeryHelper.release();
    }
}
