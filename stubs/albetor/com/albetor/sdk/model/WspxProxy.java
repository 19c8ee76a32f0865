// Stand-in for the proxy SDK's WspxProxy (not in the first commit): the upstream proxy named by the config.
package com.albetor.sdk.model;

public final class WspxProxy {
    public String host;
    public int port;
    public String token;
}
