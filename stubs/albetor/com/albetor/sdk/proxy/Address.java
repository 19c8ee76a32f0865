// Stand-in for the proxy SDK's Address: host and port of the local proxy.
package com.albetor.sdk.proxy;

public final class Address {
    public final String host;
    public final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
