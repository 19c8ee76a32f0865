/*
 * View holder for the newcomer gift dialog; it writes the gift name and a prefixed count from a
 * ReceiveGiftsBean.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ReceiveGiftsBean;

/**
 * 新人进房领到礼物的提示框：礼物名和数量，点“确定”把礼物送给主播。
 */
public class FirstGetGiftDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_first_get_gift_delegate;
    }

    /**
     * bean 为 null 时保持布局默认内容。数量显示成 “X3” 的样子。
     */
    public void fillWithData(ReceiveGiftsBean bean) {
        // The null check keeps a missing bean from throwing when its fields are read below.
        if (bean == null) {
            return;
        }
        ((TextView) get(R.id.tv_gift_name)).setText(bean.gift_name);
        ((TextView) get(R.id.tv_gift_num)).setText("X" + bean.gift_num);
    }
}
