/*
 * Turns a text into a QR code Bitmap with ZXing's QRCodeWriter, painting each module of the bit
 * matrix in a foreground or background color. encodeQRCode uses UTF-8, error correction level H,
 * no margin, and black on white. Null comes back for empty content, for a width or height of zero
 * or less, or for an encoding failure.
 */
package com.ixnoria.up.now.live.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeHelper {

    @Nullable
    public static Bitmap encodeQRCode(String content, int width, int height) throws WriterException {
        return encodeQRCodeWithOptions(content, width, height, "UTF-8", ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap encodeQRCodeWithOptions(String content, int width, int height,
                                                 @Nullable String characterSet,
                                                 @Nullable ErrorCorrectionLevel errorCorrectionLevel,
                                                 @Nullable int margin,
                                                 @ColorInt int foregroundColor,
                                                 @ColorInt int backgroundColor) throws WriterException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Zero or negative sizes return null here.
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();

            // Hints are only added when given, so ZXing's own defaults apply for a null or empty
            // charset and a null level.
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }

            if (errorCorrectionLevel != null) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            // MARGIN is the quiet zone width in modules; 0 lets the code fill the bitmap.
            hints.put(EncodeHintType.MARGIN, margin);

            BitMatrix bitMatrix = new QRCodeWriter().encode(content,  BarcodeFormat.QR_CODE, width,
                    height, hints);
            // Row-major: pixel (x, y) sits at y × width + x, so with width 200 the point (3, 2) is
            // index 403.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = foregroundColor;
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }
            // ARGB_8888 uses 4 bytes per pixel, so 200 × 200 takes 160,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
