// Stand-in for the proxy SDK's WspxProxy: the upstream proxy named by the config.
package com.albetor.sdk.model;

public final class WspxProxy {
    public String host;
    public int port;
    public String token;
}
