// Stand-in for the camera-effect engine (not served): parameters for connecting the camera and engine.
package com.pririvex.engine;

import android.content.Context;
import android.os.Looper;

import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;

public class QCameraConnectParam {
    public Object sh_only_for_connect;
    public int iCameraID = -1;
    public Looper looper;
    public IQTemplateAdapter templateAdapter;
    public IQFontFinder fontFindingAdapter;
    public Context appCtx;
    public String FDDataFile;
    public int FDInterval;
    public int FDMode;
    public int mode;
}
