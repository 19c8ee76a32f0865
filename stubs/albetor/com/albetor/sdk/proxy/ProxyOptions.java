// Stand-in for the proxy SDK's ProxyOptions: the start options the app gives Proxy.start.
package com.albetor.sdk.proxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProxyOptions {
    private final List<String> processNameBlacklist;

    private ProxyOptions(Builder builder) {
        this.processNameBlacklist = Collections.unmodifiableList(new ArrayList<>(builder.processNameBlacklist));
    }

    /** Processes (by name) in which Proxy.start does nothing. */
    public List<String> getProcessNameBlacklist() {
        return processNameBlacklist;
    }

    public static final class Builder {
        private final List<String> processNameBlacklist = new ArrayList<>();

        public Builder setProcessNameBlacklist(List<String> names) {
            processNameBlacklist.clear();
            if (names != null) {
                processNameBlacklist.addAll(names);
            }
            return this;
        }

        public ProxyOptions build() {
            return new ProxyOptions(this);
        }
    }
}
