// Stand-in for the camera-effect engine (not served): a face detection result.
package com.pririvex.engine.facedetection;

public class QFDResult {
    public QFDFaceInfo[] faceInfo;
    public int biggestFaceIdx;
}
