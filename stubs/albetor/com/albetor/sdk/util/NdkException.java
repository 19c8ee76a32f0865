// Stand-in for the proxy SDK's NdkException: a failed native call of the proxy server.
package com.albetor.sdk.util;

public class NdkException extends WspxException {
    public NdkException(String call, Throwable cause) {
        super(call + " failed: " + cause, cause);
    }
}
