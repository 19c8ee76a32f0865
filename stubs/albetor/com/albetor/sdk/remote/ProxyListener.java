// Stand-in for the proxy SDK's ProxyListener: the callbacks the service broadcasts to its clients.
package com.albetor.sdk.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProxyListener extends IInterface {
    void onProxyAddressChanged() throws RemoteException;

    void onFilteredUrlRegex(String url, int type, boolean isRaw) throws RemoteException;

    void onWebViewProxyEnabled(boolean enabled) throws RemoteException;

    void onNetDiagnosisData(boolean isAuto, int progress, String json) throws RemoteException;

    /** -1 leaves the decision to the next listener. */
    int onCheckServerTrusted(String sni, String pem, int type) throws RemoteException;

    void onProcessExit(int code) throws RemoteException;

    void onAccessLog(String json) throws RemoteException;

    void onEnableMonitor(boolean enabled, String monitorPath) throws RemoteException;

    void onCertChanged(String url) throws RemoteException;
}
