/*
 * Carries JSON messages both ways between native code and the page in the WebView. Outgoing
 * messages, from callHandler or from a handler's reply, pass through queueMessage. It buffers them
 * in mStartupMessageQueue while that list is non-null and otherwise hands them to dispatchMessage.
 * injectBridge sets the list to null and sends whatever was buffered, and onPageStarted creates a
 * fresh list for each new page. Incoming queues arrive through BridgeInterface, are posted to the
 * main thread and split by processQueue into replies, which are matched in mResponseCallbacks, and
 * requests, which are routed to a named or default handler.
 */
package com.ixnoria.up.now.live.socket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页与原生互通的 JS 桥（WebViewJavascriptBridge 协议）。
 * <p>
 * 原生按名字注册处理者（registerHandler），网页用 WebViewJavascriptBridge.callHandler(name, data, cb) 调用；
 * 原生用 callHandler(name, data, cb) 调网页注册的处理者。消息是 JSON：
 * 调用 {handlerName, data, callbackId}，应答 {responseId, responseData}；带 callbackId 的调用，
 * 对方处理完把应答发回，按 id 找到回调。
 * <p>
 * 页面加载完（或网页请求 wvjbscheme://__BRIDGE_LOADED__）时注入一段 JS 垫片，提供 window.WebViewJavascriptBridge。
 * 网页有消息要发时把隐藏 iframe 指向 wvjbscheme://__WVJB_QUEUE_MESSAGE__，原生截下后用
 * loadUrl("javascript:void(WebViewJavascriptBridge._fetchQueue())") 取队列，队列经 JS 接口 WVJBInterface 交回。
 * 原生发往网页的消息通过 loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromObjC(...)") 送达；
 * 垫片注入前发出的消息先排队，注入后补发。处理者和回调都在主线程执行。
 */
public class WVJBWebViewClient extends WebViewClient {
    private static final String TAG = "WVJB";
    private static final String SCHEME = "wvjbscheme://";
    /**
     * Stored in lower case because shouldOverrideUrlLoading lowercases the URL before matching,
     * while the shim loads the upper-case form.
     */
    private static final String BRIDGE_LOADED = "__bridge_loaded__";
    private static final String QUEUE_HAS_MESSAGE = "__wvjb_queue_message__";
    /**
     * Must match the name the shim checks in fetchQueue, or queued page messages never come back.
     */
    private static final String INTERFACE_NAME = "WVJBInterface";

