// Stand-in for the app's own server (not available): small helpers for building its JSON answers.
package com.ixnoria.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** 按 键, 值, 键, 值… 组成有序的 JSON 对象。 */
    static Map<String, Object> object(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static List<Object> array(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }
}
