/*
 * Chrome client that runs a first-screen script and a performance script in http and https pages
 * when a title arrives, and takes monitoring data back through JavaScript prompts. onReceivedTitle
 * injects the scripts only when a MaaMonitor instance exists, monitoring is enabled and the
 * WebView has JavaScript on. onJsPrompt hands each prompt to handlePromptMessage, which reads
 * tab-separated key and value pairs into the fields of this instance. A maa_result message sends
 * the timings and gathered errors together to MaaMonitor.reportResult.
 */
package com.zalsario.sdk.monitor;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albetor.sdk.util.Logger;

public class MonitorWebChromeClient extends WebChromeClient {
    /**
     * 页面中收集到的JS错误，上报结果（maa_result）后清空。
     */
    private String jsErrors = "";
    /**
     * Last parsed timings. They are not reset after a report, so they carry over to later reports
     * and pages until a new message replaces them.
     */
    private long firstScreenTime = 0, whiteScreenTime = 0;
    /**
     * Both scripts are fetched once, when the client is built, so every injection by this instance
     * uses the same text.
     */
    private String initScript = MaaMonitor.getFirstScreenScript();
    private String performanceScript = MaaMonitor.getPerformanceScript();

    private void injectMonitorScripts(WebView webView) {
        try {
            if (MaaMonitor.getInstance() == null) {
                return;
            }
            if (!MaaMonitor.isEnabled()) {
                return;
            }

            String url = webView.getUrl();
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                if (!webView.getSettings().getJavaScriptEnabled()) {
                    // The javascript: loads below only run with JavaScript on. The host's setting
                    // is kept, so a page with JavaScript off is not monitored.
                    return;
                }
                webView.loadUrl("javascript:" + initScript);
                webView.loadUrl("javascript:first_screen()");
                webView.loadUrl("javascript:" + performanceScript);
                webView.loadUrl("javascript:getperformance()");

            }
        } catch (Throwable e) {
            Logger.logThrowable("MAA", e);
        }
    }

    private void superOnReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String s, String message, String defaultValue, JsPromptResult result) {
        // The url is read from the WebView when the prompt arrives and only goes into the report
        // for a maa_result message.
        String url = webView.getUrl();
        boolean monitorMsg = handlePromptMessage(message, url);
        // Monitoring messages are confirmed with defaultValue and not passed on, so the
        // page gets no prompt dialog for them.
        if (monitorMsg) {
            result.confirm(defaultValue);
            return true;
        }

        // Any other prompt, including an unknown key, keeps the platform's default handling.
        return superOnJsPrompt(webView, s, message, defaultValue, result);
    }

    private boolean superOnJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    /**
     * 处理监控消息
     *
     * @param message 消息
     * @param url     消息所在页面的url
     * @return 是否当作特殊消息拦截掉，不再往下传递
     */
    private boolean handlePromptMessage(String message, String url) {
        boolean result = false;
        if (message != null) {
            // Only messages that split into exactly two parts count. "firstscreen\t1200" gives key
            // firstscreen and value 1200. A message with no tab or a second tab is passed on, and
            // so is "maa_result\t", since split drops the trailing empty part and leaves one.
            String[] strings = message.split("\t");
            if (2 == strings.length) {
                String key = strings[0];
                String value = strings[1];
                if ("firstscreen".equals(key)) {
                    // A non-numeric value is logged and the previous timing is kept.
                    try {
                        firstScreenTime = Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        Logger.logThrowable("MAA", e);
                    }
                    result = true;
                } else if ("whiteScreen".equals(key)) {
                    try {
                        whiteScreenTime = Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        Logger.logThrowable("MAA", e);
                    }
                    result = true;
                } else if ("msg_JSerror".equals(key)) {
                    // Errors are joined with no separator, so any delimiting must already be in
                    // the values.
                    jsErrors += value;
                    result = true;
                } else if ("maa_result".equals(key)) {
                    // The report bundles the message value, the page url, both timings and every
                    // error gathered since the last report. Only the errors are cleared
                    // afterwards.
                    MaaMonitor.reportResult(new PerformanceResult(value, url, firstScreenTime, whiteScreenTime, jsErrors));
                    jsErrors = "";
                    result = true;
                }
            }
        }
        return result;
    }

    private void injectScripts(WebView webView) {
        if (!webView.getSettings().getJavaScriptEnabled()) {
            return;
        }

        webView.loadUrl("javascript:" + initScript);
        webView.loadUrl("javascript:first_screen()");
        webView.loadUrl("javascript:" + performanceScript);
        webView.loadUrl("javascript:getperformance()");
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        try {
            // getInstance is checked before isEnabled. Any Throwable from parsing the url or
            // loading scripts is logged, so the title still reaches super below.
            if (MaaMonitor.getInstance() != null && MaaMonitor.isEnabled()) {
                String url = webView.getUrl();
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                        && webView.getSettings().getJavaScriptEnabled()) {
                    // Each script text is loaded before the call of first_screen or getperformance
                    // that follows it.
                    webView.loadUrl("javascript:" + initScript);
                    webView.loadUrl("javascript:first_screen()");
                    webView.loadUrl("javascript:" + performanceScript);
                    webView.loadUrl("javascript:getperformance()");

                }
            }
        } catch (Throwable e) {
            Logger.logThrowable("MAA", e);
        }
        // Runs in every case, after any injection, so the base class always sees the title.
        super.onReceivedTitle(webView, title);
    }
}
