// Stand-in for the app's own server (not available): one HTTP request as the server reads it. Query, form, multipart
// and JSON bodies give one parameter map; the old API's "p" field (MD5Util.encode(MD5Util.encrypt(query))) is decoded
// into it. Also the codec the app and server share (MD5Util: md5, and the reversible XOR+Base64 encoding).
package com.ixnoria.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {

    final String method;
    final String path;
    /** 请求的主机名（客户端用来连本服务器的地址），给出房间 socket 地址时沿用它。 */
    final String host;
    /** 客户端用来连本服务器的基地址（"http://主机:端口/"），应答里的网址都以它开头。 */
    final String base;
    final String authorization;
    final Map<String, String> p = new LinkedHashMap<>();
    /** 带签名的原始参数串（查询串或解开的 p）：签名按 "&sign=" 之前的部分计算。 */
    private final List<String> signed = new ArrayList<>();
    final List<String> files = new ArrayList<>();
    final String body;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "127.0.0.1:" + ex.getLocalAddress().getPort();
        host = h.replaceFirst(":\\d+$", "");
        base = "http://" + h + "/";
        authorization = ex.getRequestHeaders().getFirst("Authorization");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            signed.add(rawQuery);
            signed.add(unescape(rawQuery, false));
            parse(rawQuery, false);
        }
        byte[] bytes = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(bytes, type.substring(type.indexOf("boundary=") + 9));
            body = "";
        } else {
            body = new String(bytes, StandardCharsets.UTF_8);
            if (type.contains("json")) {
                JsonElement e = new Gson().fromJson(body, JsonElement.class);
                if (e != null && e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                        p.put(en.getKey(), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
                    }
                }
            } else if (!body.isEmpty()) {
                parse(body, true);
            }
        }
        String inner = p.remove("p");
        if (inner != null) {
            try {
                inner = dec(dec(inner));
                signed.add(0, inner);
                parse(inner, false);
            } catch (IllegalArgumentException e) {
                // 不是约定编码的 p：当作没有参数
            }
        }
    }

    String get(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    long num(String k, long def) {
        try {
            return Long.parseLong(get(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void parse(String s, boolean plusIsSpace) {
        for (String part : s.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) p.put(unescape(part.substring(0, i), plusIsSpace), unescape(part.substring(i + 1), plusIsSpace));
        }
    }

    private static String unescape(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
            int c = s.codePointAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** multipart/form-data：文本项进参数表，文件项只记下字段名（内容不存）。 */
    private void multipart(byte[] bytes, String boundary) {
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                files.add(name);
            } else {
                String v = part.substring(head + 4).replaceFirst("\r\n$", "");
                p.put(name, new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- 签名校验：与 app 算签名的各种写法一一对应 ----

    /** sign 等于 md5(text)（不分大小写）。 */
    boolean signIs(String text) {
        return get("sign").equalsIgnoreCase(md5(text));
    }

    /** sign = md5("&sign=" 之前的参数串 + "&key=" + key)；drop 列出不参与签名、却夹在签名串里的参数。 */
    boolean signedBefore(String key, String... drop) {
        for (String s : signed) {
            int i = s.indexOf("&sign=");
            if (i < 0) continue;
            String prefix = s.substring(0, i).replaceFirst("^&", "");
            for (String d : drop) prefix = prefix.replaceAll("&" + d + "=[^&]*", "");
            if (signIs(prefix + "&key=" + key)) return true;
        }
        return false;
    }

    /** sign = md5(按键名排序的 k=v（去掉 sign）+ "&key=" + key)（StringUtil.getSign）。 */
    boolean signedSorted(String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return signIs(sb + "&key=" + key);
    }

    // ---- 编码（MD5Util 的同一约定；这里用 JDK 的 Base64，独立运行时不需要 android 类） ----

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] xor(byte[] data) {
        byte[] key = MD5Util.KEY.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) out[i] = (byte) (data[i] ^ key[i % key.length]);
        return out;
    }

    static String enc(String text) {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String dec(String text) {
        return new String(xor(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
