// Stand-in for the proxy SDK's CollectionUtils: null-safe emptiness checks.
package com.albetor.sdk.model;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean notEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean hasElements(Collection<?> c) {
        return notEmpty(c);
    }
}
