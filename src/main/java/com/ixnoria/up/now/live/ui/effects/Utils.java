/*
 * Holds the default fade curve for confetti.
 */
package com.ixnoria.up.now.live.ui.effects;

import android.view.animation.Interpolator;

/**
 * 特效的小工具。
 */
public class Utils {
    /**
     * 默认的淡出曲线：前 60% 的寿命完全不透明，之后线性淡到透明。输入是已过寿命比例，输出是透明度 0~1。
     */
    public static Interpolator getDefaultAlphaInterpolator() {
        return new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Example: an input of 0.8 gives 1 − 0.2/0.4 = 0.5; the max keeps the result at 0
                // for inputs above 1.
                return input <= 0.6f ? 1f : Math.max(0f, 1f - (input - 0.6f) / 0.4f);
            }
        };
    }
}
