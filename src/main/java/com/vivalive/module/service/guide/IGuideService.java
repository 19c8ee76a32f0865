/*
 * Shows a one-tap guide overlay on an activity that highlights one target view.
 */
package com.vivalive.module.service.guide;

import android.app.Activity;
import android.view.View;

/**
 * 引导图层服务（路由 "/guideview/GuardService"）：在 activity 上盖一层引导，突出 target，点一下消失。
 */
public interface IGuideService {

    void showGuide(Activity activity, View target, GuardListener listener);
}
