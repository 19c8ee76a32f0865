/*
 * Shows and refreshes a popup anchored to a given view that lists three ranked slots from an
 * IMMsg36 message (avatar, nickname and count) above a countdown. The first call, or any call
 * after the popup was dismissed, inflates and shows a new popup and binds its views into fields.
 * Later calls while it is showing reuse those fields and only update the content. Each call
 * restarts a single shared CountDownTimer from the message's getHotOneGo seconds. When the timer
 * finishes, it calls livePage.sendMsg36() only if my36Show is true. The caller sets that flag
 * through setMy36Show, and the popup's close button clears it.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg36;
import com.ixnoria.up.now.live.liveroom.view.LivePageCommon;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;

/**
 *  封装抢头条Helper
 */
public class GrabHeadHelper{

    Context ctx; //传入的上下文

    /**
     * Kept between calls so that a message arriving while the popup is visible updates the same
     * window instead of stacking a new one.
     */
    public PopupWindow popupWindowTopFirst;//抢头条得先锋消息

    /**
     * The popup's views are bound only when a popup is built in getFirstPopupWindow, and they stay
     * null until then.
     */
    CustomRoundView iv_num_one = null;
    CustomRoundView iv_num_two = null;
    CustomRoundView iv_num_three = null;

    TextView tv_pop_name_one = null;
    TextView tv_pop_name_one_num = null;
    TextView tv_pop_name_two = null;
    TextView tv_pop_name_two_num = null;
    TextView tv_pop_name_three = null;
    TextView tv_pop_name_three_num = null;

    TextView tv_time = null;

    /**
     * At most one timer is active, because startGetFirstTop cancels the previous one before
     * creating the next.
     */
    CountDownTimer getFirstToplmTimer; //获得第一头条消息的时间

    LivePageCommon livePage; //传入的直播页
    GrabHeadHelper grabHeadHelper;
    View rlTopFireBg; //弹窗的锚点视图
    private boolean my36Show = false;//倒计时结束后是否刷新第一名

    public GrabHeadHelper(Context ctx, View rlTopFireBg,LivePageCommon livePage){
        this.rlTopFireBg=rlTopFireBg;
        this.ctx=ctx;
        this.livePage=livePage;
        grabHeadHelper=this;
    }
    /**
     * The countdown's onFinish reads this flag when it fires, not when the timer is created. The
     * close button also sets it back to false.
     */
    public void setMy36Show(boolean b){
        this.my36Show=b;
    }

    public boolean isMy36Show() {
        return my36Show;
    }



