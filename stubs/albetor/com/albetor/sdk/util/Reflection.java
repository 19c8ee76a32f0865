// Stand-in for the proxy SDK's Reflection helper: sets a declared field by name.
package com.albetor.sdk.util;

import java.lang.reflect.Field;

public final class Reflection {
    private Reflection() {
    }

    public static void setField(Object target, String name, Object value) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
