package com.ixnoria.up.now.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;

import org.junit.Before;
import org.junit.Test;

/**
 * An H5 page with its JS bridge, opened from the home banner. Robolectric's WebView fetches and runs nothing,
 * so the test plays the page: it hands the WebView's client the bridge's URLs and the JS interface the queued calls,
 * as the bridge's script in the page does.
 */
public class WebPageTest extends AppTest {

    private AppDriver app;
    private WebView webView;

    @Before
    public void openTheBannerPage() {
        app = loggedIn("13800002222").tap("banner_page");
        assertTrue(app.screen(), app.top() instanceof WebBrowserActivity);
        webView = (WebView) ((android.view.ViewGroup) app.top().findViewById(R.id.web_browser)).getChildAt(0);
    }

    /** The page calls a native handler: its script queues the call, pings the bridge URL and hands over the queue. */
    private void pageCalls(String handler, String data) throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        assertEquals("javascript:void(WebViewJavascriptBridge._fetchQueue());", shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("WVJBInterface");
        java.lang.reflect.Method fetched = bridge.getClass().getMethod("onFetchQueue", String.class);
        fetched.setAccessible(true);
        fetched.invoke(bridge, "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}]");
        app.settle();
    }

    @Test
    public void enterRoomFromThePageOpensThatRoom() throws Exception {
        pageCalls("j2n_EnterRoom", "{\"roomid\":\"20002\"}");

        String screen = app.screen();
        assertTrue(screen, app.top() instanceof LiveAduCommonActivity);
        assertTrue(screen, screen.contains("Mika"));
    }

    @Test
    public void theAppAnswersThePageThroughThePagesHandler() throws Exception {
        // the page has loaded: the app puts the bridge's script in
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());

        pageCalls("j2n_Android", "null");

        // the answer goes to the page's n2j_crystal handler: the app's channel and version
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromObjC("));
        assertTrue(answer, answer.contains("n2j_crystal") && answer.contains("10208"));
    }
}
