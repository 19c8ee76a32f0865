/*
 * Bottom dialog offering an audience member a screenshot or a link-up request. The screenshot
 * button posts a ScreenShot event on EventBus and closes. The link-up button shows a toast when
 * the hosting activity is LiveAduComputerActivity or the anchor is not online, and otherwise opens
 * AdudienceLianMaiDialog and closes. Online status is captured once at construction and does not
 * update while the dialog is open.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.event.ScreenShot;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;
import com.ixnoria.up.now.live.ui.animation.FadeEnter.FadeEnter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveAdudienceDialog extends BottomBaseDialog<LiveAdudienceDialog> {
    BaseAnimatorSet mBasIn = new FadeEnter();
    private Context ctx;
    private Activity activity;
    private boolean masterOnLine;

    public LiveAdudienceDialog(Context context, Activity activity, boolean masterOnLine) {
        super(context);
        ctx = context;
        this.activity = activity;
        this.masterOnLine = masterOnLine;
    }


    @Override
    public View onCreateView() {
        showAnim(mBasIn);
        View view = View.inflate(mContext, R.layout.dialog_live_adudience, null);
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 10dp padding on the left, right and bottom keeps the dialog off the screen edges; top
        // padding is zero.
        getWindow().getDecorView().setPadding(ScreenUtils.dp2px(10), 0,
                ScreenUtils.dp2px(10), ScreenUtils
                        .dp2px(10));
    }


    @Override
    public void setUiBeforShow() {
        findViewById(R.id.iv_jiepin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ScreenShot());
                dismiss();
            }
        });
        findViewById(R.id.iv_lianmai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact class comparison, so only LiveAduComputerActivity itself, not a subclass,
                // gets the unsupported toast.
                if (activity.getClass() == LiveAduComputerActivity.class) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.room_not_support));
                } else {
                    // Uses the value passed to the constructor; the dialog stays open when the
                    // anchor is offline.
                    if (masterOnLine) {
                        new AdudienceLianMaiDialog(ctx).show();
                        dismiss();
                    } else
                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.master_not_online));
                }
            }
        });
    }
}
