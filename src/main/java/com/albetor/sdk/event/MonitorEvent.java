/*
 * Holds one event with a timestamp, type, code, message, app info and proxy version, and converts
 * it to and from a single tab-separated line. serialize writes the three numbers followed by three
 * double-quoted text fields, and Builder(String) reverses this. The no-argument Builder creates
 * new events stamped with the current time and proxy version. isDuplicateOf and isOlderThan give
 * EventStore its rule for keeping only the latest copy of an event.
 */
package com.albetor.sdk.event;

import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.ProcessUtils;

public class MonitorEvent {
    private static String ERR_INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED";
    private static String ERR_NAME_NOT_RESOLVED = "net::ERR_NAME_NOT_RESOLVED";
    private static String ERR_CONNECTION_TIMED_OUT = "net::ERR_CONNECTION_TIMED_OUT";
    private static String ERR_CONNECTION_RESET = "net::ERR_CONNECTION_RESET";
    private static String ERR_BLOCKED_BY_CLIENT = "net::ERR_BLOCKED_BY_CLIENT";
    private static String ERR_UNKNOWN_URL_SCHEME = "net::ERR_UNKNOWN_URL_SCHEME";

    private static String NETWORK_TD_SCDMA = "TD-SCDMA";
    private static String NETWORK_WCDMA = "WCDMA";
    private static String NETWORK_CDMA2000 = "CDMA2000";

    private static int HTTP_OK = 200;
    private static int ERROR_901 = 901;
    private static int ERROR_902 = 902;
    private static int ERROR_903 = 903;
    private static int ERROR_904 = 904;
    private static int ERROR_905 = 905;
    private static int ERROR_906 = 906;

    private static int MAX_PAGE_COUNT = 20;
    private static int RETRY_COUNT = 3;
    /**
     * Three minutes: 3 * 60 * 1000 = 180000 ms.
     */
    private static int TIMEOUT_MS = 3 * 60 * 1000;

    private static String SCHEME_HTTP = "http";
    private static String SCHEME_HTTPS = "https";

    /**
     * Field separator written by serialize; Builder(String) splits on the same tab literal, so the
     * two must change together.
     */
    private static String SEPARATOR = "\t";
    private static int TYPE_PAGE = 1;
    private static int TYPE_AUTH_FAIL = 2;

    private static String KEY_PAGE_START = "pageStart";                    // 页面开始加载时间，W3C
    private static String KEY_DOMAIN_LOOKUP_START = "domainLookupStart";   // DNS 查询开始，W3C
    private static String KEY_DOMAIN_LOOKUP_END = "domainLookupEnd";       // DNS 查询结束，W3C
    private static String KEY_CONNECT_START = "connectStart";              // 开始向服务器请求，W3C
    private static String KEY_CONNECT_END = "connectEnd";                  // 服务器请求结束，W3C
    private static String KEY_SECURE_CONNECTION_START = "secureConnectionStart";  // HTTPS 连接开始时间，W3C
    private static String KEY_REQUEST_START = "requestStart";               // 请求开始时间，W3C
    private static String KEY_RESPONSE_START = "responseStart";             // 接收到首字节时间，W3C
    private static String KEY_RESPONSE_END = "responseEnd";                 // 接收到最后一个字节时间，W3C
    private static String KEY_DOM_INTERACTIVE = "domInteractive";           // 当前网页 DOM 结构生成时间，W3C
    private static String KEY_DOM_CONTENT_LOADED_END = "domContentLoadedEventEnd";  // DOM  解析完成后网页内资源加载完成时间(如 JS、CSS 文件)，W3C
    private static String KEY_PAGE_FINISH = "pageFinish";
    private static String KEY_FIRST_SCREEN = "firstscreen";
    private static String KEY_WHITE_SCREEN = "whiteScreen";                 // 白屏时间
    private static String KEY_JS_ERROR = "msg_JSerror";                     // JS 错误信息
    private static String KEY_MAA_RESULT = "maa_result";

    /**
     * Same value as TYPE_AUTH_FAIL, and EventStore drops type 2 lines when it rewrites a file.
     */
    private static int TYPE_ERROR = 2;

