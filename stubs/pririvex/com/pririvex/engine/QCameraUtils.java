// Stand-in for the camera-effect engine (not served): parameter copies and the engine factory.
// The copy functions return 0, or ERR_INVALID_PARAM for a missing argument.
package com.pririvex.engine;

import jallarix.utils.QRect;

public class QCameraUtils {
    public static final int ERR_INVALID_PARAM = 2;

    /**
     * @param type engine type (the app asks for 3)
     */
    public static QBaseCamEngine CreateCamEngine(int type) {
        return new QCamEngine(type);
    }

    public static int CopyCameraConnectParam(QCameraConnectParam dst, QCameraConnectParam src) {
        if (dst == null || src == null) {
            return ERR_INVALID_PARAM;
        }
        dst.sh_only_for_connect = src.sh_only_for_connect;
        dst.iCameraID = src.iCameraID;
        dst.looper = src.looper;
        dst.templateAdapter = src.templateAdapter;
        dst.fontFindingAdapter = src.fontFindingAdapter;
        dst.appCtx = src.appCtx;
        dst.FDDataFile = src.FDDataFile;
        dst.FDInterval = src.FDInterval;
        dst.FDMode = src.FDMode;
        dst.mode = src.mode;
        return 0;
    }

    public static int CopyCameraDisplayParam(QCameraDisplayParam dst, QCameraDisplayParam src) {
        if (dst == null || src == null) {
            return ERR_INVALID_PARAM;
        }
        dst.sh_only_for_preview = src.sh_only_for_preview;
        dst.viewPort = copy(src.viewPort);
        dst.rtDspSrcPick = copy(src.rtDspSrcPick);
        dst.rtDspDstRender = copy(src.rtDspDstRender);
        dst.rtWork = copy(src.rtWork);
        dst.iDeviceVFrameW = src.iDeviceVFrameW;
        dst.iDeviceVFrameH = src.iDeviceVFrameH;
        dst.iDeviceOrientation = src.iDeviceOrientation;
        dst.iDVFRotationToView = src.iDVFRotationToView;
        dst.exportFrameW = src.exportFrameW;
        dst.exportFrameH = src.exportFrameH;
        return 0;
    }

    public static int CopyCameraExportParam(QCameraExportParam dst, QCameraExportParam src) {
        if (dst == null || src == null) {
            return ERR_INVALID_PARAM;
        }
        dst.exportFilePath = src.exportFilePath;
        dst.videoCodecType = src.videoCodecType;
        return 0;
    }

    public static QCamEffect[] DuplicateEffectList(QCamEffect[] list) {
        QCamEffect[] out = new QCamEffect[list.length];
        for (int i = 0; i < list.length; i++) {
            QCamEffect s = list[i];
            if (s != null) {
                QCamEffect d = out[i] = new QCamEffect();
                d.type = s.type;
                d.src = s.src;
                d.isExported2Video = s.isExported2Video;
                d.isCyclicMode = s.isCyclicMode;
                d.cfgIdx = s.cfgIdx;
                d.ZOrder = s.ZOrder;
                d.isNeedFD = s.isNeedFD;
            }
        }
        return out;
    }

    public static QCamEffectUpdateItem[] DuplicateEffectUpdateList(QCamEffectUpdateItem[] list) {
        QCamEffectUpdateItem[] out = new QCamEffectUpdateItem[list.length];
        for (int i = 0; i < list.length; i++) {
            QCamEffectUpdateItem s = list[i];
            if (s != null) {
                QCamEffectUpdateItem d = out[i] = new QCamEffectUpdateItem();
                d.type = s.type;
                d.ZOrder = s.ZOrder;
                d.data = s.data;
            }
        }
        return out;
    }

    public static QCamEffectInquiryItem[] DuplicateEffectInquiryList(QCamEffectInquiryItem[] list) {
        return list.clone();
    }

    /**
     * The copies hold no native memory; clearing the slots lets them go.
     */
    public static void ReleaseEffectList(QCamEffect[] list) {
        if (list != null) {
            java.util.Arrays.fill(list, null);
        }
    }

    private static QRect copy(QRect r) {
        return r == null ? null : new QRect(r.left, r.top, r.right, r.bottom);
    }
}
