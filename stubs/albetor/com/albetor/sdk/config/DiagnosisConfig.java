// Stand-in for the proxy SDK's DiagnosisConfig: automatic network diagnosis and the hosts it checks.
package com.albetor.sdk.config;

public final class DiagnosisConfig {
    public boolean auto;
    public String[] hosts = new String[0];

    public boolean isAutoDiagnosis() {
        return auto;
    }
}
