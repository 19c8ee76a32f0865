/*
 * Takes a one-shot snapshot of a raw video frame and delivers it as a Bitmap. captureFrame copies
 * the buffer and its size, rotation and format into fields and starts a worker thread. The worker
 * converts I420 to NV21 when needed, compresses to JPEG, decodes and rotates, then calls the
 * callback. setCaptureEnabled arms a request and the worker disarms it after delivery, so each
 * request gives at most one frame, and capturing rejects new frames while one is being processed.
 */
package com.qiniu.pili.droid.rtcstreaming.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.qiniu.pili.droid.rtcstreaming.RTCFrameCapturedCallback;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

import java.io.ByteArrayOutputStream;

public class FrameCaptureHelper {
    public static final int FORMAT_NV21 = PLFourCC.FOURCC_NV21;
    public static final int FORMAT_I420 = PLFourCC.FOURCC_I420;

    /**
     * volatile because the worker thread resets these flags while captureFrame reads them on the
     * caller's thread.
     */
    private volatile boolean captureEnabled = false;
    private volatile boolean capturing = false;

    private byte[] frameData;
    private int frameWidth, frameHeight, rotation, frameFormat;
    private RTCFrameCapturedCallback callback;

    public void setCaptureEnabled(boolean enabled, RTCFrameCapturedCallback cb) {
        captureEnabled = enabled;
        callback = cb;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public boolean captureFrame(byte[] buffer, int width, int height, int rot, int format) {
        if (!captureEnabled || capturing) {
            return false;
        }

        Log.d("FrameCaptureHelper", "capture frame: " + width + "x" + height);
        capturing = true;
        // The buffer is copied so the caller may reuse it as soon as this returns.
        frameData = new byte[buffer.length];
        System.arraycopy(buffer, 0, frameData, 0, buffer.length);
        frameFormat = format;
        frameWidth = width;
        frameHeight = height;
        rotation = rot;
        new Thread(captureTask).start();
        return true;
    }

    private Runnable captureTask = new Runnable() {
        @Override
        public void run() {
            byte[] src = frameData;
            // Only I420 is converted; any other format is passed to compressToJpeg as if it were
            // already NV21.
            if (frameFormat == FORMAT_I420) {
                src = toNv21(frameData, frameWidth, frameHeight);
            }

            byte[] jpeg = compressToJpeg(src, frameWidth, frameHeight);
            Bitmap bitmap = decodeRotatedBitmap(jpeg, rotation);
            // The flags are reset only after the callback returns, so a frame offered during the
            // callback is still rejected.
            callback.onFrameCaptureSuccess(bitmap);
            captureEnabled = false;
            capturing = false;
        }
    };

    /**
     * Converts an I420 frame to NV21 by interleaving its V and U planes.
     */
    private static
    byte[] toNv21(byte[] i420, int width, int height) {
        // Output length equals input length; the luma plane is copied unchanged.
        byte[] nv21 = new byte[i420.length];
        int base = width * height;
        System.arraycopy(i420, 0, nv21, 0, base);

        int j = base;
        // I420 stores the Y plane, then U, then V, each chroma plane a quarter of the Y plane,
        // while NV21 wants interleaved V,U pairs. For 4x2: base=8, U at 8–9, V at 10–11, so the
        // output bytes 8–11 are V0,U0,V1,U1.
        int uv = base + base / 4;
        for (int i = 0; i < base / 4; i++) {
            nv21[j++] = i420[uv + i];
            nv21[j++] = i420[base + i];
        }

        return nv21;
    }

    private static
    byte[] compressToJpeg(byte[] data, int width, int height) {
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses the whole frame at quality 100.
        image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        return out.toByteArray();
    }

    private static
    Bitmap decodeRotatedBitmap(byte[] data, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // With zero rotation the decoded bitmap is returned as is; otherwise a new filtered,
        // rotated bitmap is made, whose width and height swap for 90 or 270 degrees.
        if (rotation == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.preRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
