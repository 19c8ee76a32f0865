/*
 * Bottom sheet shown to an audience member in the live room with a single button. Tapping the
 * button posts a ClickLianMai event on the default EventBus and closes the sheet, so the real
 * action is left to whichever subscribers handle that event.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.event.ClickLianMai;
import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;
import com.ixnoria.up.now.live.ui.animation.FadeEnter.FadeEnter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;

import org.greenrobot.eventbus.EventBus;

public class AdudienceLianMaiDialog extends BottomBaseDialog<AdudienceLianMaiDialog> {
    BaseAnimatorSet mBasIn = new FadeEnter();

    public AdudienceLianMaiDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        showAnim(mBasIn);
        View inflate = View.inflate(mContext, R.layout.dialog_adudience_lianmai, null);
        return inflate;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(R.color.nocolor);//去掉dialog的边框
        // Clearing both flags leaves the live video behind the sheet undimmed and unblurred. The
        // transparent background removes the default frame.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

    }

    @Override
    public void setUiBeforShow() {
        findViewById(R.id.iv_lianmai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss, so subscribers are notified while the sheet
                // is still closing.
                EventBus.getDefault().post(new ClickLianMai());
                dismiss();
            }
        });
    }

}
