/*
 * View holder for the wheel-coupon gift dialog: it shows the chosen gift, offers three amounts
 * that depend on the area and shows the balance read from the app singleton at call time, so
 * callers must call again after the balance changes.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialGiftBean;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

/**
 * 转盘券送礼框：礼物图和名字、三个数量选项（rb1/rb2/rb3）、我的余额和“送出”按钮。
 */
public class GetCouponDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_get_coupon_delegate;
    }

    /**
     * 显示当前余额（DianjingApp 里保存的豆子数）。
     */
    public void setDou() {
        ((TextView) get(R.id.tv_dou)).setText(String.valueOf(DianjingApp.getInstance().getBeanNum()));
    }

    /**
     * 新手区可选 1/10/100 个，其余 10/100/300 个；默认选第一项。
     */
    public void setView(boolean isNewArea) {
        // For example, isNewArea false gives 10, 100 and 300 on rb1 to rb3 with rb1, 10, checked;
        // each array has exactly three entries, one per button.
        int[] nums = isNewArea ? new int[]{1, 10, 100} : new int[]{10, 100, 300};
        ((RadioButton) get(R.id.rb1)).setText(String.valueOf(nums[0]));
        ((RadioButton) get(R.id.rb2)).setText(String.valueOf(nums[1]));
        ((RadioButton) get(R.id.rb3)).setText(String.valueOf(nums[2]));
        ((RadioButton) get(R.id.rb1)).setChecked(true);
    }

    public void fillView(DialGiftBean.ArrayDataBean gift) {
        // gift must be non-null; the picture loads through the root view's context into the gift
        // image view.
        GlideUtil.disPlayByUrl(getRootView().getContext(), gift.pic, (ImageView) get(R.id.iv_gift));
        ((TextView) get(R.id.tv_gift_name)).setText(gift.name);
    }
}
