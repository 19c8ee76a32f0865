/*
 * Shows the result of opening a red packet, chosen by the wintype code passed to the constructor:
 * a cash amount, a not-won notice, or a rider card with its picture. onCreateView inflates the
 * layout, makes the confirm area dismiss the dialog, then fills the views once through initData.
 * The level resource bean supplies the rider pictures by list position.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 红包领取结果弹窗
 */

public class CanGetRedBagDialog extends BaseAlertDialog<CanGetRedBagDialog> {
    private TextView tv_redBagNum;
    private TextView tvRedTitle;
    private ImageView ivRedBag;
    /**
     * Raw result value. For cash it is a number in hundredths that initData divides by 100; for
     * rider cards it is "1" to "3".
     */
    private String moneyNun;
    private int wintype;
    private Context ctx;
    private GetLevelResBean getLevelResBean;

    public CanGetRedBagDialog(Context context, String moneyNun, int wintype, GetLevelResBean getLevelResBean) {
        super(context);
        this.ctx = context;
        this.moneyNun = moneyNun;
        this.wintype = wintype;
        this.getLevelResBean = getLevelResBean;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.red_bag_dialog, null);
        tv_redBagNum = (TextView) inflate.findViewById(R.id.tv_redBagNum);
        tvRedTitle = (TextView) inflate.findViewById(R.id.tv_get_red_title);
        ivRedBag = (ImageView) inflate.findViewById(R.id.iv_redBag);
        RelativeLayout rel_ensure = (RelativeLayout) inflate.findViewById(R.id.rel_ensure);
        rel_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initData();
        return inflate;
    }

    private void initData() {
        //      1现金 2 未获得  3骑手卡
        switch (wintype) {
            case 1:
                // Example: moneyNun "1234" becomes 12.34 and "5" becomes 0.05 before going into
                // the mei_front_s template. A non-numeric string makes parseDouble throw here.
                tv_redBagNum.setText(StringUtil.format(ctx, R.string.mei_front_s, format2(Double.parseDouble(moneyNun) / 100)));

                break;
            case 2:
                // The not-won text is set only when the value is exactly "0"; any other value
                // keeps the layout's default text.
                if (moneyNun.equals("0")) {
                    tv_redBagNum.setText(DianjingApp.getString2(R.string.tomorrow_open));
                }

                break;
            case 3:
                // Card values "1", "2" and "3" pick entries 0, 1 and 2 of the ride level list. Any
                // exception, such as a shorter list or a null bean, is swallowed and leaves the
                // picture and text as laid out.
                try {
                    tvRedTitle.setText(DianjingApp.getString2(R.string.get_rider));
                    if (moneyNun.equals("1")) {
                        Glide.with(ctx).load(getLevelResBean.getRideLevelData().get(0).getPic_sta()).into(ivRedBag);
                        tv_redBagNum.setText(DianjingApp.getString2(R.string.wuya_1));
                    } else if (moneyNun.equals("2")) {
                        Glide.with(ctx).load(getLevelResBean.getRideLevelData().get(1).getPic_sta()).into(ivRedBag);
                        tv_redBagNum.setText(DianjingApp.getString2(R.string.ersixiong_1));

                    } else if (moneyNun.equals("3")) {
                        Glide.with(ctx).load(getLevelResBean.getRideLevelData().get(2).getPic_sta()).into(ivRedBag);
                        tv_redBagNum.setText(DianjingApp.getString2(R.string.houge_1));

                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Rounds half up to exactly two decimals, so 0.125 becomes "0.13" and 3 becomes "3.00".
     */
    private static String format2(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }
}
