// Stand-in for the proxy SDK's DiagnosisResult: a finished diagnosis as JSON.
package com.albetor.sdk.net.diagnosis;

public final class DiagnosisResult {
    public final String json;

    public DiagnosisResult(String json) {
        this.json = json;
    }
}
