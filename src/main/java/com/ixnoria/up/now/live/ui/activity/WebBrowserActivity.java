/*
 * Hosts a WebBrowserFragment and gives the back key two behaviors. After a payment, back leaves
 * the page; otherwise it first steps back through the webview history. Destroying the screen
 * clears fragments and views and then posts a YunDou event on EventBus. The base context is
 * wrapped with any language stored in LanguageDao.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.event.YunDou;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.fragment.WebBrowserFragment;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;

import org.greenrobot.eventbus.EventBus;

public class WebBrowserActivity extends BaseFragmentActivity {
    private WebBrowserFragment webBrowserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is found in the fragment manager by the activity_web_browser id; onKeyDown
        // uses it without a null check.
        webBrowserFragment = (WebBrowserFragment) getSupportFragmentManager().findFragmentById(R.id.activity_web_browser);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once hadPay is set, back skips the web history and leaves through onBackPressed.
        // Otherwise back walks through the webview pages and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webBrowserFragment.hadPay) {
            onBackPressed();
            return super.onKeyDown(keyCode, event);
        }else if (keyCode == KeyEvent.KEYCODE_BACK && webBrowserFragment.webview.canGoBack()) {
            webBrowserFragment.webview.goBack();
            return true;
        }
        // Other keys, and back with no web history, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().getFragments().clear();
        webBrowserFragment = null;
        ((ViewGroup) findViewById(android.R.id.content)).removeAllViews();
        super.onDestroy();
        // The YunDou event is posted on every destroy, after teardown.
        EventBus.getDefault().post(new YunDou());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageBean bean = LanguageDao.getLanguage();
        if(bean!=null){
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, bean.getValue()));

        }else{
            super.attachBaseContext(newBase);

        }
    }

    @Override
    public boolean autoPageBehavior() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_web_browser;
    }
}