    /** 注入网页的垫片。 */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uniqueId=1,defaultHandler=null;"
            + "var iframe=document.createElement('iframe');iframe.style.display='none';"
            + "document.documentElement.appendChild(iframe);"
            + "function doSend(message,cb){if(cb){var id='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "callbacks[id]=cb;message.callbackId=id;}queue.push(message);"
            + "iframe.src='wvjbscheme://__WVJB_QUEUE_MESSAGE__';}"
            + "function registerHandler(name,handler){handlers[name]=handler;}"
            + "function callHandler(name,data,cb){if(arguments.length==2&&typeof data=='function'){cb=data;data=null;}"
            + "doSend({handlerName:name,data:data},cb);}"
            + "function send(data,cb){doSend({data:data},cb);}"
            + "function init(handler){defaultHandler=handler;}"
            + "function fetchQueue(){var s=JSON.stringify(queue);queue=[];"
            + "if(window." + INTERFACE_NAME + "){window." + INTERFACE_NAME + ".onFetchQueue(s);}return s;}"
            + "function handleMessage(json){setTimeout(function(){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var respond=function(){};if(m.callbackId){var rid=m.callbackId;"
            + "respond=function(data){doSend({responseId:rid,responseData:data});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;"
            + "if(h){h(m.data,respond);}else{console.log('WebViewJavascriptBridge: no handler for '+m.handlerName);}});}"
            + "window.WebViewJavascriptBridge={registerHandler:registerHandler,callHandler:callHandler,send:send,init:init,"
            + "_fetchQueue:fetchQueue,_handleMessageFromObjC:handleMessage,_handleMessageFromJava:handleMessage};"
            + "var cbs=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(cbs){for(var i=0;i<cbs.length;i++){cbs[i](window.WebViewJavascriptBridge);}}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    /**
     * Moves JavaScript interface callbacks and off-main-thread sends onto the main thread, where
     * loadUrl and the handler maps are used.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> mMessageHandlers = new HashMap<>();
    /**
     * Filled by callHandler and emptied one entry per matching responseId; a call whose reply
     * never arrives keeps its entry until destory.
     */
    private final Map<String, WVJBResponseCallback> mResponseCallbacks = new HashMap<>();
    private WebView mWebView;
    private WVJBHandler mMessageHandler;
    /**
     * A non-null list means the current page has no shim yet, so outgoing messages wait here; null
     * means they go straight to the page. The list starts non-null, so messages sent before the
     * first load are kept.
     */
    private List<JSONObject> mStartupMessageQueue = new ArrayList<>();
    /**
     * Pre-incremented, so ids run java_cb_1, java_cb_2 and so on; the java_ prefix keeps them
     * apart from the page's cb_ ids.
     */
    private long mUniqueId;
    private boolean mLogging;

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    /**
     * messageHandler 处理网页 send(data) 发来的、没有指定处理者名字的消息。
     */
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        mWebView = webView;
        mMessageHandler = messageHandler;
        if (webView != null) {
            webView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
        }
    }

    public void enableLogging() {
        mLogging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // Null names or handlers are ignored, and registering a name again replaces the earlier
        // handler.
        if (handlerName != null && handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调网页注册的处理者 handlerName；responseCallback 可为 null（不要应答）。
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                // For example, the first call with a callback sends
                // {"handlerName":"x","data":…,"callbackId":"java_cb_1"} and keeps the callback
                // until the page replies with responseId java_cb_1.
                String callbackId = "java_cb_" + (++mUniqueId);
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            log("callHandler", e.toString());
            return;
        }
        queueMessage(message);
    }

    /** 把登录信息交给网页的 onLoginInitHandle。 */
    public void callHandlerOnLoginInit(String data) {
        // Calls the page function directly with the raw string, skipping the bridge message format
        // and the startup queue; null data sends nothing.
        invokeJavaScriptFunction("onLoginInitHandle", data);
    }

    /** 把开奖/中奖消息交给网页的 onUpdatePrizeHandle。 */
    public void callHandleOnUpdatePrizeHandle(String data) {
        invokeJavaScriptFunction("onUpdatePrizeHandle", data);
    }

    /**
     * 释放：清掉处理者和待应答的回调，之后收发都不再进行。
     */
    public void destory() {
        // Clearing mWebView turns every later send, fetch and received queue into a no-op, and
        // onPageStarted no longer creates a queue.
        mMessageHandlers.clear();
        mResponseCallbacks.clear();
        mMessageHandler = null;
        mStartupMessageQueue = null;
        mWebView = null;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 新页面还没有垫片，发往它的消息先排队
        if (mWebView != null) {
            mStartupMessageQueue = new ArrayList<>();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injection can also be triggered by __BRIDGE_LOADED__. The shim returns early when
        // window.WebViewJavascriptBridge already exists, and a second call finds no pending list,
        // so repeats do no harm.
        injectBridge();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            // Matching is case-insensitive, and BRIDGE_LOADED matches anywhere in the URL, even
            // without the scheme.
            String lower = url.toLowerCase();
            if (lower.startsWith(SCHEME) || lower.contains(BRIDGE_LOADED)) {
                if (lower.contains(QUEUE_HAS_MESSAGE)) {
                    flushMessageQueue();
                } else if (lower.contains(BRIDGE_LOADED)) {
                    injectBridge();
                } else {
                    log("unknown bridge url", url);
                }
                // Returning true cancels the navigation, so the hidden iframe never actually loads
                // the bridge URL.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void injectBridge() {
        if (mWebView == null) {
            return;
        }
        // The shim is loaded before the buffered messages are sent, so _handleMessageFromObjC
        // exists when they arrive.
        mWebView.loadUrl("javascript:" + BRIDGE_JS);
        List<JSONObject> pending = mStartupMessageQueue;
        // Setting the list to null marks the page as ready, so messages sent from now on skip the
        // buffer.
        mStartupMessageQueue = null;
        if (pending != null) {
            for (JSONObject message : pending) {
                dispatchMessage(message);
            }
        }
    }

    private void flushMessageQueue() {
        if (mWebView != null) {
            // The page answers through WVJBInterface.onFetchQueue; void stops the returned string
            // from replacing the page content.
            mWebView.loadUrl("javascript:void(WebViewJavascriptBridge._fetchQueue());");
        }
    }

    private void queueMessage(JSONObject message) {
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        log("SEND", message.toString());
        // The shim maps _handleMessageFromObjC and _handleMessageFromJava to the same function, so
        // either name works.
        invokeJavaScript("WebViewJavascriptBridge._handleMessageFromObjC", message.toString());
    }

    /**
     * 处理网页交回的消息队列（JSON 数组）。
     */
    void processQueue(String messageQueueString) {
        // Empty input, or a destroyed client, drops the queue without processing it.
        if (messageQueueString == null || messageQueueString.isEmpty() || mWebView == null) {
            return;
        }
        try {
            JSONArray messages = new JSONArray(messageQueueString);
            for (int i = 0; i < messages.length(); i++) {
                // getJSONObject throws on a non-object entry, which ends the loop: entries before
                // it are handled and the rest are dropped with the log line.
                processMessage(messages.getJSONObject(i));
            }
        } catch (JSONException e) {
            log("bad message queue", messageQueueString);
        }
    }

    private void processMessage(JSONObject message) {
        log("RCVD", message.toString());
        // With null as the fallback, an absent key returns null, which is how replies are told
        // apart from requests.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            // Removing the entry makes each callback fire at most once; an unknown id is ignored.
            WVJBResponseCallback callback = mResponseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(value(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                // A request without a callbackId gets a responder that does nothing, so handlers
                // can always call it.
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    if (data != null) {
                        response.put("responseData", data);
                    }
                } catch (JSONException e) {
                    return;
                }
                // The reply travels like any other outgoing message, such as
                // {"responseId":"cb_2_<time>","responseData":…}, and the page runs and then
                // deletes the callback stored under that id.
                queueMessage(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        // A message without a handlerName goes to the constructor's default handler. An
        // unregistered name is logged and dropped, and the page's callback then never fires.
        WVJBHandler handler = handlerName == null ? mMessageHandler : mMessageHandlers.get(handlerName);
        if (handler == null) {
            log("no handler for", String.valueOf(handlerName));
            return;
        }
        handler.request(value(message.opt("data")), responseCallback);
    }

    private static Object value(Object jsonValue) {
        return jsonValue == JSONObject.NULL ? null : jsonValue;
    }

    private void invokeJavaScriptFunction(String function, String argument) {
        if (argument == null) {
            return;
        }
        invokeJavaScript(function, argument);
    }

    /** 以字符串参数调用网页里的函数；参数里的反斜杠、引号、换行和 % 先转义。 */
    private void invokeJavaScript(final String function, String argument) {
        final String escaped = argument.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
                // javascript: 地址里的 % 可能被当作 URL 转义，改写成 JS 的 \u0025
                .replace("%", "\\u0025");
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    // mWebView is checked when the runnable runs, because destory may clear it
                    // between posting and running.
                    mWebView.loadUrl("javascript:" + function + "('" + escaped + "');");
                }
            }
        };
        // WebView methods belong on the main thread, so calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mMainHandler.post(run);
        }
    }

    private void log(String action, String text) {
        if (mLogging) {
            Log.d(TAG, action + ": " + text);
        }
    }

    /** 网页经 WVJBInterface 交回队列；JS 接口在后台线程回调，这里转到主线程处理。 */
    private class BridgeInterface {
        @JavascriptInterface
        public void onFetchQueue(final String messageQueueString) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    processQueue(messageQueueString);
                }
            });
        }
    }

    /** 原生处理者：data 是网页传来的数据（JSONObject、字符串、数字等，或 null），用 callback 应答。 */
    public interface WVJBHandler {
        /**
         * The callback may be called after request returns, and a reply reaches the page only if
         * it asked for one.
         */
        void request(Object data, WVJBResponseCallback callback);
    }

    /**
     * Used in both directions: a native handler replies through it, and callHandler receives the
     * page's reply through it.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }
}
