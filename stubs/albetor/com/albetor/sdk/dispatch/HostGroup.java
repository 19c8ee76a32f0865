// Stand-in for the proxy SDK's HostGroup: the addresses a group's hosts resolved to on this device.
package com.albetor.sdk.dispatch;

import java.util.HashMap;
import java.util.Map;

public final class HostGroup {
    private final Map<String, String> contents = new HashMap<>();

    void put(String host, String addresses) {
        contents.put(host, addresses);
    }

    /** The comma-separated addresses of the host named by key, "" when it wasn't resolved. */
    public String getContent(String key) {
        String content = key == null ? null : contents.get(key);
        return content == null ? "" : content;
    }
}