    /**
     * 抢头条窗口
     */
    public void getFirstPopupWindow(IMMsg36 imMsg36) {
        // A new popup is built only if none exists yet or the last one is no longer showing.
        // Otherwise the views bound on the earlier pass are reused, so the text updates below
        // always have non-null targets after the first call.
        if(null==popupWindowTopFirst||!popupWindowTopFirst.isShowing()) {

            View view = LayoutInflater.from(ctx).inflate(R.layout.popupwindow_top1, null);
            //设置popupwindow的内容、高度、宽度、并使焦点不在popupWindow上
            popupWindowTopFirst = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The constructor passed true for focusable, and this overrides it, so the popup does
            // not take input focus away from the live page underneath.
            popupWindowTopFirst.setFocusable(false);
            // 设置点击窗口以外的消失
            ColorDrawable dw = new ColorDrawable();
            // A no-argument ColorDrawable is transparent. Setting it gives the popup a background
            // without drawing anything visible.
            popupWindowTopFirst.setBackgroundDrawable(dw);
            // A MeasureSpec of 0 is UNSPECIFIED with size 0. The content therefore measures at its
            // natural wrap-content width before the popup is ever laid out.
            view.measure(0,0);
            int width = view.getMeasuredWidth();
            // The anchor has already been laid out, so its measured height is available here.
            int height=rlTopFireBg.getMeasuredHeight();

            // The popup drops below the anchor's bottom-left corner, shifted by integer-divided
            // offsets. For example, content 250 px wide and an anchor 90 px tall give offsets of
            // (-50, -30): 50 px to the left, and 30 px up over the anchor's lower third.
            popupWindowTopFirst.showAsDropDown(rlTopFireBg, -width / 5, -height/3);

            view.findViewById(R.id.iv_close_window).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowTopFirst.dismiss();
                    // The countdown is not cancelled here. Clearing the flag is what keeps its
                    // onFinish from calling sendMsg36.
                    my36Show = false;
                }
            });
            view.findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = (String) SPUtils.get(ctx, UserInfoConstant.USER_ID, "");
                    // Opens IpAddressContant.GET_TOP_RULE_URL through GoWebBrowserActivityUtil
                    // with the get_top string as its title. The fourth argument is passed as null.
                    GoWebBrowserActivityUtil.goWebBrowserActivity(ctx, IpAddressContant.GET_TOP_RULE_URL,DianjingApp.getString2(R.string.get_top),null);
                }
            });
            //初始化数据
            iv_num_one = (CustomRoundView) view.findViewById(R.id.iv_num_one);
            iv_num_two = (CustomRoundView) view.findViewById(R.id.iv_num_two);
            iv_num_three = (CustomRoundView) view.findViewById(R.id.iv_num_three);

            tv_pop_name_one = (TextView) view.findViewById(R.id.tv_pop_name_one);
            tv_pop_name_one_num  = (TextView) view.findViewById(R.id.tv_pop_name_one_num);
            tv_pop_name_two = (TextView) view.findViewById(R.id.tv_pop_name_two);
            tv_pop_name_two_num  = (TextView) view.findViewById(R.id.tv_pop_name_two_num);
            tv_pop_name_three = (TextView) view.findViewById(R.id.tv_pop_name_three);
            tv_pop_name_three_num  = (TextView) view.findViewById(R.id.tv_pop_name_three_num);

            tv_time = (TextView) view.findViewById(R.id.tv_getFisttime);
        }

        // A hot user id of 0 marks an empty slot. Its name shows the no_one_get text and its count
        // is formatted from 0. Slots two and three below follow the same rule independently.
        if (imMsg36.getHotUserid1() != 0) {
            tv_pop_name_one.setText(imMsg36.getHotNickname1());
            tv_pop_name_one_num.setText(StringUtil.format(ctx, R.string.ge, imMsg36.getHotGotnum1()));
        }else {
            tv_pop_name_one.setText(DianjingApp.getString2(R.string.no_one_get));
            tv_pop_name_one_num.setText(StringUtil.format(ctx, R.string.ge, 0));
        }

        if (imMsg36.getHotUserid2() != 0) {
            tv_pop_name_two.setText(imMsg36.getHotNickname2());
            tv_pop_name_two_num.setText(StringUtil.format(ctx, R.string.ge, imMsg36.getHotGotnum2()));
        }else {
            tv_pop_name_two.setText(DianjingApp.getString2(R.string.no_one_get));
            tv_pop_name_two_num.setText(StringUtil.format(ctx, R.string.ge, 0));
        }

        if (imMsg36.getHotUserid3() != 0) {
            tv_pop_name_three.setText(imMsg36.getHotNickname3());
            tv_pop_name_three_num.setText(StringUtil.format(ctx, R.string.ge, imMsg36.getHotGotnum3()));
        }else {
            tv_pop_name_three.setText(DianjingApp.getString2(R.string.no_one_get));
            tv_pop_name_three_num.setText(StringUtil.format(ctx, R.string.ge, 0));
        }

        // The countdown restarts on every call, so each new message resets the remaining time to
        // its own getHotOneGo value.
        startGetFirstTop(tv_time, imMsg36.getHotOneGo());

        // All three avatars are requested even for empty slots, and any failed load shows
        // no_icon_tip2x. An exception thrown while starting the loads is caught and ignored after
        // the text and timer are already set.
        try{
            Glide.with(ctx)
                .load(imMsg36.getHotHeadimg1()).asBitmap()
                .error(R.drawable.no_icon_tip2x)
                .into(iv_num_one);
            Glide.with(ctx)
                .load(imMsg36.getHotHeadimg2()).asBitmap()
                .error(R.drawable.no_icon_tip2x)
                .into(iv_num_two);
            Glide.with(ctx)
                .load(imMsg36.getHotHeadimg3()).asBitmap()
                .error(R.drawable.no_icon_tip2x)
                .into(iv_num_three);
        } catch (Exception e){

        }
    }
    /**
     * 开始倒计时获取玩家第一头条
     */
    private void startGetFirstTop(final TextView textView, int time) {
        // Cancelling first stops an older timer from also writing into the same TextView and
        // firing a second onFinish.
        if(getFirstToplmTimer!=null){
            getFirstToplmTimer.cancel();
        }
        // The time is in seconds and the timer ticks once per second. For example, 90 becomes
        // 90000 ms and gives roughly 90 ticks. The multiplication is done in int, so values above
        // 2147483 overflow before widening to long. A zero or negative result makes the timer
        // finish at once, with no ticks.
        getFirstToplmTimer=new CountDownTimer(time*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining milliseconds through TransMillsToMinUtils.timeParse and
                // shows them in the popup's time view.
                String ss=TransMillsToMinUtils.timeParse(millisUntilFinished);
                textView.setText(ss);
            }

            @Override
            public void onFinish() {
                // The flag is read when the timer ends, so closing the popup before then
                // suppresses the call.
                if(my36Show){
                    livePage.sendMsg36();
                }
            }
        };
        getFirstToplmTimer.start();
    }


}
