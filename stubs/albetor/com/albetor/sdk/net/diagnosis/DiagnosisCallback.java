// Stand-in for the proxy SDK's DiagnosisCallback: the steps of a network diagnosis, in order.
package com.albetor.sdk.net.diagnosis;

public interface DiagnosisCallback {
    void onStarted(DiagnosisData data);

    void onNetworkChecked(DiagnosisData data);

    void onServerChecked(DiagnosisData data);

    void onCompleted(DiagnosisData data);
}
