// Stand-in for the proxy SDK's OkHttp3Instrumentation: routes an OkHttp client through the local
// proxy while it has an address, and reports each response to the fusing dispatcher.
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.fuse.FuseDispatcher;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttp3Instrumentation {
    private OkHttp3Instrumentation() {
    }

    /** A builder from the client, with the local proxy set when there is one (and host, if given, is proxied). */
    public static ProxySetupResult setupProxy(OkHttpClient client, String host) {
        ProxyService service = ServiceRegistry.get();
        Address address = service == null ? null : service.getProxyAddress();
        if (address != null && host != null && !service.shouldProxy(host)) {
            address = null;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (address != null) {
            builder.proxy(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(address.host, address.port)));
        }
        return new ProxySetupResult(builder, address);
    }

    public static final class ProxySetupResult {
        public final OkHttpClient.Builder builder;
        /** The proxy the builder uses, null for direct. */
        public final Address proxyConfig;

        ProxySetupResult(OkHttpClient.Builder builder, Address proxyConfig) {
            this.builder = builder;
            this.proxyConfig = proxyConfig;
        }
    }

    public static final class MaaOkHttp3Interceptor implements Interceptor {
        private final Address proxy;

        public MaaOkHttp3Interceptor(Address proxy) {
            this.proxy = proxy;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            FuseDispatcher.getInstance().reportResponse(proxy != null, response.code(), request.url().url());
            return response;
        }
    }
}
