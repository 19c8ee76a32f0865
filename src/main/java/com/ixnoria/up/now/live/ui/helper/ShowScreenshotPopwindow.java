/*
 * Shows a captured live-room screenshot in a centered popup and lets the user share it or report
 * the streamer. A share tap first gets the room's share URL from RuntimeDataManager, either
 * returned at once or delivered later to an observer. It then encodes that URL as a QR code,
 * stamps the code into the corner of the video frame and saves the result as a JPEG under external
 * storage. The saved path goes to ShareUtil, or for Weibo to the injected WBShareService together
 * with the URL, which is requested a second time.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.imodel.UrlModel;
import com.ixnoria.up.now.live.ui.activity.FeedBackActivity;
import com.ixnoria.up.now.live.utils.other.ShareUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.share.WBShareService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 展示截屏弹窗
 */
public class ShowScreenshotPopwindow {
    /**
     * Inflated root of the popup, rebuilt on every showPop call.
     */
    private View popView;
    private ImageView ivMain;
    private ImageView ivMainBg;
    private ImageView ivDissmiss;


    private RelativeLayout rlcontent;
    private Bitmap totalBitmap;
    private String zhuboid;
    private String roomid;
    private String selfid;
    /**
     * Passed unchanged to UserBehaviorUtils.send_room_picture with each share or report tap.
     */
    private String openstate;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * May be null, in which case Weibo sharing does nothing once the URL arrives.
     */
    private WBShareService mWeiboShareAPI;
    public ShowScreenshotPopwindow(Context ctx,Bitmap videobitmap, Bitmap floatbitmap, View v,String zhuboid,String roomid,String selfid,String openstate,WBShareService mWeiboShareAPI){
        this.ctx = ctx;
        this.roomid = roomid;
        this.zhuboid = zhuboid;
        this.selfid = selfid;
        this.openstate = openstate;
        this.videobitmap = videobitmap;
        this.floatbitmap = floatbitmap;
        this.mWeiboShareAPI = mWeiboShareAPI;
        this.v = v;

        // Opens the "loginmsg" preferences file and keeps one editor for the lifetime of this
        // object.
        sp = ctx.getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
        editor =  sp.edit();
    }
    /**
     * Anchor view whose window the popup is shown over.
     */
    View v;
    Context ctx;
    /**
     * Video frame shown in the popup and used as the base of the shared image.
     */
    Bitmap videobitmap;
    /**
     * Overlay shown on top of the video frame in the popup only, since the shared image is built
     * from videobitmap alone.
     */
    Bitmap floatbitmap;

    /**
     * @param contents　字符串内容
     * @param width　二维码宽度
     * @param height　二维码高度
     */
    private Bitmap createQRCode(String contents, int width, int height) {
        try {
            // Encodes contents as a width×height QR bitmap, returning null when zxing throws
            // WriterException.
            QRCodeWriter writer = new QRCodeWriter();

            // UTF-8 hint lets non-ASCII URL text encode correctly.
            Map<EncodeHintType,String> map = new HashMap<EncodeHintType,String>();//设置二维码编码格式
            map.put(EncodeHintType.CHARACTER_SET,"utf-8");
            // 把输入的文本转为二维码
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE,
                    width, height,map);

            // Row-major pixel buffer: module (3,2) of a 250×250 code lands at index 2*250+3 = 503.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0x00000000;//设置二维码的颜色
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // RGB_565 keeps no alpha, so each pixel is stored by its colour bits only.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width,
                    width, height, Bitmap.Config.RGB_565);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 请求的二维码内容
    private String getPicPath(String  url) {
        // If encoding fails the QR is null and mergeBitmap hands back the bare video frame, so a
        // picture is still saved.
        Bitmap qrbmp = createQRCode(url, 250, 250);
        Bitmap mergebmp = mergeBitmap(videobitmap, qrbmp);


        // Returns the written file's path, which callers pass to the share targets.
        String saveImage = saveImage(mergebmp);
        return saveImage;
    }


