// Stand-in for the camera-effect engine (not served): one detected face (rect in 0..10000 units).
package com.pririvex.engine.facedetection;

import jallarix.utils.QRect;

public class QFDFaceInfo {
    public QRect faceRect;
}
