// Stand-in for Aliyun MAN MANHitBuilders (not served): the custom hit builder collects an event name and its
// properties; b(...) is the obfuscated setProperty, a() the obfuscated build().
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {

    public static class MANCustomHitBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public MANCustomHitBuilder(String eventName) {
            hit.put("eventName", eventName);
        }

        /** setProperty(key, value) */
        public MANCustomHitBuilder b(String key, String value) {
            hit.put(key, value);
            return this;
        }

        /** build() */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
