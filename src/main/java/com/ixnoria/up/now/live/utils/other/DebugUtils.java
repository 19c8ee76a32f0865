/*
 * Overwrites a static field by name using reflection, converting the text value to the field's
 * type.
 */
package com.ixnoria.up.now.live.utils.other;

import com.ixnoria.live.up.base.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * 调试面板用：按名字改写一个类的静态字段（String、int、long、boolean）。
 */
public class DebugUtils {

    public static boolean changeStaticField(Class<?> clazz, String fieldName, String value) {
        try {
            // Only fields declared on this exact class are found; an inherited field throws and
            // the method returns false.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(null, value);
            } else if (type == int.class) {
                // Parse errors, such as "abc" for an int, are caught below and return false.
                // Booleans never fail: any text other than "true", ignoring case, becomes false.
                field.setInt(null, Integer.parseInt(value.trim()));
            } else if (type == long.class) {
                field.setLong(null, Long.parseLong(value.trim()));
            } else if (type == boolean.class) {
                field.setBoolean(null, Boolean.parseBoolean(value.trim()));
            } else {
                // Fields of other types are left unchanged.
                return false;
            }
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtils.logException(e);
            return false;
        }
    }
}
