/*
 * View holder for the treasure-box result dialog; it writes three caller-formatted strings into
 * their text views.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 宝箱开奖框：中奖人昵称、奖池金币数和抽奖次数，背后是旋转的光圈（iv_baoxiangbg2）。
 */
public class BaoXiangDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_bao_xiang_delegate;
    }

    /**
     * Values are shown exactly as passed, so any units or number formatting must be done by the
     * caller.
     */
    public void fillViewWithData(String name, String dou, String num) {
        ((TextView) get(R.id.tv_baoxiang_name)).setText(name);
        ((TextView) get(R.id.tv_baoxiang_dou)).setText(dou);
        ((TextView) get(R.id.tv_baoxiang_num)).setText(num);
    }
}
