/*
 * Draws a bitmap confetto at full or half size, rotated about its scaled centre and then moved to
 * (x, y). getWidth and getHeight report the scaled size, which Confetto uses in its bound test.
 */
package com.ixnoria.up.now.live.ui.effects.confetto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 用一张图片当碎片。small 为 true 时按一半大小画（爱心特效用很多小片拼出形状）。
 */
public class BitmapConfetto extends Confetto {
    private final Bitmap bitmap;
    private final float scale;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapConfetto(Bitmap bitmap) {
        this(bitmap, false);
    }

    public BitmapConfetto(Bitmap bitmap, boolean small) {
        this.bitmap = bitmap;
        this.scale = small ? 0.5f : 1f;
    }

    @Override
    public int getWidth() {
        // Example: a 60 px bitmap drawn small reports a width of 30.
        return (int) (bitmap.getWidth() * scale);
    }

    @Override
    public int getHeight() {
        return (int) (bitmap.getHeight() * scale);
    }

    @Override
    protected void draw(Canvas canvas, float x, float y, float rotation, int alpha) {
        // The matrix is reused every frame, so it is reset first. The order matters: scale, then
        // rotate about the scaled centre, then translate.
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation, getWidth() / 2f, getHeight() / 2f);
        matrix.postTranslate(x, y);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
