// Stand-in for the proxy SDK's auth server entry of its config: the URL auth requests go to.
package com.albetor.sdk.model;

public final class AuthServer {
    public String url = "";

    public String getUrl() {
        return url;
    }
}
