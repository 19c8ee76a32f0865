// Stand-in for the camera-effect engine (not served): one effect template placed on a layer (ZOrder).
package com.pririvex.engine;

public class QCamEffect {
    public int type;
    public String src;
    public boolean isExported2Video;
    public boolean isCyclicMode;
    public int cfgIdx;
    public int ZOrder;
    public boolean isNeedFD;
}
