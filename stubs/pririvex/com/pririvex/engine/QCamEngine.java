// Stand-in for the camera-effect engine (not served): the engine QCameraUtils.CreateCamEngine hands
// out, for the "DP mode" the app uses (the app draws, the engine would add effects). There is no
// native library: the native calls the app's path reaches are answered here in Java and no effect
// is drawn (a processed texture is the input texture). The engine's own threads really run.
package com.pririvex.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.engine.base.QTemplateData;
import jallarix.utils.WorkThreadTaskItem;

class QCamEngine extends QBaseCamEngine {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private final Map<Integer, Object> configs = new HashMap<>();
    private final Map<Integer, QCamEffect> effects = new HashMap<>();   // by ZOrder
    private IQTemplateAdapter templateAdapter;
    private IQFontFinder fontFinder;
    private boolean rendererActive;
    private int frameWidth, frameHeight;

    QCamEngine(int type) {
        InitBasics(type, false);
    }

    // ---- native side, answered in Java ----

    @Override
    protected long nativeCEBase_Create(int type, boolean bUseSWEncoder) {
        return NEXT_HANDLE.getAndIncrement();
    }

    @Override
    protected int nativeCEBase_Destroy(long inst) {
        synchronized (configs) {
            configs.clear();
            effects.clear();
        }
        return 0;
    }

    @Override
    protected int nativeCEBase_SetConfig(long inst, int cfgID, Object cfgParam) {
        synchronized (configs) {
            configs.put(cfgID, cfgParam);
        }
        return 0;
    }

    @Override
    protected int nativeCEBase_CatchEGLShareCtxOfCurrentThread(long inst) {
        return 0;
    }

    @Override
    protected int nativeCEBase_SetDeviceVideoFrameSize(long inst, int w, int h) {
        frameWidth = w;
        frameHeight = h;
        return 0;
    }

    @Override
    protected QTemplateData[] nativeCEBase_GetDivaTemplateData(long inst) {
        return null;
    }

    @Override
    protected int nativeCEBase_DeActiveRE(long inst) {
        rendererActive = false;
        return 0;
    }

    /**
     * An effect with a null src clears its layer.
     */
    @Override
    protected int nativeCEBase_SetEffect(long inst, QCamEffect[] entities) {
        synchronized (configs) {
            for (QCamEffect e : entities) {
                if (e == null) {
                    continue;
                }
                if (e.src == null) {
                    effects.remove(e.ZOrder);
                } else {
                    effects.put(e.ZOrder, e);
                }
            }
        }
        return 0;
    }

    @Override
    protected int nativeCEBase_UpdateEffect(long inst, QCamEffectUpdateItem[] updateItems) {
        return 0;
    }

    @Override
    protected int nativeCEBase_SetFontFindingAdapter(long inst, IQFontFinder ff) {
        fontFinder = ff;
        return 0;
    }

    @Override
    protected int nativeCEBase_SetTemplateAdapter(long inst, IQTemplateAdapter ta) {
        templateAdapter = ta;
        return 0;
    }

    // ---- camera thread work ----

    @Override
    protected void internal_onProcessData(WorkThreadTaskItem t) {
    }

    @Override
    protected void internal_onActiveRE(WorkThreadTaskItem t) {
        rendererActive = true;
        t.nTaskResultCode = 0;
    }

    @Override
    protected int internal_onProcessVideo4DPMode(int texID, int w, int h, float[] transformMatrix) {
        return texID;
    }

    @Override
    protected int internal_onDownloadTx4DPMode(byte[] bytes, int w, int h, int rotation, int fmt) {
        return 0;
    }

    @Override
    protected int internal_onStartPreviewForSwitchCam(QCameraDisplayParam cdp) {
        return onStartPreview(cdp);
    }

    @Override
    protected int onStartPreview(QCameraDisplayParam cdp) {
        if (mCDP == null) {
            mCDP = new QCameraDisplayParam();
        }
        int ret = QCameraUtils.CopyCameraDisplayParam(mCDP, cdp);
        mIsPreviewOn = ret == 0;
        return ret;
    }

    @Override
    protected int onStopPreview() {
        mIsPreviewOn = false;
        return 0;
    }

    @Override
    protected int onStopPreviewForSwitchCam() {
        return onStopPreview();
    }
}