    private long timestamp; // 代表事件发生的时间, 精确到毫秒
    private int type;
    private int code;
    private String message;
    private String appInfo;
    private String proxyVersion;

    public MonitorEvent() {

    }

    public MonitorEvent(Builder builder) {
        this.timestamp = builder.time;
        this.type = builder.type;
        this.code = builder.code;
        this.message = builder.message;
        this.appInfo = builder.appInfo;
        this.proxyVersion = builder.version;
    }

    /**
     * Example: timestamp 1000, type 2, code 5, message hi, app info 1.0 and version 3 give 1000,
     * 2, 5, "hi", "1.0", "3" joined by tabs. Only the message goes through toFieldText; app info
     * and version are written as they are, and a null in either becomes the text null.
     */
    public final String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(timestamp).append(SEPARATOR)
                .append(type).append(SEPARATOR)
                .append(code).append(SEPARATOR)
                .append("\"").append(toFieldText(message)).append("\"").append(SEPARATOR)
                .append("\"").append(appInfo).append("\"").append(SEPARATOR)
                .append("\"").append(proxyVersion).append("\"");
        return sb.toString();
    }

    /**
     * Keeps the message on one line and inside its quotes: a double quote becomes a single quote,
     * and a tab or line break becomes a space.
     */
    private static String toFieldText(String text) {
        return String.valueOf(text).replace('"', '\'').replace('\t', ' ')
                .replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * Ignores timestamp, app info and version. For events made by build, other.message is never
     * null, because build replaces a null message with an empty string.
     */
    public final boolean isDuplicateOf(MonitorEvent other) {
        return other.type == this.type &&
                other.code == this.code &&
                other.message.equals(this.message);
    }

    final boolean isOlderThan(MonitorEvent other) {
        // Strictly earlier, so equal timestamps do not count as older and the first of two
        // same-time duplicates is kept.
        return other.timestamp > this.timestamp;
    }

    public final int getType() {
        return type;
    }

    public static final class Builder {
        private long time;

        private int type;
        private int code;
        private String message;
        private String appInfo;
        private String version;
        private boolean valid;

        /**
         * Needs at least six tab-separated parts, and any extra parts are ignored. An exception
         * from number parsing or unquote marks the builder invalid, so build returns null instead
         * of throwing.
         */
        public Builder(String serialized) {
            String[] parts = ProcessUtils.split(serialized, "\t");
            if (parts == null || parts.length < 6) {
                valid = false;
                return;
            }

            try {
                time = Long.parseLong(parts[0]);
                type = Integer.parseInt(parts[1]);
                code = Integer.parseInt(parts[2]);
                message = unquote(parts[3]);
                appInfo = unquote(parts[4]);
                version = unquote(parts[5]);
                valid = true;
            } catch (Exception e) {
                Logger.error("MAA", "Event string parse error", e);
                valid = false;
            }
        }

        /**
         * Used for new events: fills in the current time and Proxy.getVersion, and the caller sets
         * type, code, message and app info.
         */
        public Builder() {
            valid = true;
            version = Proxy.getVersion();
            time = System.currentTimeMillis();
        }

        /**
         * Returns element 1 of the split on double quotes, and a null or empty split gives an
         * empty string. A one-element split throws an index exception, which the parsing
         * constructor catches.
         */
        private static String unquote(String origin) {
            String[] parts = ProcessUtils.split(origin, "\"");
            return (parts == null || (parts.length == 0)) ? "" : parts[1];
        }

        public final Builder setType(int type) {
            this.type = type;
            return this;
        }

        public final Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public final Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final Builder setAppInfo(String appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        private Builder setTime(long time) {
            this.time = time;
            return this;
        }

        /**
         * Returns null only when parsing failed. A missing message becomes an empty string so that
         * isDuplicateOf can compare messages.
         */
        public final MonitorEvent build() {
            if (!valid) {
                return null;
            }

            if (message == null) {
                message = "";
            }
            return new MonitorEvent(this);
        }
    }
}
