// Stand-in for the proxy SDK's LogKeys: a short key (MD5 hex) for a stack, so equal stacks share it.
package com.albetor.sdk.report.filelog;

import java.security.MessageDigest;

public final class LogKeys {
    private LogKeys() {
    }

    public static String keyOf(String stack) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(stack.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(stack.hashCode());
        }
    }
}
