// Stand-in for the DataEye codec's JceOutputStream (not served): a small tag/type/value binary encoding. Each field is a head
// (tag byte, type byte) and its value: int 4 bytes, long 8, string/bytes length + bytes (UTF-8), list count + elements
// (tag 0), map count + key (tag 0) and value (tag 1) pairs, struct its fields up to an end head. Big-endian.
package com.dataeye.codec;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public final class JceOutputStream {
    static final int INT = 0;
    static final int LONG = 1;
    static final int STRING = 2;
    static final int BYTES = 3;
    static final int LIST = 4;
    static final int MAP = 5;
    static final int STRUCT_BEGIN = 6;
    static final int STRUCT_END = 7;
    static final Charset UTF8 = Charset.forName("UTF-8");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void head(int tag, int type) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        out.write(tag);
        out.write(type);
    }

    private void int32(int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    public void write(int v, int tag) {
        head(tag, INT);
        int32(v);
    }

    public void write(long v, int tag) {
        head(tag, LONG);
        int32((int) (v >>> 32));
        int32((int) v);
    }

    public void write(String v, int tag) {
        byte[] bytes = v.getBytes(UTF8);
        head(tag, STRING);
        int32(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] v, int tag) {
        head(tag, BYTES);
        int32(v.length);
        out.write(v, 0, v.length);
    }

    public void write(Collection<?> v, int tag) {
        head(tag, LIST);
        int32(v.size());
        for (Object element : v) {
            writeObject(element, 0);
        }
    }

    public void write(Map<?, ?> v, int tag) {
        head(tag, MAP);
        int32(v.size());
        for (Map.Entry<?, ?> entry : v.entrySet()) {
            writeObject(entry.getKey(), 0);
            writeObject(entry.getValue(), 1);
        }
    }

    public void write(JceStruct v, int tag) {
        head(tag, STRUCT_BEGIN);
        v.writeTo(this);
        head(0, STRUCT_END);
    }

    private void writeObject(Object o, int tag) {
        if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else {
            throw new IllegalArgumentException("can't write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
