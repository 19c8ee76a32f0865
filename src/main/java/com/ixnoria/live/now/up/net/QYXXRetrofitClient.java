/*
 * Builds Retrofit services that share one OkHttpClient. Its interceptor copies the static header
 * values onto each request when that request is sent, so a setter call affects later requests from
 * services that already exist. The setters and clearUserInfo are the only writers, and a value
 * stays unsent until it is set. Bodies use Gson and calls use RxJava 2 adapters.
 */
package com.ixnoria.live.now.up.net;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端。每个请求带上 HttpClient 设好的头：Accept、channel、sub_channel、language、
 * signkey（用户 id）和 Authorization（"Bearer " + 登录 token）；没设的头不发。
 * 基地址是 IpAddressContant.currentAddress（create 时读取）。非正式版会把每个请求记到日志。
 */
public class QYXXRetrofitClient {

    /**
     * Starts true, so request logging stays off until setReleaseVersion(false) is called.
     */
    private static boolean releaseVersion = true;
    private static String accept;
    private static String channel;
    private static String subChannel;
    private static String language;
    private static String signKey;
    private static String authToken;

    /**
     * Built once when the class loads; every service from create shares its 15 s connect timeout,
     * 20 s read timeout, connection pool and interceptor.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Starts from the caller's request, so its method, URL, body and own headers
                    // are kept; header() then overwrites any of the six names it sets.
                    Request.Builder b = chain.request().newBuilder();
                    header(b, "Accept", accept);
                    header(b, "channel", channel);
                    header(b, "sub_channel", subChannel);
                    header(b, "language", language);
                    header(b, "signkey", signKey);
                    header(b, "Authorization", authToken);
                    Request request = b.build();
                    if (!releaseVersion) {
                        LogUtils.log("QYXXRetrofitClient", request.method(), request.url());
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    private static void header(Request.Builder b, String name, String value) {
        // Builder.header replaces any existing header of that name; a null value leaves the
        // request's own header, if it has one, in place.
        if (value != null) b.header(name, value);
    }

    public static <S> S create(Class<S> service) {
        // currentAddress is read on each call, so a service created before the address changes
        // keeps the old base URL; Retrofit requires the base URL to end in "/".
        return new Retrofit.Builder()
                .baseUrl(IpAddressContant.currentAddress)
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static void setReleaseVersion(boolean release) { releaseVersion = release; }
    public static void setAccept(String value) { accept = value; }
    public static void setChannel(String value) { channel = value; }
    public static void setSubChannel(String value) { subChannel = value; }
    public static void setLanguage(String value) { language = value; }
    public static void setSignKey(String value) { signKey = value; }
    public static void setAuthToken(String value) { authToken = value; }

    /** 退出登录：去掉 signkey 和 Authorization。 */
    public static void clearUserInfo() {
        // Only the two per-user headers are dropped; channel, language and the rest keep being
        // sent.
        signKey = null;
        authToken = null;
    }
}
