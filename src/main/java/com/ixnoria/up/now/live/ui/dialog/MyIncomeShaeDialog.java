/*
 * Shows a share card with a manually paged image carousel and a QR code for a share link, and
 * saves a snapshot of the card as a JPEG when any of the three share buttons is pressed. The
 * constructor reads the avatar and user id from preferences and registers with EventBus.
 * onCreateView builds the carousel and then draws the QR code, either at once from the URL already
 * available or later when the URL model notifies its observer. The last saved image path is kept
 * in the file field, a sticky ShareEvent deletes that file, and EventBus is unregistered when the
 * dialog leaves the window.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.event.ShareEvent;
import com.ixnoria.up.now.live.imodel.UrlModel;
import com.ixnoria.up.now.live.ui.banner.Banner;
import com.ixnoria.up.now.live.ui.banner.loader.GlideImageLoaderShare;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.storage.AttachmentStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeShaeDialog extends BaseAlertDialog {
    private ImageView mIvQRView;
    private RelativeLayout rel_share;
    private Context context;
    private String avatar;
    private final String myselfId;
    /**
     * Path of the most recent snapshot written by saveImage; null until one is saved, and read by
     * getShare to find the file to delete.
     */
    private File file;


    /**
     * Registers with EventBus here, so getShare can receive events from construction on; the
     * matching unregister happens in onDetachedFromWindow.
     */
    public MyIncomeShaeDialog(Context context) {
        super(context);
        this.context = context;
        avatar = (String) SPUtils.get(context, UserInfoConstant.AVATAR, "");
        myselfId = (String) SPUtils.get(context, UserInfoConstant.USER_ID, "");
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(context, R.layout.dialog_share_myincome, null);
        // Binds the click handlers for the three share buttons and the close icon through the
        // generated binding class, searching this inflated view.
        ButterKnife.bind(this, inflate);
        mIvQRView = (ImageView) inflate.findViewById(R.id.iv_QRCode);
        rel_share = (RelativeLayout) inflate.findViewById(R.id.rel_share);
        Banner banner = (Banner) inflate.findViewById(R.id.banner);
        ImageView iv_image_show_title = (ImageView) inflate.findViewById(R.id.iv_image_show_title);
        TextView tv_show_title = (TextView) inflate.findViewById(R.id.tv_show_title);
        RelativeLayout relBottom = (RelativeLayout) inflate.findViewById(R.id.rel);
        ImageView iv_up = (ImageView) inflate.findViewById(R.id.iv_up);
        ImageView iv_down = (ImageView) inflate.findViewById(R.id.iv_down);
        // Builds the carousel URL list: with equal-sized lists the entries alternate looker,
        // answer (two each gives L0, A0, L1, A1); otherwise all answer images come first, then all
        // looker images.
        final List imgUrlList = new ArrayList();
        GetLevelResBean mResBean = ResourceUtils.getmResBean();
        List answerPicData = mResBean.getAnswerPicData();
        List lookerPicData = mResBean.getLookerPicData();
        if (answerPicData.size() == lookerPicData.size()) {
            for (int i = 0; i < answerPicData.size(); i++) {
                imgUrlList.add(lookerPicData.get(i));
                imgUrlList.add(answerPicData.get(i));
            }
        } else {
            for (int i = 0; i < answerPicData.size(); i++) {
                imgUrlList.add(answerPicData.get(i));
            }

            for (int i = 0; i < lookerPicData.size(); i++) {
                imgUrlList.add(lookerPicData.get(i));
            }
        }
        banner.setImages(imgUrlList).setImageLoader(new GlideImageLoaderShare()).start();

        // Autoplay is switched off after start, so pages change only through the arrow buttons or
        // a swipe.
        banner.isAutoPlay(false);
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous arrow wraps: from the first page it jumps straight to the last,
                // e.g. with four images from 0 to 3, without animation.
                if (banner.getViewPager().getCurrentItem() == 0) {
                    banner.getViewPager().setCurrentItem(imgUrlList.size() - 1, false);
                } else {
                    banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() - 1, false);
                }

            }
        });
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next arrow wraps the other way, from the last index back to 0.
                if (banner.getViewPager().getCurrentItem() == imgUrlList.size() - 1) {
                    banner.getViewPager().setCurrentItem(0, false);
                } else {
                    banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + 1, false);
                }
            }
        });
        //添加页码改变监听器
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //这里position从0开始计算
                if (position % 2 == 0) {
                    RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup
                            .LayoutParams.MATCH_PARENT, (int) (Dp2PxUtils.dp2px(context, 90)));
                    mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relBottom.setLayoutParams(mLayoutParams1);
                    iv_image_show_title.setImageResource(R.mipmap.share_log_meinv);
                    tv_show_title.setVisibility(View.GONE);
                    relBottom.setBackgroundResource(R.drawable.bg_gray_bottom_corner_66666666);

                } else {
                    RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup
                            .LayoutParams.MATCH_PARENT, (int) (Dp2PxUtils.dp2px(context, 100)));
                    mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relBottom.setLayoutParams(mLayoutParams1);
                    iv_image_show_title.setImageResource(R.mipmap.share_log_meinv);
                    tv_show_title.setVisibility(View.GONE);
                    relBottom.setBackgroundResource(R.drawable.bg_null);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //第一个默认是美女
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, (int) (Dp2PxUtils.dp2px(context, 90)));
        // Applies the even-page style before any page change, so the bar matches page 0 when the
        // dialog first appears.
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relBottom.setLayoutParams(mLayoutParams);
        iv_image_show_title.setImageResource(R.mipmap.share_log_meinv);
        tv_show_title.setVisibility(View.GONE);
        relBottom.setBackgroundResource(R.drawable.bg_gray_bottom_corner_66666666);

        // Runs last so mIvQRView has already been found when the QR bitmap is set.
        createQRBitmapAndDisplay();
        return inflate;
    }

    private void createQRBitmapAndDisplay() {
        // getShareUrl returns the URL available now and takes an observer for a later update; the
        // observer detaches itself on its first callback, so it redraws the QR code at most once.
        String dAPPText = RuntimeDataManager.getInstance().getShareUrl("", new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                UrlModel urlModule = (UrlModel) observable;
                urlModule.deleteObserver(this);

                // Dark QR modules are transparent pixels, so the black background set next is what
                // shows through them.
                Bitmap mBitmap = createQRCode((urlModule).getShareUrl(""), 250, 250);
                mIvQRView.setImageBitmap(mBitmap);
                mIvQRView.setBackgroundColor(context.getResources().getColor(R.color.black));


            }
        });
        // An empty result leaves the image unset until the observer fires.
        if (!TextUtils.isEmpty(dAPPText)) {
            Bitmap mBitmap = createQRCode(dAPPText, 250, 250);
            mIvQRView.setImageBitmap(mBitmap);
            mIvQRView.setBackgroundColor(context.getResources().getColor(R.color.black));
        }


    }

    public String saveImage(Bitmap bmp) {
        // Creates the folder on shared external storage if absent; each file is named by the
        // current time in milliseconds with a .jpg suffix.
        File appDir = new File(Environment.getExternalStorageDirectory(), "livexinxiuScreenshot");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        // Stored in the field before writing so getShare can find this path later.
        file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes JPEG at quality 100; each failure path only shows the share-failed toast, and
            // the path is still returned.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showTaost(context, DianjingApp.getString2(R.string.share_fail_file));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showTaost(context, DianjingApp.getString2(R.string.share_fail_file));
        } catch (NullPointerException e) {
            ToastUtils.showTaost(context, DianjingApp.getString2(R.string.share_fail_file));
        }
        return file.getPath();
    }


    @OnClick({R.id.ll_share_qq, R.id.ll_share_pengyouquan, R.id.ll_share_weiXin, R.id.iv_no_red_close})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_no_red_close:
                    dismiss();
                    break;
                case R.id.ll_share_qq:
                    // Each share button takes the same snapshot: the drawing cache of rel_share is
                    // turned on, turned into a new bitmap, turned off again, and the bitmap is
                    // saved; which button was pressed makes no difference here.
                    rel_share.setDrawingCacheEnabled(true);
                    Bitmap bmp = Bitmap.createBitmap(rel_share.getDrawingCache());
                    rel_share.setDrawingCacheEnabled(false);
                    saveImage(bmp);
                    break;
                case R.id.ll_share_pengyouquan:
                    rel_share.setDrawingCacheEnabled(true);
                    Bitmap bmp1 = Bitmap.createBitmap(rel_share.getDrawingCache());
                    rel_share.setDrawingCacheEnabled(false);
                    saveImage(bmp1);
                    break;
                case R.id.ll_share_weiXin:
                    rel_share.setDrawingCacheEnabled(true);
                    Bitmap bmp2 = Bitmap.createBitmap(rel_share.getDrawingCache());
                    rel_share.setDrawingCacheEnabled(false);
                    saveImage(bmp2);
                    break;
            }
        } catch (Exception | OutOfMemoryError e) {
            // Any exception or out-of-memory error while snapshotting shows one generic
            // share-failed toast instead of ending the app.
            ToastUtils.showTaost(context, DianjingApp.getString2(R.string.share_fail));
        }
    }

    /* 设置二维码
     * 生成二维码的图片
     */
    private Bitmap createQRCode(String url, int width, int height) {
        // Encodes url as a UTF-8 QR matrix of width by height and turns it into a bitmap pixel by
        // pixel; returns null when encoding fails.
        QRCodeWriter writer = new QRCodeWriter();

        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            // 生成二维码矩阵信息
            BitMatrix bitMatrix = null;
            bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) lands at y * width + x, so in a 250-wide code
                    // (3, 2) is index 503. Set modules become fully transparent, unset ones opaque
                    // white.
                    if (bitMatrix.get(x, y)) {
                        // 记录黑块信息
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // ARGB_4444 keeps an alpha channel, which the transparent dark modules rely on.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_4444);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register in the constructor so the dialog stops receiving events once it
        // leaves the window.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a ShareEvent posted before this dialog registered is still delivered; it runs on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getShare(ShareEvent event) {
        LogUtils.debug("分享图片删掉");
        // 还没有保存过分享图片时没有可删除的文件
        if (file != null) {
            AttachmentStore.delete(file.getPath());
        }

    }
}
