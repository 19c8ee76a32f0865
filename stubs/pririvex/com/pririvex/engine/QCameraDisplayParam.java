// Stand-in for the camera-effect engine (not served): display parameters (rects in 0..10000 units unless a view port).
package com.pririvex.engine;

import jallarix.utils.QRect;

public class QCameraDisplayParam {
    public Object sh_only_for_preview;
    public QRect viewPort;
    public QRect rtDspSrcPick;
    public QRect rtDspDstRender;
    public QRect rtWork;
    public int iDeviceVFrameW;
    public int iDeviceVFrameH;
    public int iDeviceOrientation;
    public int iDVFRotationToView;
    public int exportFrameW;
    public int exportFrameH;
}
