// Stand-in for the DataEye codec's JceInputStream (not served): reads back what JceOutputStream wrote, field by tag (in
// ascending order); a missing optional field gives the default (or null), a missing required one throws.
package com.dataeye.codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.dataeye.codec.JceOutputStream.BYTES;
import static com.dataeye.codec.JceOutputStream.INT;
import static com.dataeye.codec.JceOutputStream.LIST;
import static com.dataeye.codec.JceOutputStream.LONG;
import static com.dataeye.codec.JceOutputStream.MAP;
import static com.dataeye.codec.JceOutputStream.STRING;
import static com.dataeye.codec.JceOutputStream.STRUCT_BEGIN;
import static com.dataeye.codec.JceOutputStream.STRUCT_END;
import static com.dataeye.codec.JceOutputStream.UTF8;

public final class JceInputStream {
    private final byte[] data;
    private int pos;

    public JceInputStream(byte[] data) {
        this.data = data;
    }

    public int read(int def, int tag, boolean required) {
        Object v = read(null, tag, required);
        return v == null ? def : (Integer) v;
    }

    public String readString(int tag, boolean required) {
        return (String) read(null, tag, required);
    }

    /**
     * Reads the field with this tag. The prototype names what a struct, list element or map entry
     * is (its first element / entry); null when an optional field is missing.
     */
    public Object read(Object prototype, int tag, boolean required) {
        if (!seek(tag)) {
            if (required) {
                throw new IllegalStateException("required field missing, tag " + tag);
            }
            return null;
        }
        int type = data[pos + 1];
        pos += 2;
        return value(type, prototype);
    }

    // leaves pos at the head of the field with this tag, or before the first later field / struct end
    private boolean seek(int tag) {
        while (pos < data.length) {
            int t = data[pos] & 0xff;
            int type = data[pos + 1];
            if (type == STRUCT_END || t > tag) {
                return false;
            }
            if (t == tag) {
                return true;
            }
            pos += 2;
            skip(type);
        }
        return false;
    }

    private int int32() {
        int v = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
        pos += 4;
        return v;
    }

    private byte[] bytes() {
        int n = int32();
        byte[] b = new byte[n];
        System.arraycopy(data, pos, b, 0, n);
        pos += n;
        return b;
    }

    private static Object first(Object o) {
        Iterator<?> it = o instanceof Collection ? ((Collection<?>) o).iterator() : null;
        return it != null && it.hasNext() ? it.next() : null;
    }

    private Object value(int type, Object prototype) {
        switch (type) {
            case INT:
                return int32();
            case LONG:
                return ((long) int32() << 32) | (int32() & 0xffffffffL);
            case STRING:
                return new String(bytes(), UTF8);
            case BYTES:
                return bytes();
            case LIST: {
                int n = int32();
                Object element = first(prototype);
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(read(element, 0, true));
                }
                return list;
            }
            case MAP: {
                int n = int32();
                Map.Entry<?, ?> entry = prototype instanceof Map
                        ? (Map.Entry<?, ?>) first(((Map<?, ?>) prototype).entrySet()) : null;
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < n; i++) {
                    Object key = read(entry == null ? null : entry.getKey(), 0, true);
                    map.put(key, read(entry == null ? null : entry.getValue(), 1, true));
                }
                return map;
            }
            case STRUCT_BEGIN: {
                if (!(prototype instanceof JceStruct)) {
                    throw new IllegalStateException("struct without a prototype");
                }
                JceStruct struct;
                try {
                    struct = (JceStruct) prototype.getClass().getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("can't make " + prototype.getClass().getName(), e);
                }
                struct.readFrom(this);
                skip(STRUCT_BEGIN); // fields this struct didn't read, and the end head
                return struct;
            }
            default:
                throw new IllegalStateException("unknown type " + type);
        }
    }

    private void skip(int type) {
        switch (type) {
            case INT:
                pos += 4;
                break;
            case LONG:
                pos += 8;
                break;
            case STRING:
            case BYTES: {
                int n = int32();
                pos += n;
                break;
            }
            case LIST:
            case MAP: {
                int n = int32() * (type == MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    skipField();
                }
                break;
            }
            case STRUCT_BEGIN:
                while (data[pos + 1] != STRUCT_END) {
                    skipField();
                }
                pos += 2;
                break;
            default:
                throw new IllegalStateException("unknown type " + type);
        }
    }

    private void skipField() {
        int type = data[pos + 1];
        pos += 2;
        skip(type);
    }
}
