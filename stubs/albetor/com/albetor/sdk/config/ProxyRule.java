// Stand-in for the proxy SDK's config.ProxyRule: a network type's rule, plus whether it bypasses the proxy.
package com.albetor.sdk.config;

public final class ProxyRule extends com.albetor.sdk.model.ProxyRule {
    public boolean bypass;
}
