/*
 * Bottom sheet of live-host controls that turns each tap into an EventBus event for whatever
 * subscribes, so the dialog itself never touches the camera, audio or stream. The three public
 * static flags are read in setUiBeforShow to pick the starting flash and voice icons and the
 * mirror label, and they outlive any single dialog instance. Screenshot, co-host and beauty taps
 * post their event and then close the sheet. Camera, flash, voice and mirror taps post their event
 * and leave the sheet open, so the host can toggle several of them in a row.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.MeiYanShowBean;
import com.ixnoria.up.now.live.event.ClickLianMai;
import com.ixnoria.up.now.live.event.FlashEvent;
import com.ixnoria.up.now.live.event.MirrorEvent;
import com.ixnoria.up.now.live.event.ScreenShot;
import com.ixnoria.up.now.live.event.SwitchCameraEvent;
import com.ixnoria.up.now.live.event.VoiceEvent;
import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;
import com.ixnoria.up.now.live.ui.animation.FadeEnter.FadeEnter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveMasterDialog extends BottomBaseDialog<LiveMasterDialog> {
    /**
     * Static, so the state survives between dialog instances; this class only reads the three
     * flags and never assigns any of them.
     */
    public static boolean isFlash = false;
    public static boolean mute = false;
    public static boolean mirror = false;
    BaseAnimatorSet mBasIn = new FadeEnter();
    private Context mCtx;
    private Activity mActivity;
    /**
     * Any value above zero makes setUiBeforShow show the dot marker; zero or a negative value
     * leaves the dot at its layout visibility.
     */
    private int mSize;

    public LiveMasterDialog(Context context, Activity mActivity, int size) {
        super(context);
        this.mCtx = context;
        this.mActivity = mActivity;
        this.mSize = size;
    }

    @Override
    public View onCreateView() {
        showAnim(mBasIn);
        View inflate = View.inflate(mContext, R.layout.dialog_live_master, null);
        return inflate;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing dim and blur keeps the live video behind the sheet fully visible. The decor
        // padding then insets the sheet 10dp from the left, right and bottom edges.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        getWindow().getDecorView().setPadding(ScreenUtils.dp2px(10.0F), 0, ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(10.0F));
    }

    @Override
    public void setUiBeforShow() {
        if (mSize > 0) {

            findViewById(R.id.view_dot).setVisibility(View.VISIBLE);
        }

        if (isFlash) {
            ((ImageView) findViewById(R.id.iv_flash)).setImageResource(R.mipmap.iv_flash_open);
        } else {
            ((ImageView) findViewById(R.id.iv_flash)).setImageResource(R.mipmap.iv_flash_close);
        }
        if (mute) {
            ((ImageView) findViewById(R.id.iv_voice)).setImageResource(R.mipmap.iv_voice_close);
        } else {
            ((ImageView) findViewById(R.id.iv_voice)).setImageResource(R.mipmap.iv_voice_open);
        }
        if (mirror) {
            ((TextView) findViewById(R.id.tv_mirror)).setText(DianjingApp.getString2(R.string.mirror_open));
        } else {
            ((TextView) findViewById(R.id.tv_mirror)).setText(DianjingApp.getString2(R.string.mirror_close));
        }
        findViewById(R.id.iv_jiepin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ScreenShot());
                dismiss();
            }
        });

        findViewById(R.id.iv_lianmai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickLianMai());
                dismiss();
            }
        });
        findViewById(R.id.iv_switch_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new SwitchCameraEvent());
            }
        });
        findViewById(R.id.iv_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set to the opposite of the current static flag because the tap is
                // about to toggle flash. isFlash itself is not written here, so reopening the
                // dialog reads whatever value the flag holds at that point.
                if (isFlash) {
                    ((ImageView) findViewById(R.id.iv_flash)).setImageResource(R.mipmap.iv_flash_close);
                } else {
                    ((ImageView) findViewById(R.id.iv_flash)).setImageResource(R.mipmap.iv_flash_open);
                }
                EventBus.getDefault().post(new FlashEvent());
            }
        });
        findViewById(R.id.iv_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as flash: when mute is true the tap shows the open-voice icon, and
                // otherwise the closed one, before the event is posted.
                if (mute) {
                    ((ImageView) findViewById(R.id.iv_voice)).setImageResource(R.mipmap.iv_voice_open);
                } else {
                    ((ImageView) findViewById(R.id.iv_voice)).setImageResource(R.mipmap.iv_voice_close);
                }
                EventBus.getDefault().post(new VoiceEvent());
            }
        });
        findViewById(R.id.iv_mirror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String towords = "";
                // The current state is read from the label text rather than the static mirror
                // flag, so repeated taps alternate the label on their own. The text is trimmed
                // before it is compared with the string resource.
                String tvMirrorWords = ((TextView) findViewById(R.id.tv_mirror)).getText().toString().trim();
                if (tvMirrorWords.equals(DianjingApp.getString2(R.string.mirror_open))) {
                    //开启了镜像
                    towords = DianjingApp.getString2(R.string.mirror_close);
                    ((TextView) findViewById(R.id.tv_mirror)).setText(towords);
                } else {
                    towords = DianjingApp.getString2(R.string.mirror_open);
                    ((TextView) findViewById(R.id.tv_mirror)).setText(towords);
                }
                EventBus.getDefault().post(new MirrorEvent());
            }
        });
        findViewById(R.id.iv_meiyan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MeiYanShowBean());
                // The beauty panel is a separate dialog built from the same context, and this
                // sheet is dismissed right after showing it.
                MeiYanNewDialog meiYanNewDialog = new MeiYanNewDialog(getContext());

                meiYanNewDialog.show();
                dismiss();
            }
        });
    }
}
