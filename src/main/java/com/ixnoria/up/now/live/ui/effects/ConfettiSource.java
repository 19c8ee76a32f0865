/*
 * Birth spot for confetti, either a point or a segment; ConfettiManager passes one random ratio to
 * both getters.
 */
package com.ixnoria.up.now.live.ui.effects;

/**
 * 碎片的出生位置：一个点，或一条从 (x0, y0) 到 (x1, y1) 的线段（在线段上随机取点）。
 */
public class ConfettiSource {
    private final int x0;
    private final int y0;
    private final int x1;
    private final int y1;

    public ConfettiSource(int x, int y) {
        this(x, y, x, y);
    }

    public ConfettiSource(int x0, int y0, int x1, int y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    /** ratio 为 0~1，取线段上对应位置的 x。 */
    public float getInitialX(float ratio) {
        // Example: the segment (0,0)–(100,50) with ratio 0.5 gives (50, 25).
        return x0 + (x1 - x0) * ratio;
    }

    public float getInitialY(float ratio) {
        return y0 + (y1 - y0) * ratio;
    }
}
