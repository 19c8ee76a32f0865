/*
 * Builds an invite-share image, writes it as a PNG to an external cache path, and can also copy it
 * to the public Pictures directory. Call setUserInfo before createBitmapIfNeed. Glide then loads
 * the avatar, and its callback hands the work to XXThreadPool, which composes the image, saves it
 * and posts an argument-less observer notification through RuntimeDataManager. The result is held
 * only through a WeakReference, so ready() can become false again, and a later call rebuilds the
 * image. mDoing is shared between the main path and the pool thread so that only one build runs at
 * a time.
 */
package com.ixnoria.up.now.live.imodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UserInfo;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.BitmapHelper;
import com.ixnoria.up.now.live.helper.QRCodeHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Observer;

public class InviteFriendModel extends Model {
    private String mFileName;
    private String mPathForShare;
    private String mPathForAlbum;
    WeakReference<Bitmap> mBitmapWeakReference;
    UserInfo mUserInfo;
    /**
     * volatile because createBitmapIfNeed sets it on the caller's thread, while the pool thread or
     * a Glide failure clears it.
     */
    volatile boolean mDoing;
    /**
     * Holds the result of the last saveToAlbum call, read through isSave.
     */
    boolean mSave = false;

    public InviteFriendModel(Observer observer) {
        super(observer);
        // The timestamp name is fixed once per instance, so every save from this instance
        // overwrites the same share and album files.
        mFileName = System.currentTimeMillis() + ".png";
        mPathForShare = DianjingApp.getInstance().getExternalCacheDir() + "/share/" + mFileName;
        mPathForAlbum = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/qyxx/" + mFileName;
    }

