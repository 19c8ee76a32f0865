// Stand-in for the proxy SDK's NetworkUtil: the active network as ConnectivityManager reports it;
// post() is the one HTTP POST of the stand-ins that report crashes, events and access logs.
package com.albetor.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class NetworkUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_WAP = 4;

    private final NetworkInfo info;

    private NetworkUtil(NetworkInfo info) {
        this.info = info;
    }

    /** A null info reads the active network. */
    public static NetworkUtil create(Context context, NetworkInfo info) {
        if (info == null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        }
        return new NetworkUtil(info);
    }

    public int getType() {
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String apn = info.getExtraInfo();
            return (apn != null && apn.toLowerCase(Locale.US).contains("wap")) ? TYPE_WAP : TYPE_MOBILE;
        }
        return TYPE_OTHER;
    }

    public static String getTypeName(int type) {
        switch (type) {
            case TYPE_WIFI: return "wifi";
            case TYPE_MOBILE: return "mobile";
            case TYPE_WAP: return "wap";
            case TYPE_OTHER: return "other";
            default: return "none";
        }
    }

    /** The sub type (e.g. LTE) or the type name of the network, "" without one. */
    public String getName() {
        if (info == null) {
            return "";
        }
        return TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getSubtypeName();
    }

    public boolean isAvailable() {
        return info != null && info.isAvailable();
    }

    public boolean isConnected() {
        return info != null && info.isConnected();
    }

    /** POSTs body to url (10 s timeouts; a null header name sets no header) and gives the HTTP status. */
    public static int post(String url, String header, String value, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        if (header != null) {
            conn.setRequestProperty(header, value);
        }
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        int code = conn.getResponseCode();
        conn.disconnect();
        return code;
    }
}
