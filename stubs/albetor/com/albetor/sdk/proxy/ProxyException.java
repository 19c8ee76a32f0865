// Stand-in for the proxy SDK's ProxyException: a start failure with the code start() returns.
package com.albetor.sdk.proxy;

public class ProxyException extends Exception {
    private final int errorCode;

    public ProxyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