    //computebitmap转成bitmap
    private Bitmap getBitMap(View v) {
        // Enabling the cache forces a draw into it; the copy is taken before disabling, because
        // disabling discards the cached bitmap.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private void share(final String type){
        // A non-empty return means the URL is already known and is shared right away; otherwise
        // the observer receives it when the model updates. The observer removes itself on the
        // first update so one request triggers at most one share from the callback.
        String shareUrl = RuntimeDataManager.getInstance().requestShareUrl(roomid, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                UrlModel mUrlModel = (UrlModel) observable;
                mUrlModel.deleteObserver(this);
                String urlLink = mUrlModel.getShareUrl(roomid);
                doShare(type,urlLink);
            }
        });
        if (!TextUtils.isEmpty(shareUrl)){
            doShare(type,shareUrl);
        }
    }

    /**
     * Wechat, WechatMoments and Facebook share only the saved picture; Weibo also needs the URL,
     * and any other type string does nothing.
     */
    private void doShare(String type,String url){
        switch (type){
            case "Wechat":
            case "WechatMoments":
            case "Facebook":
                ShareUtil.showPic(ctx, type,getPicPath(url));
                break;
            case "Weibo":
                weiboShare(getPicPath(url));
                break;
        }
    }

    /**
     * Builds and shows a fresh popup each call; the text panel is shown first and the share panel
     * only after tvShare is tapped.
     */
    public void showPop() {
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        popView = mInflater.inflate(R.layout.screenshot_popwindow_view, null);
        rlcontent = (RelativeLayout) popView.findViewById(R.id.rl_jp_pic_content);
        ivMain = (ImageView) popView.findViewById(R.id.iv_screenshot_pic);
        ivMainBg = (ImageView) popView.findViewById(R.id.iv_screenshotbg_pic);
        TextView tvShare = (TextView) popView.findViewById(R.id.tv_jp_dialog_share);
        TextView tvReport = (TextView) popView.findViewById(R.id.tv_jp_dialog_report);
        RelativeLayout shareToWeixin = (RelativeLayout) popView.findViewById(R.id.share_to_wei_xin);
        RelativeLayout shareToWeibo = (RelativeLayout) popView.findViewById(R.id.share_to_wei_bo);
        RelativeLayout shareToMoments = (RelativeLayout) popView.findViewById(R.id.share_to_friend_circle);
        View shareToFacebook = (View) popView.findViewById(R.id.share_to_fb_circle);
        RelativeLayout rlShareParent = (RelativeLayout) popView.findViewById(R.id.rl_share_parent);
        LinearLayout llChooseText = (LinearLayout) popView.findViewById(R.id.ll_share_choose_text_parent);

        // Focusable WRAP_CONTENT popup, so it takes key and touch focus from the window below
        // while open.
        final PopupWindow popupWindow = new PopupWindow(popView,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Transparent background drawable; together with outside-touchable it lets taps outside
        // the content dismiss the popup.
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Centered in the window that holds v, so v must already be attached when this is called.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        if (videobitmap != null) {
            ivMain.setImageBitmap(videobitmap);
        }

        // The overlay goes in as the image and the video frame as the view background, so both
        // layers appear stacked in one view.
        if (floatbitmap != null) {
            ivMainBg.setImageBitmap(floatbitmap);
            BitmapDrawable d = new BitmapDrawable(videobitmap);
            ivMainBg.setBackground(d);
        }

        // PopupWindow关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity on dismiss; backgroundAlpha currently has an empty body.
                backgroundAlpha(1f);
            }
        });


        // 关闭弹窗
        popView.findViewById(R.id.iv_no_red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        //微信分享对话
        shareToWeixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed right after share starts; the share itself keeps running
                // because it only uses ctx and the stored bitmaps.
                share("Wechat");
                popupWindow.dismiss();
            }
        });

        //微博分享
        shareToWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share("Weibo");
                popupWindow.dismiss();
            }
        });
        //朋友圈分享
        shareToMoments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share("WechatMoments");
                popupWindow.dismiss();
            }
        });
        //fackbook分享
        shareToFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share("Facebook");
                popupWindow.dismiss();
            }
        });

        // Swaps the text choice panel for the share targets and logs the "share" behaviour event.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llChooseText.setVisibility(View.GONE);
                rlShareParent.setVisibility(View.VISIBLE);
                UserBehaviorUtils.send_room_picture("share",openstate);
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(ctx, FeedBackActivity.class);
                intent.putExtra("aimid", zhuboid);
                intent.putExtra("roomid", roomid);
                // NEW_TASK lets startActivity work when ctx is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                UserBehaviorUtils.send_room_picture("report",openstate);
            }
        });

    }


    public void backgroundAlpha(float bgAlpha) {
    }

    /**
     * Transparent oval; only its presence as a background matters, since nothing visible is drawn.
     */
    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(
                ctx.getResources().getColor(android.R.color.transparent));
        return drawable;
    }


    // 保存图片到sdcard
    public String saveImage(Bitmap bmp) {
        // Writes into a live91Screenshot folder at the external storage root, creating it with
        // parents if absent.
        File appDir = new File(Environment.getExternalStorageDirectory(),
                "live91Screenshot");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Named by current epoch milliseconds, so two saves in the same millisecond would target
        // the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 for maximum JPEG quality; a null bmp throws here and lands in the
            // NullPointerException branch.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.share_fail_file));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.share_fail_file));
        } catch (NullPointerException e) {
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.share_fail_file));
        } finally {
            // Close again in finally so the stream is released when compress or flush throws
            // before the close in the try.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The path is returned in every case, including after a caught failure, so callers receive
        // it whether or not the file was written.
        return file.getPath();
    }

    /**
     * Draws frontBitmap over backBitmap's bottom-right corner, 5 px in from each edge; a 720×1280
     * frame with a 250×250 QR puts it at (465, 1025).
     */
    private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        // With either bitmap null the background is returned as is, which may itself be null.
        if (backBitmap == null || frontBitmap == null) {
            return backBitmap;
        }
        int bgWidth = backBitmap.getWidth();
        int bgHeight = backBitmap.getHeight();
        int fgWidth = frontBitmap.getWidth();
        int fgHeight = frontBitmap.getHeight();
        // create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        if (bgWidth == 0 || bgHeight == 0) {
            return null;
        }
        // A QR larger than the frame in either dimension is skipped and the unmodified frame is
        // returned.
        if(bgWidth<fgWidth||bgHeight<fgHeight)
            return backBitmap;
        // ARGB_8888 copy the same size as the background, so the original video bitmap is never
        // drawn on.
        Bitmap newbmp = Bitmap.createBitmap(
                bgWidth, bgHeight,
                Bitmap.Config.ARGB_8888);
        // stays null if drawing fails
        Bitmap merged = null;
        try {
            Canvas cv = new Canvas(newbmp);
            // draw bg into
            cv.drawBitmap(backBitmap, 0, 0, null);// 在 0，0坐标开始画入bg
            // draw fg into
            cv.drawBitmap(frontBitmap, bgWidth-fgWidth-5, bgHeight-fgHeight-5, null);
            // save then restore leaves the canvas state unchanged; the drawing is already in
            // newbmp.
            cv.save(Canvas.ALL_SAVE_FLAG);// 保存
            cv.restore();
            merged = newbmp;
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Null if any drawing step threw, in which case saveImage receives null.
        return merged;
    }




    /**
     * weibo分享
     */
    private void weiboShare(String picPath){
        sendMultiMessage(picPath);
    }

    //发多媒体消息
    private void sendMultiMessage(final String picpath) {

        // Repeats the share URL request because WBShareService.shareMessage needs the link as well
        // as the picture path.
        final String shareUrl = RuntimeDataManager.getInstance().requestShareUrl(roomid, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                UrlModel mUrlModel = (UrlModel) observable;
                mUrlModel.deleteObserver(this);
                String urlLink = mUrlModel.getShareUrl(roomid);
                doShareMessage(urlLink,picpath);
            }
        });
        // Same immediate-or-deferred pattern as share: an empty cached URL defers the Weibo send
        // to the observer callback.
        if (!TextUtils.isEmpty(shareUrl)){
            doShareMessage(shareUrl,picpath);
        }
    }

    private void doShareMessage(String url,String picPath){
        if(mWeiboShareAPI != null){
            mWeiboShareAPI.shareMessage(url,picPath);
        }
    }
}
