/*
 * Builds a square preview dialog in code and, on confirm, uploads the chosen image file, either as
 * a signed multipart avatar change or, for the registration page, through FileUploadModel. The
 * constructor only stores its inputs; onCreate picks the preview source and wires the two buttons;
 * upload checks the file, shows the loading view and picks the path. Every outcome hides loading
 * and dismisses. The preview may come from a bitmap or a URI, but only the file path is ever
 * uploaded.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.HttpListener;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.OkHttpUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UploadPhotoSuccessBean;
import com.ixnoria.up.now.live.imodel.FileUploadModel;
import com.ixnoria.up.now.live.ui.fragment.PrefectInfFragment;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 头像预览：显示选好的图片，确定后把它作为头像上传（MODIFY_INFO_URL，class=avatar，multipart），
 * 上传期间显示调用方的加载条 loadState，结束后关闭；取消直接关闭。
 * 注册页（PrefectInfFragment）还没有账号：图片先传上去，地址交给注册页，随注册请求带上。
 */
public class PhotoPreviewDialog extends Dialog {
    /**
     * Used for toasts and for reading the stored sign key and token through SPUtils.
     */
    private final Activity mActivity;
    /**
     * Three preview sources, tried in this order in onCreate; only mPath is used for the upload.
     */
    private final Bitmap mBitmap;
    private final String mPath;
    private final Uri mUri;
    /**
     * Sent as userid and mixed into the sign, or passed to FileUploadModel.upload on the register
     * path.
     */
    private final String mUserId;
    /**
     * Caller-owned loading view that may be null; only its visibility is changed here.
     */
    private final View mLoadState;
    /**
     * An instanceof check on it picks the register upload path, and the uploaded address is
     * delivered to it.
     */
    private final Fragment mHost;

    /**
     * bitmap 为 null 时按 path 读图。host 是打开预览的页面。
     */
    public PhotoPreviewDialog(Activity activity, Bitmap bitmap, String path, Uri uri, String userId,
                              View loadState, Fragment host) {
        super(activity);
        mActivity = activity;
        mBitmap = bitmap;
        mPath = path;
        mUri = uri;
        mUserId = userId;
        mLoadState = loadState;
        mHost = host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before content is set so the title bar is removed first, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (mBitmap != null) {
            iv.setImageBitmap(mBitmap);
        } else if (mPath != null) {
            // decodeFile returns null for an unreadable file, which leaves the preview blank while
            // upload still tries the same path.
            iv.setImageBitmap(BitmapFactory.decodeFile(mPath));
        } else if (mUri != null) {
            iv.setImageURI(mUri);
        }
        // Square preview three quarters of the screen width; for example, 1080 px wide gives 810
        // by 810.
        int size = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4;
        root.addView(iv, new LinearLayout.LayoutParams(size, size));

        LinearLayout bar = new LinearLayout(getContext());
        TextView cancel = button(android.R.string.cancel);
        TextView ok = button(android.R.string.ok);
        // Zero width with weight 1 on both buttons splits the bar evenly between them.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before uploading so a second tap cannot start a second upload; the
                // dialog is dismissed when the upload ends, so the button is never re-enabled.
                v.setEnabled(false);
                upload();
            }
        });
    }

    /**
     * Builds a centred text button with 12 dp padding, truncated to whole pixels.
     */
    private TextView button(int text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void upload() {
        // A null or vanished path cannot be uploaded even if a bitmap or URI is showing; the user
        // gets the failure toast and the dialog closes before any loading is shown.
        if (mPath == null || !new File(mPath).exists()) {
            ToastUtils.showTaost(mActivity, DianjingApp.getString2(R.string.up_photo_fail_again));
            dismiss();
            return;
        }
        setLoading(true);
        // Millisecond timestamp sent as time and mixed into the sign, so the sign differs per
        // request.
        long time = System.currentTimeMillis();
        File file = new File(mPath);
        if (mHost instanceof PrefectInfFragment) {
            uploadForRegister(file);
            // The register path returns here and skips the signed form below; loading is already
            // shown, and the observer hides it.
            return;
        }
        // Fields: action modify, class avatar, the timestamp, a sign that is the MD5 of userid +
        // "avatar" + time + MODIFY_KEY in that order, the stored signkey and token (empty if
        // unset), and the file part named avatar.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("action", "modify")
                .addFormDataPart("userid", String.valueOf(mUserId))
                .addFormDataPart("class", "avatar")
                .addFormDataPart("time", String.valueOf(time))
                .addFormDataPart("sign", MD5Util.md5(mUserId + "avatar" + time + IpAddressContant.MODIFY_KEY))
                .addFormDataPart("signkey", String.valueOf(SPUtils.get(mActivity, UserInfoConstant.SIGN_KEY, "")))
                .addFormDataPart("token", String.valueOf(SPUtils.get(mActivity, UserInfoConstant.TOKEN, "")))
                .addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        OkHttpUtils.getInstance().postBody(IpAddressContant.MODIFY_INFO_URL, body, new HttpListener() {
            @Override
            public void onConnectSuccess(String s) {
                // Every callback hides loading first, so the caller's view never stays visible
                // after the request ends.
                setLoading(false);
                UploadPhotoSuccessBean bean = JsonUtil.fromJson(s, UploadPhotoSuccessBean.class);
                // Success means a parsed bean whose resultCode is "0" or "Success"; a body that
                // fails to parse counts as failure.
                if (bean == null || !("0".equals(bean.getResultCode()) || "Success".equals(bean.getResultCode()))) {
                    ToastUtils.showTaost(mActivity, DianjingApp.getString2(R.string.up_photo_fail_again));
                } else if (bean.getResultMsg() != null) {
                    // On success the server's message is toasted only when present, so a null
                    // message shows nothing.
                    ToastUtils.showTaost(mActivity, bean.getResultMsg());
                }
                // Closes on success and failure alike.
                dismiss();
            }

            @Override
            public void onNoNetWork(String msg) {
                // No network gets its own message; like the other outcomes, it hides loading and
                // closes.
                setLoading(false);
                ToastUtils.showTaost(mActivity, DianjingApp.getString2(R.string.net_error));
                dismiss();
            }

            @Override
            public void onException(Exception e) {
                // Any exception is reported as a generic upload failure.
                setLoading(false);
                ToastUtils.showTaost(mActivity, DianjingApp.getString2(R.string.up_photo_fail_again));
                dismiss();
            }
        });
    }

    /** 注册页：以 Account Kit 验证过的账号（mUserId）上传图片，地址交给注册页。 */
    private void uploadForRegister(File file) {
        // The observer receives the uploaded address as the update argument; null there means the
        // upload failed, and otherwise the string is handed to the register page.
        FileUploadModel model = new FileUploadModel(new Observer() {
            @Override
            public void update(Observable o, Object url) {
                setLoading(false);
                if (url == null) {
                    ToastUtils.showTaost(mActivity, DianjingApp.getString2(R.string.up_photo_fail_again));
                } else {
                    ((PrefectInfFragment) mHost).setAvatarAddress((String) url);
                }
                dismiss();
            }
        });
        model.setUploadFile(file);
        // mUserId is the only argument here; the file comes from setUploadFile just above.
        model.upload(mUserId);
    }

    /**
     * With no loading view the upload still runs, just without visual feedback.
     */
    private void setLoading(boolean show) {
        if (mLoadState != null) {
            mLoadState.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
