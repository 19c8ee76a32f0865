/*
 * Drives a lottery wheel panel with two areas, a new area and a VIP area, each with eight prize
 * slots filled from gift image URLs and counts. The area shown and the left or right option chosen
 * are kept in fields, so switching areas restores each area's last choice and its colors. A spin
 * turns the arrow image through several full turns to the centre of a chosen 45-degree slot, and
 * the resting angle is kept between spins. A running flag blocks area switches and new spins until
 * the animation ends, and an optional EndListener is told when a rotation stops. initPan must run
 * before setPanData, and the three-argument setPanData supplies the data that slot clicks read.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GiftPanDataBean;
import com.ixnoria.up.now.live.helper.PopupWindowHelper;
import com.ixnoria.up.now.live.ui.widget.ScrollTextView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.util.ArrayList;
import java.util.List;

public class GiftPanDelegate extends AppDelegate{
    /**
     * Prize slot image views in the order iv_1 to iv_8, filled by initPan; setPanData and the slot
     * click handlers index into it by position.
     */
    public List<ImageView> listImageViewList;
    /**
     * Count labels tv_1 to tv_8, parallel by index to listImageViewList.
     */
    public List<TextView> textViewList;
    /**
     * Angle in degrees where the arrow rests after the last rotation, reduced modulo 360 in
     * onAnimationEnd so each rotation starts from the arrow's current position.
     */
    private float mStartDegree = 0;
    /**
     * Milliseconds per full turn; run scales the spin duration by the number of turns covered, so
     * the speed stays about the same for any slot.
     */
    long ONE_WHEEL_TIME = 300;
    /**
     * True while the new area is shown and false for the VIP area; it chooses which list of
     * mPanData a slot click reads and which colors clickLeft and clickRight apply.
     */
    private boolean isNewArea = true;
    /**
     * Last option chosen in each area, true for left, so clickNewArea and clickVipArea can restore
     * the check state and colors when returning to an area.
     */
    private boolean newAreaChooseLeft = true;
    private boolean vipAreaChooseLeft = true;
    /**
     * Called when a rotation finishes; area switches set it to null, so the quick arrow reset they
     * start reports nothing.
     */
    public EndListener mEndListener;
    /**
     * Set by run and cleared only in onAnimationEnd; while it is true, area switches and
     * clickArrow show a toast and do nothing else.
     */
    private boolean arrowIsRun = false;
    /**
     * Data behind the slot click popups; only the three-argument setPanData sets it, so it must be
     * set before any slot is clicked.
     */
    private GiftPanDataBean mPanData;
    @Override
    public int getRootLayoutId() {
        return R.layout.liveroom_gift_pan;
    }

    /**
     * Switches to the new area. It refuses while a spin runs, then shows the area's views, arrow
     * image and animated wheel background, sets the one-time and ten-time labels, restores the
     * saved left or right choice with the chosen row in white and the other in the accent color,
     * and turns the arrow back to upright.
     */
    public void clickNewArea() {
        if (arrowIsRun) {
            ToastUtils.showTaost(getContext(), StringUtil.format(R.string.lotterying));
            return;
        }
        isNewArea = true;
        setDotVisbility(View.GONE);
        get(R.id.view_one).setVisibility(View.VISIBLE);
        get(R.id.view_two).setVisibility(View.GONE);
        get(R.id.view_left).setBackgroundResource(R.drawable.shape_select_left);
        get(R.id.view_right).setBackgroundResource(R.drawable.shape_select_right);
        get(R.id.tv_vip_introduce).setVisibility(View.GONE);
        get(R.id.iv_box).setVisibility(View.GONE);
        ((ImageView)get(R.id.iv_arrow)).setImageResource(R.mipmap.iv_arrow_new);
        // A new WebpAnimate is made on each switch and plays the new-area wheel resource in
        // simpleView_new; the VIP switch plays its own resource in the same view.
        WebpAnimate animate = new WebpAnimate(getContext());
        SimpleDraweeView simpleView = get(R.id.simpleView_new);
        animate.webpAnimateStartWithRes(getContext(),simpleView,R.mipmap.pan_new);
        ((TextView)get(R.id.tv_user_one)).setText(StringUtil.format(getContext(),R.string.play_one_time));
        ((TextView)get(R.id.tv_user_one_prize)).setText(StringUtil.format(getContext(),R.string.juan_x1));
        ((TextView)get(R.id.tv_user_two)).setText(StringUtil.format(getContext(),R.string.play_ten_time));
        ((TextView)get(R.id.tv_user_two_prize)).setText(StringUtil.format(getContext(),R.string.juan_x10));
        if (newAreaChooseLeft) {
            ((RadioButton)get(R.id.view_left)).setChecked(true);
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
        }else{
            ((RadioButton)get(R.id.view_right)).setChecked(true);
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
        }
        // Cleared before the reset rotation so no listener is told of it; a caller that needs a
        // stop callback must call setListener again after switching.
        mEndListener = null;
        // A 10 ms rotation from the current resting angle to 360; onAnimationEnd then stores 360 %
        // 360 = 0, so the next spin starts from upright. It does not set arrowIsRun.
        startAnimation(get(R.id.iv_arrow),10,mStartDegree,360);
    }

    public void setDotVisbility(int gone) {
        get(R.id.view_dot).setVisibility(gone);
    }

    /**
     * VIP counterpart of clickNewArea, with the VIP arrow, wheel, box and introduce text, the
     * juan_x10 and juan_x100 prize labels and its own accent color; unlike clickNewArea it leaves
     * the dot view as it is.
     */
    public void clickVipArea() {
        if (arrowIsRun) {
            ToastUtils.showTaost(getContext(), StringUtil.format(R.string.lotterying));
            return;
        }
        isNewArea = false;
        get(R.id.view_one).setVisibility(View.GONE);
        get(R.id.view_two).setVisibility(View.VISIBLE);
        get(R.id.iv_box).setVisibility(View.VISIBLE);
        get(R.id.view_left).setBackgroundResource(R.drawable.shape_select_left_vip);
        get(R.id.view_right).setBackgroundResource(R.drawable.shape_select_right_vip);
        get(R.id.tv_vip_introduce).setVisibility(View.VISIBLE);
        ((ImageView)get(R.id.iv_arrow)).setImageResource(R.mipmap.iv_arrow_vip);
        WebpAnimate animate = new WebpAnimate(getContext());
        SimpleDraweeView simpleView = get(R.id.simpleView_new);
        animate.webpAnimateStartWithRes(getContext(),simpleView,R.mipmap.pan_vip);
        ((TextView)get(R.id.tv_user_one)).setText(StringUtil.format(getContext(),R.string.play_one_time));
        ((TextView)get(R.id.tv_user_one_prize)).setText(StringUtil.format(getContext(),R.string.juan_x10));
        ((TextView)get(R.id.tv_user_two)).setText(StringUtil.format(getContext(),R.string.play_ten_time));
        ((TextView)get(R.id.tv_user_two_prize)).setText(StringUtil.format(getContext(),R.string.juan_x100));
        if (vipAreaChooseLeft) {
            ((RadioButton)get(R.id.view_left)).setChecked(true);
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
        }else{
            ((RadioButton)get(R.id.view_right)).setChecked(true);
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
        }
        // Same reset as in clickNewArea: drop the listener, then bring the arrow back to upright
        // in 10 ms.
        mEndListener = null;
        startAnimation(get(R.id.iv_arrow),10,mStartDegree,360);
    }

    /**
     * Starts the scrolling text with the given lines; a null or empty list returns early and
     * leaves whatever the scroller already shows.
     */
    public void setLamp(List<String> list){
        if (list == null || list.isEmpty()) {
            return;
        }
        ScrollTextView scrollTextView = get(R.id.tv_scroll);
        scrollTextView.setList(list);
        scrollTextView.startScroll();
    }

    public void stopLamp() {
        ScrollTextView scrollTextView = get(R.id.tv_scroll);
        scrollTextView.stopScroll();
    }

    /**
     * Records the left option for the current area and highlights it: the first row turns white
     * and the second row takes the area's accent color. clickRight does the reverse.
     */
    public void clickLeft() {
        if (isNewArea) {
            newAreaChooseLeft = true;
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
        }else{
            vipAreaChooseLeft = true;
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
        }
    }

    public void clickRight() {
        if (isNewArea) {
            newAreaChooseLeft = false;
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color._f9b030));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
        }else{
            vipAreaChooseLeft = false;
            ((TextView) get(R.id.tv_user_one)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
            ((TextView)get(R.id.tv_user_one_prize)).setTextColor(getContext().getResources().getColor(R.color._dca2ff));
            ((TextView)get(R.id.tv_user_two)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView)get(R.id.tv_user_two_prize)).setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Spins to slot whichOne unless a spin is already running, in which case only a toast is
     * shown.
     */
    public void clickArrow(int whichOne) {
        if (arrowIsRun) {
            ToastUtils.showTaost(getContext(), StringUtil.format(R.string.lotterying));
            return;
        }
        run(get(R.id.iv_arrow),whichOne);
    }

    public boolean isNewArea() {
        return isNewArea;
    }

    public boolean isArrowRun() {
        return arrowIsRun;
    }


    public boolean isNewAreaChooseLeft() {
        return newAreaChooseLeft;
    }

    public boolean isVipAreaChooseLeft() {
        return vipAreaChooseLeft;
    }

    /**
     * Collects the eight slot image views and eight count labels in matching order and gives each
     * image a click handler; it must run before setPanData, which loops over these lists.
     */
    public void initPan() {
        listImageViewList = new ArrayList<>();
        listImageViewList.add((ImageView) get(R.id.iv_1));
        listImageViewList.add((ImageView) get(R.id.iv_2));
        listImageViewList.add((ImageView) get(R.id.iv_3));
        listImageViewList.add((ImageView) get(R.id.iv_4));
        listImageViewList.add((ImageView) get(R.id.iv_5));
        listImageViewList.add((ImageView) get(R.id.iv_6));
        listImageViewList.add((ImageView) get(R.id.iv_7));
        listImageViewList.add((ImageView) get(R.id.iv_8));
        textViewList = new ArrayList<>();
        textViewList.add((TextView) get(R.id.tv_1));
        textViewList.add((TextView) get(R.id.tv_2));
        textViewList.add((TextView) get(R.id.tv_3));
        textViewList.add((TextView) get(R.id.tv_4));
        textViewList.add((TextView) get(R.id.tv_5));
        textViewList.add((TextView) get(R.id.tv_6));
        textViewList.add((TextView) get(R.id.tv_7));
        textViewList.add((TextView) get(R.id.tv_8));
        for (int i = 0; i < listImageViewList.size(); i++) {
            // Copied into a final local so each anonymous listener keeps its own slot index.
            final int index = i;
            listImageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the same index from the common list in the new area or from the vip
                    // list in the VIP area; a gift_id of 0 shows no popup, and any other prize
                    // opens its popup anchored at view_left.
                    if (isNewArea) {
                        GiftPanDataBean.CommonBean commonBean = mPanData.common.get(index);
                        if (commonBean.gift_id == 0) {//空奖品
                            return;
                        }
                        PopupWindowHelper.showGiftPopup(getContext(), get(R.id.view_left),commonBean);
                    }else{
                        GiftPanDataBean.CommonBean commonBean  =mPanData.vip.get(index);
                        if (commonBean.gift_id == 0) {//空奖品
                            return;
                        }
                        PopupWindowHelper.showGiftPopup(getContext(), get(R.id.view_left),commonBean);
                    }
                }
            });
        }
    }

    /**
     * Fills the eight slots; a null giftList, or one whose size is not exactly 8, leaves the slots
     * as they were. numList needs at least eight entries: a count of 0 shows the not_win text, and
     * any other count n shows as ×n, so 5 gives ×5.
     */
    public void setPanData(List<String> giftList,List<Integer> numList) {
        if (giftList == null || giftList.size() != 8) {
            return;
        }
        for (int i = 0; i < listImageViewList.size(); i++) {

            GlideUtil.disPlayByUrl(getContext(),giftList.get(i),listImageViewList.get(i));
            if (numList.get(i) == 0) {
                textViewList.get(i).setVisibility(View.VISIBLE);
                textViewList.get(i).setText(StringUtil.format(getContext(),R.string.not_win));
            }else{
                textViewList.get(i).setVisibility(View.VISIBLE);
                textViewList.get(i).setText("×" + String.valueOf(numList.get(i)));
            }
        }
    }

    /**
     * Fills the slots the same way as the two-argument form, but stores panData first, so slot
     * clicks keep it even when giftList fails the size check.
     */
    public void setPanData(List<String> giftList,List<Integer> numList,GiftPanDataBean panData) {
        mPanData = panData;
        if (giftList == null || giftList.size() != 8) {
            return;
        }
        for (int i = 0; i < listImageViewList.size(); i++) {
            GlideUtil.disPlayByUrl(getContext(),giftList.get(i),listImageViewList.get(i));
            if (numList.get(i) == 0) {
                textViewList.get(i).setVisibility(View.VISIBLE);
                textViewList.get(i).setText(StringUtil.format(getContext(),R.string.not_win));
            }else{
                textViewList.get(i).setVisibility(View.VISIBLE);
                textViewList.get(i).setText("×" + String.valueOf(numList.get(i)));
            }
        }
    }

    /**
     * Sets the running flag and picks t full turns, from 8 to 11, since Math.random() * 4
     * truncates to 0..3. The end angle is t turns plus the centre of the chosen 45-degree slot,
     * and the duration is 300 ms for each turn covered. For whichOne = 2 and t = 9, endDegree =
     * 3240 + 90 + 22.5 = 3352.5 and v = 300 * (9 + 112.5 / 360) = 2793.75, which gives 2793 ms.
     */
    public void run(View view,int whichOne) {
        arrowIsRun = true;
        int t = 8 + (int)(Math.random() * 4);

        float v = ONE_WHEEL_TIME * (t + (whichOne * 45 + 22.5f)/360);

        float endDegree = 360 * t + whichOne*45 + 22.5f;
        startAnimation(view,(long)v,mStartDegree,endDegree);
    }


    public void startAnimation(View view,long time,float begin,float degree){

        // Rotates about the view's own centre (0.5, 0.5 relative to itself) from begin to degree.
        RotateAnimation rotateAnimation = new RotateAnimation(begin,degree,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        rotateAnimation.setDuration(time);//动画时间
        // Keeps the arrow at the end angle after the animation; without it the view would return
        // to its layout angle while mStartDegree still holds the end angle.
        rotateAnimation.setFillAfter(true);//动画不反弹
        rotateAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stores the end angle modulo 360, so 3352.5 becomes 112.5 and the next rotation
                // starts where the arrow visibly rests. It then clears the running flag before
                // telling the listener, so the listener may start another spin.
                mStartDegree = degree;
                mStartDegree = mStartDegree % 360;
                arrowIsRun = false;
                if (mEndListener != null) {
                    mEndListener.stop();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotateAnimation);
    }

    /**
     * Shows the given total as plain digits in tv_my_prize_num.
     */
    public void setMyNum(int allPrizeNum){
        TextView mNum = get(R.id.tv_my_prize_num);
        mNum.setText(String.valueOf(allPrizeNum));
    }

    /**
     * Replaces the stop callback; area switches clear it again.
     */
    public void setListener(EndListener listener) {
        mEndListener = listener;
    }
    /**
     * Callback for the end of each rotation started through startAnimation while a listener is
     * set.
     */
    public interface EndListener{
        void stop();
    }
}
