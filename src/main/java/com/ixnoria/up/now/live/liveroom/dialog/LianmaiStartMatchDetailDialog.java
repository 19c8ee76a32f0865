/*
 * Shows a bottom dialog with the details of an incoming PK match taken from an IMMsg32: subject,
 * punishment and duration. onCreateView sets a flip-in enter animation and no exit animation, then
 * fills the text views from the message. onStart makes the window background transparent and turns
 * off dimming and blurring behind the dialog.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.ui.animation.FlipEnter.FlipVerticalSwingEnter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.List;

public class LianmaiStartMatchDetailDialog extends BottomBaseDialog<LianmaiStartMatchDetailDialog> {

    TextView mTVThemeContent, mTVPunish, mTVTime;
    EditText etLmZbid;
    TextView tvChooseOnlinezb;
    private List<Integer> resultData;
    /**
     * Defaults to 300. The shown code never reads it; the displayed duration comes from imMsg32
     * instead.
     */
    private int time = 300;
    IMMsg32 imMsg32;

    public LianmaiStartMatchDetailDialog(Context context, IMMsg32 imMsg32) {
        super(context);
        this.imMsg32 = imMsg32;

    }

    @Override
    public View onCreateView() {
        // The animations are set before inflating so they are in place when the base dialog shows
        // itself.
        showAnim(new FlipVerticalSwingEnter());
        dismissAnim(null);
        View inflate = View.inflate(mContext, R.layout.dialog_startmatch_detail, null);
        etLmZbid = (EditText) inflate.findViewById(R.id.et_lm_zbid);
        tvChooseOnlinezb = (TextView) inflate.findViewById(R.id.tv_choose_onlinezb);
        mTVThemeContent = (TextView) inflate.findViewById(R.id.tv_theme_content);
        mTVPunish = (TextView) inflate.findViewById(R.id.tv_punishment_content);
        mTVTime = (TextView) inflate.findViewById(R.id.tv_time);
        mTVThemeContent.setText(imMsg32.getPksubject());
        mTVPunish.setText(imMsg32.getPkpunish());
        // The match time is divided by 60 and formatted with R.string.min_front. For example, 300
        // becomes 5.
        mTVTime.setText(StringUtil.format(getContext(), R.string.min_front, new Object[]{imMsg32.getPktime() / 60}));

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart so these window settings are applied on top of any defaults set
        // there.
        getWindow().setBackgroundDrawableResource(R.color.nocolor);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

    }

}
