// Stand-in for the camera-effect engine (not served): recording parameters.
package com.pririvex.engine;

public class QCameraExportParam {
    public String exportFilePath;
    public int videoCodecType;
}
