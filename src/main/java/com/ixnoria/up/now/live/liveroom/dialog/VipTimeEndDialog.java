/*
 * Shows a popup with the user's VIP expiry date and VIP level badge, taken from the login data. It
 * has a cancel button that dismisses the popup and a confirm button that opens the VIP mall page.
 * Both buttons are wired in onCreateView, where the date and badge are also read.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VipTimeEndDialog extends BaseAlertDialog<VipTimeEndDialog> {
    private Context ctx;
    private UserLoginBean userLoginBean;
    private String selfid;


    public VipTimeEndDialog(Context ctx, UserLoginBean userLoginBean, String selfId, GetLevelResBean getLevelResBean) {
        super(ctx);
        mIsPopupStyle = true;
        this.ctx = ctx;
        this.userLoginBean = userLoginBean;
        this.selfid = selfId;
        List<GetLevelResBean.VipLevelDataBean> vipList = new ArrayList<>();
        vipList.addAll(getLevelResBean.getVipLevelData());
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.vip_time_end_dialog, null);
        TextView vip_dialog_cancel = (TextView) inflate.findViewById(R.id.vip_dialog_cancel);
        TextView vip_dialog_yes = (TextView) inflate.findViewById(R.id.vip_dialog_yes);
        TextView vip_dialog_lefttime = (TextView) inflate.findViewById(R.id.vip_dialog_lefttime);
        ImageView iv_vip_end_icon = (ImageView) inflate.findViewById(R.id.iv_vip_end_icon);
        vip_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vip_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBuyVipMsg();
            }
        });

        // Reads index 0 of the login result data, so that list must hold at least one entry or
        // get(0) throws.
        String expdate = userLoginBean.getResultData().get(0).getExpdate();
        vip_dialog_lefttime.setText(StringUtil.format(ctx, R.string.h_end, expdate));
        // Any exception from the badge load is caught and leaves the image view unset. If the
        // Glide load itself fails, no_icon_tip2x is shown instead.
        try {
            Glide.with(ctx).load(ResourceUtils.getVipPic(userLoginBean.getResultData().get(0)
                    .getVip_level())).error(R.drawable.no_icon_tip2x).into(iv_vip_end_icon);
        } catch (Exception e) {
        }
        return inflate;
    }

    /**
     * Reached from the confirm button; it opens the VIP mall page through getCodeForShop and does
     * not dismiss the dialog.
     */
    private void getBuyVipMsg() {
        getCodeForShop(selfid);
    }


    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }

    /**
     * 打开购买vip界面
     */
    private void getCodeForShop(String id) {
        GoWebBrowserActivityUtil.goToVipMall(getContext(),  "2", 0);
    }

}
