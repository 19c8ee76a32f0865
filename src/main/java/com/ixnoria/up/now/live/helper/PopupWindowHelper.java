/*
 * Shows two kinds of popup anchored to a given view. The first is a get-beans hint placed up and
 * to the left of the anchor. The second is a gift card with picture, name, count and price, which
 * sits above the anchor and closes from its close button. Both popups are focusable and touchable,
 * with a background drawable so they also close on outside touches.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GiftPanDataBean;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;

/**
 * 获豆popup帮助类
 */

public class PopupWindowHelper {

    public static void showGetBeansPopup(Context context, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_get_beans_bg_new, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // Measuring with unspecified specs (0) gives the content a size before it is shown.
        contentView.measure(0, 0);
        // Offsets depend on the anchor: x = -2 × anchor width + 5 dp and y = -2 × anchor height -
        // 10 dp. Example: a 40 px anchor at 2x density gives x -70 and y -100, shifting the popup
        // left and up from the anchor's bottom-left.
        popupWindow.showAsDropDown(view, -view.getMeasuredWidth() * 2 + ScreenUtils.dp2px(5), -view.getHeight() * 2 - ScreenUtils.dp2px(10));

    }


    public static void showGiftPopup(Context context, View view, GiftPanDataBean.CommonBean giftInfo) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
        ImageView iv = contentView.findViewById(R.id.iv);
        TextView tvName = contentView.findViewById(R.id.tv_name);
        TextView tvNum = contentView.findViewById(R.id.tv_num);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        GlideUtil.disPlayByUrl(context, giftInfo.pic, iv);
        tvName.setText(giftInfo.name);
        // Shown as an asterisk followed by the gift value.
        tvNum.setText("*" + giftInfo.value);
        tvContent.setText(StringUtil.format(context, R.string.price_to_beans, giftInfo.gold));
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        contentView.measure(0, 0);
        // showAsDropDown starts just below the anchor; moving up by the anchor's height, 12 dp and
        // the popup's own height puts the popup's bottom 12 dp above the anchor's top.
        popupWindow.showAsDropDown(view, 0, -view.getMeasuredHeight() - ScreenUtils.dp2px(12) - contentView.getMeasuredHeight());

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
