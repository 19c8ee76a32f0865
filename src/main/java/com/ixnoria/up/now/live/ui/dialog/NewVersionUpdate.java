/*
 * Popup that tells the user a new version exists, showing the current version number formatted as
 * major.minor.build and the release notes. Pressing update sends the user to the Play Store on
 * Google Play builds. Otherwise it hands the download address to the OnApkUpdate callback, or
 * opens it through GoToMarket when no callback was given. The dialog dismisses after either close
 * or update.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.Interface.OnApkUpdate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.GoToMarket;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class NewVersionUpdate extends BaseAlertDialog<NewVersionUpdate> {

    private ImageView mIvClose;
    private TextView mTvVersionName = null;
    private TextView mTvVersionIntro = null;
    private TextView mTvUpdate = null;
    private Context ctx;
    private String content;
    private String updateAddress;
    private String updateTime;
    private int currentVersion;
    private OnApkUpdate onApkUpdate;


    /**
     * Sets the base width scale to 0 and popup style, then keeps the notes, download address and
     * callback for the view and the update click.
     */
    public NewVersionUpdate(Context context, String content, String updateAddress, String updateTime, int currentVersion, OnApkUpdate onApkUpdate) {
        super(context);
        widthScale(0);
        mIsPopupStyle = true;
        this.ctx = context;
        this.content = content;
        this.updateAddress = updateAddress;
        this.updateTime = updateTime;
        this.currentVersion = currentVersion;
        this.onApkUpdate = onApkUpdate;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.new_version_update_dialog, null);
        mIvClose = (ImageView) inflate.findViewById(R.id.iv_close);
        mTvVersionName = (TextView) inflate.findViewById(R.id.tv_version_name);
        mTvVersionIntro = (TextView) inflate.findViewById(R.id.tv_version_intro);
        mTvUpdate = (TextView) inflate.findViewById(R.id.tv_update);
        // Fills the version label before the notes; transUpdateText catches its own errors, so the
        // notes are still set.
        transUpdateText();
       mTvVersionIntro.setText(content);

        initOnClick();
        return inflate;
    }

    /**
     * 翻译文本框
     */
    private void transUpdateText() {
        try {
            // Any parse or format error is caught below and printed, leaving the version label as
            // inflated.
            int latestVersion =  Integer.parseInt("10208");
            //当前版本
            String currentversionName = formatVrsion(currentVersion);
            //最新
            formatVrsion(latestVersion);

            // The formatted current version fills the version_name string resource.
            String format = StringUtil.format(ctx,R.string.version_name, currentversionName);
            mTvVersionName.setText(format);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatVrsion(int currentVersion) {
        // Splits the integer into two-digit build and minor fields and the rest as major, without
        // zero padding: 20315 gives build 15, minor 3, major 2, so "2.3.15", and 10305 gives
        // "1.3.5".
        int fasong_build = currentVersion % 100;
        int fasong_minor = (currentVersion / 100) % 100;
        int fasong_major = currentVersion / 10000;
        String fasong_versionName = "" + fasong_major + "." + fasong_minor
                + "." + fasong_build;


        return fasong_versionName;
    }

    public void initOnClick() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //应用市场更新
                if (ChannelConfig.isGooglePlay()) {
                    JumpUtils.doUpdateInGooglePlay(getContext());
                } else {
                    //自己下载更新
                    if (onApkUpdate != null) {
                        onApkUpdate.downLoadSuccess(updateAddress);
                        ToastUtils.showTaost(getContext(), "正在下载安装包");
                    } else {
                        ToastUtils.showTaost(getContext(), "更新失败");
                        GoToMarket.gomarket(ctx, updateAddress);
                    }
                }

                // Dismisses in every branch, including after a download has been started.
                dismiss();
            }
        });
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }


}
