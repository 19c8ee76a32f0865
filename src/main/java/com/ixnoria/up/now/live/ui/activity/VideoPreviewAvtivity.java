/*
 * Plays the video whose path arrives in the "videopath" extra and stretches it over the whole
 * layout. A loading dialog stays up until the player is prepared. The back view finishes the
 * screen, and the class registers with AppManager.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.utils.other.AppManager;

/**
 * 视频预览页
 */
public class VideoPreviewAvtivity extends Activity implements MediaPlayer.OnPreparedListener {
    private VideoView videoView;
   /**
    * Loading dialog created in onCreate and closed by onPrepared once playback is ready.
    */
   private Dialog mDialog;
   private String videoPath;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_videopreview);
        videoView = (VideoView) findViewById(R.id.vv_preview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        videoView.setOnPreparedListener(this);
        // The extra must be present, because it goes straight into Uri.parse.
        videoPath = getIntent().getStringExtra("videopath");
        LogUtils.i("videopath  " + videoPath);
        Uri video = Uri.parse(videoPath);
        videoView.setVideoURI(video);
        // start is requested before preparation ends, and VideoView begins playback once it is
        // prepared.
        videoView.start();
        // Orientation 1 selects the layout that fills the whole parent.
        setVideoViewLayoutParams(1);
        showLoadding();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 当视频资源准备好播放时，关闭加载框
        mDialog.dismiss();
    }


    private void showLoadding () {
        mDialog = DialogHelper.showLoadingDialog(this, "");
        mDialog.show();
    }

    /**
     * Closes the loading dialog only if it exists and is showing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    /**
     * Orientation 1 fills the parent. Any other value centers the view at screen size minus 50px
     * in each direction; for example, a 1080x1920 screen gives 1030x1870.
     */
    public  void setVideoViewLayoutParams(int orientation) {
        if (1 == orientation) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Aligning to all four parent edges stretches the view over the whole RelativeLayout.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(layoutParams);
        } else {
            // 获取屏幕的高宽
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int heightPx = dm.heightPixels - 50;
            int widthPx = dm.widthPixels - 50;
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(widthPx, heightPx);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(layoutParams);
        }
    }
}
