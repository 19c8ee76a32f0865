package com.ixnoria.stub.server;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.LoginConstant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Starts the server stand-in on free ports and points the app's server address settings at it. */
public final class LocalServer {

    private LocalServer() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0, 0);
        String qqGraph = IpAddressContant.QQ_GRAPH_URL;
        // every address field is built on a loopback base at class load; move each onto this server
        for (Field f : IpAddressContant.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && f.get(null) != null) {
                f.set(null, ((String) f.get(null)).replaceFirst("^http://127\\.0\\.0\\.1:\\d+/", server.getBaseUrl()));
            }
        }
        // the QQ graph API is this server's too, unless the setting gives another address (-Dqq.graph)
        IpAddressContant.QQ_GRAPH_URL = System.getProperty("qq.graph") == null ? server.getBaseUrl() : qqGraph;
        LoginConstant.DEFAULT_SOCKET_PORT = server.getSocketPort();
        LoginConstant.SOCKET_PORT = server.getSocketPort();
        return server;
    }
}
