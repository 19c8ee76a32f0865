// Stand-in for the proxy SDK's WspxException: a failed call into the proxy server.
package com.albetor.sdk.util;

public class WspxException extends Exception {
    public WspxException(String message, Throwable cause) {
        super(message, cause);
    }
}