    public void createBitmapIfNeed(final String content, final Context context) {
        // Calls made while a build is running, or before setUserInfo, are dropped rather than
        // queued.
        if (TextUtils.isEmpty(content) || context == null || mDoing || mUserInfo == null) {
            return;
        }
        // If the earlier bitmap is still alive, observers are told at once and nothing is rebuilt;
        // they read the result through getShareBitmap or getSharePath.
        if (getShareBitmap() != null) {
            setChanged();
            notifyObservers();
        } else {
            mDoing = true;
            Glide.with(context).load(mUserInfo.getAvater())
                    .asBitmap()
                    .error(R.drawable.no_icon_tip2x)
                    .into(new SimpleTarget<Bitmap>(102, 102) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Log.d("bitmap.onResourceReady", "width is " + resource.getWidth() + " height is " + resource.getHeight());
                            doMixtureOnSubThread(content, context, resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Clearing the flag lets a later call retry; no notification is sent
                            // on failure.
                            mDoing = false;
                        }
                    });
        }
    }

    private void doMixtureOnSubThread(final String content, final Context context, final Bitmap avater) {
        // Decoding, drawing and PNG encoding all run on the pool thread. The notification is
        // posted through RuntimeDataManager rather than sent from this thread.
        XXThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap mixture = mixtureBitmapAsyn(context, content, avater);
                mBitmapWeakReference = new WeakReference<>(mixture);
                BitmapHelper.saveBitmap(mixture, new File(mPathForShare), Bitmap.CompressFormat.PNG, false);
                // The flag is cleared after the file is written, so a new build cannot start while
                // the save is in progress.
                mDoing = false;
                RuntimeDataManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setChanged();
                        notifyObservers();
                    }
                }, 0);
            }
        });
    }

    /**
     * Coordinates are laid out for a 720-pixel-wide background and scaled by rate. For example, a
     * 1080-wide background gives rate 1.5, so the avatar is centred at (540, 556.5) and the QR
     * code is 210 px square at y 1153.5.
     */
    private Bitmap mixtureBitmapAsyn(Context context, String content, Bitmap avater) {
        Bitmap background = BitmapHelper.decodeResource(context, R.mipmap.invite_friends_share_bg);
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(background, 0f, 0f, paint);
        // Only the copy drawn onto bitmap is needed from here on, so the decoded background is
        // recycled right away.
        background.recycle();
        double rate = bitmap.getWidth() * 1.0 / 720;
        Bitmap avaterCircle = circleCrop(avater);
        if (avaterCircle != null) {
            Bitmap resultBitmap = Bitmap.createScaledBitmap(avaterCircle, 136, 136, false);
            canvas.drawBitmap(resultBitmap, (float) (360.0 * rate) - resultBitmap.getWidth() / 2, (float) (371.0 * rate) - resultBitmap.getHeight() / 2, paint);
        }
        int qrCodeSize = (int) (140.0 * rate);
        Bitmap qrCodeBitmap = createQRCode(content, qrCodeSize, qrCodeSize);
        if (qrCodeBitmap != null) {
            // The x position centres a 140*rate square horizontally, matching qrCodeSize. A null
            // QR code is simply left out.
            canvas.drawBitmap(qrCodeBitmap, (float) ((bitmap.getWidth() - 140.0 * rate) / 2.0), (float) (769.0 * rate), paint);
        }
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_10));
        paint.setColor(Color.WHITE);
        int textHeight = drawText(canvas, paint, rate, String.format(context.getResources().getString(R.string.invite_share_pic_text_friends), mUserInfo.getName()), bitmap.getWidth(), 0);
        drawText(canvas, paint, rate, String.format(context.getResources().getString(R.string.invite_share_pic_id), mUserInfo.getUserId()), bitmap.getWidth(), textHeight + 8);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_10));
        textHeight += textHeight;
        textHeight += drawText(canvas, paint, rate, context.getResources().getString(R.string.invite_share_pic_des), bitmap.getWidth(), textHeight + 8) + 12;
        drawText(canvas, paint, rate, context.getResources().getString(R.string.invite_share_pic_des_reward), bitmap.getWidth(), textHeight);
        return bitmap;
    }

    /**
     * Centres the text using its measured bounds and places the baseline at 472*rate + height +
     * extraY. The returned bound height is what callers use to stack the following lines.
     */
    private int drawText(Canvas canvas, Paint paint, double rate, String text, int width, int extraY) {
        Rect textBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBound);
        int textWidth = textBound.width();
        int textHeight = textBound.height();
        canvas.drawText(text, (width - textWidth) / 2, (float) (472.0 * rate + textHeight + extraY), paint);
        return textHeight;
    }

    /**
     * Returns null when QRCodeHelper throws, so the image is still built, just without the code.
     */
    private Bitmap createQRCode(String content, int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = QRCodeHelper.encodeQRCode(content, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getShareBitmap() {
        if (mBitmapWeakReference != null) {
            return mBitmapWeakReference.get();
        }
        return null;
    }

    public String getSharePath() {
        return mPathForShare;
    }

    /**
     * Writes the current bitmap under Pictures/qyxx using the instance's file name, then passes
     * that file's Uri to BitmapHelper.scanFile.
     */
    public void saveToAlbum() {
        mSave = BitmapHelper.saveBitmap(mBitmapWeakReference.get(), new File(mPathForAlbum), Bitmap.CompressFormat.PNG, false);
        BitmapHelper.scanFile(DianjingApp.getInstance(), Uri.fromFile(new File(mPathForAlbum)));
    }

    /**
     * Recycles the bitmap and drops the reference, so ready() returns false and the next
     * createBitmapIfNeed rebuilds the image.
     */
    public void destory() {
        if (mBitmapWeakReference != null) {
            Bitmap bitmap = mBitmapWeakReference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            mBitmapWeakReference = null;
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public boolean ready() {
        return getShareBitmap() != null;
    }

    /**
     * Crops a centred square and paints it through a circular shader mask. A 120x100 source gives
     * length 100 with a 10 px x offset, producing a 100x100 ARGB_8888 bitmap with transparent
     * corners.
     */
    private static Bitmap circleCrop(Bitmap src) {
        if (src == null) {
            return null;
        }
        int length = Math.min(src.getWidth(), src.getHeight());
        Bitmap squareBitmap = Bitmap.createBitmap(src, (src.getWidth() - length) / 2, (src.getHeight() - length) / 2, length, length);
        Bitmap newBitmap = Bitmap.createBitmap(length,
                length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = length / 2f;
        canvas.drawCircle(r, r, r, paint);
        return newBitmap;
    }

    public boolean isSave() {
        return mSave;
    }
}
