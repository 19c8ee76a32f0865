/*
 * Shows room entrance effects for users with a rider or guard status, one entry at a time. show
 * picks the rider index and marks guards. showTheRider builds an entry with formatted text and
 * appends it to linkedList. start pops the head and plays a rider image and a text banner for it.
 * isShow blocks a second entry while one is on screen. After a normal show, only the banner's end
 * clears it and calls start again, so the banner animation drives the queue, and a failure while
 * showing an entry skips to the next.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.ui.animation.MyAnimatorListener;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.AnimationHelper3;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.RiderDanmakuEntity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.util.LinkedList;
import java.util.List;

public class RoomComRiderHelper {

    /**
     * Entries waiting to be shown, first in first out; the one on screen has already been removed.
     */
    protected LinkedList<RiderDanmakuEntity> linkedList = new LinkedList<>();
    /**
     * True from the moment a banner is set up until its slide ends or showing it throws.
     */
    protected boolean isShow = false;
    boolean myShield = true;
    public Context ctx;
    private RoomComRiderHelper mHelper;

    public void setMyShield(boolean myShield) {
        this.myShield = myShield;
    }

    protected GetLevelResBean getLevelResBean;
    protected TextView tv_zuoqiSnickname;
    protected LinearLayout ll_zuoqi;
    protected RelativeLayout rel_zuoqi_parent;
    SimpleDraweeView sdvActiveEnter;

    public RoomComRiderHelper(Context context, SimpleDraweeView sdvActiveEnter,
                              LinearLayout ll_zuoqi,
                              TextView tv_zuoqiSnickname,
                              RelativeLayout rel_zuoqi_parent) {
        this.ctx = context;
        getLevelResBean = ResourceUtils.getmResBean();
        this.sdvActiveEnter = sdvActiveEnter;
        this.ll_zuoqi = ll_zuoqi;
        this.tv_zuoqiSnickname = tv_zuoqiSnickname;
        this.rel_zuoqi_parent = rel_zuoqi_parent;
    }

    /**
     * Levels 1 to 9 become rider indexes 0 to 8 and are queued for everyone; guards get vipLevel
     * -99 so the banner uses the guard style. Other levels are queued only for guards. Level 0
     * gives index -1, an entry with empty text and no rider image. Level 10 or more gives an index
     * with no case, so nothing is added.
     */
    public void show(int level, RoomInfoBean roomInfoBean, String snickname, int vipLevel, boolean myShield) {
        //座骑显示
        if (level < 10 && level > 0) {
            // myShield true together with the stored "shield" preference "1" turns queuing off;
            // otherwise it is on. The else branch applies the same rule.
            if (myShield&&"1".equals(SPUtils.get(ctx, "shield","-1") )) {
                this.setMyShield(false);
            } else {
                this.setMyShield(true);
            }
            if (roomInfoBean.getIsGuard() >= 1) {
                showTheRider(level - 1, snickname, -99, roomInfoBean);
            } else {
                showTheRider(level - 1, snickname, vipLevel, roomInfoBean);
            }
        } else {
            if (myShield&&"1".equals(SPUtils.get(ctx, "shield","-1") )) {
                this.setMyShield(false);
            } else {
                this.setMyShield(true);
            }
            if (roomInfoBean.getIsGuard() >= 1) {
                showTheRider(level - 1, snickname, -99, roomInfoBean);
            }
        }
    }

    /**
     * 添加要显示的座骑进入队列,同时开始执行
     *
     * @param level
     * @param nickname2
     */
    public void showTheRider(int level, String nickname2, int vipLevel, RoomInfoBean roomInfoBean) {
        // When queuing is off, the entry is dropped and start is not called.
        if (!myShield)
            return;
        // A level without a case adds nothing, but start still runs.
        switch (level) {
            case -1:
                linkedList.add(new RiderDanmakuEntity(ctx, "", vipLevel, roomInfoBean, level));
                break;
            case 0:
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.wuya, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 1:
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.ersixiong, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 2:
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.houge, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 3:
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.dazong, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 4:
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.maikailun, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 5:
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.youtin, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 6://飞机
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.feiji, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 7://坦克
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.tank, nickname2), vipLevel, roomInfoBean, level));
                break;
            case 8:
                linkedList.add(new RiderDanmakuEntity(ctx, StringUtil.format(ctx, R.string.qianting, nickname2), vipLevel, roomInfoBean, level));
                break;
        }
        start();
    }

    /**
     * 开始从列表中取出座骑信息，并显示提示信息，执行座骑动画
     *
     */
    protected void start() {
        // With an empty list, removeFirst throws NoSuchElementException, which is swallowed and
        // ends the chain. Exceptions thrown while showing the entry are logged, isShow is cleared
        // and the next queued entry is tried.
        if (isShow) return;
        try {
            RiderDanmakuEntity pop = linkedList.removeFirst();
            showRiderImage(pop);
            showRiderDanmu(pop);
        } catch (Exception e) {
            e.printStackTrace();
            isShow = false;
            if (!linkedList.isEmpty()) {
                start();
            }
        }
    }

    protected void showRiderImage(RiderDanmakuEntity danmakuBean) {
        // Without rider level data no image is shown; the banner is still shown.
        if (getLevelResBean.getRideLevelData() == null) {
            return;
        }
        //无座骑直接弹出座骑信息
        if (danmakuBean.userRiderLevel < 0) {
            // Index -1 only makes the view visible: no image is loaded and no slide is started.
            sdvActiveEnter.setVisibility(View.VISIBLE);
            return;
        }
        // The index picks the rider entry by position. An index past the end of the list throws,
        // and start catches it and moves on.
        GetLevelResBean.RideLevelDataBean leveBean = getLevelResBean.getRideLevelData().get(danmakuBean.userRiderLevel);
        String url = leveBean.getPic();
        // A new animator for each entry; runTranslateAnimation1 stops this field when the slide
        // ends.
        webpActiveAnimate = new WebpAnimate(ctx);
        sdvActiveEnter.setVisibility(View.VISIBLE);

        // Width and height are dp strings from the level data. A non-numeric value throws before
        // the banner is set up, so isShow stays false and start tries the next entry.
        Float WidPix = Float.parseFloat(leveBean.getWidth());
        final Float hPix = Float.parseFloat(leveBean.getHeight());
        // Sizes the view in px from those dp values, pinned to the parent's right edge and centred
        // vertically.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, WidPix), ScreenUtils.dp2px(ctx,
                hPix));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sdvActiveEnter.setLayoutParams(layoutParams);
        // A failed image load either hides the view or is ignored; the slide below runs in both
        // cases.
        try {
            webpActiveAnimate.webpAnimateStartWithUrl(ctx, sdvActiveEnter, url);
        } catch (OutOfMemoryError e) {
            sdvActiveEnter.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // Uses the image width in px as the start offset and minus the screen width as the end
        // offset.
        runTranslateAnimation1(sdvActiveEnter, ScreenUtils.dp2px(ctx, WidPix), -ScreenUtils.getScreenW(ctx), 3000);
    }

    protected void showRiderDanmu(RiderDanmakuEntity danmakuBean) {
        // Set before any view work, so if anything below throws, start's catch clears it again.
        isShow = true;
        rel_zuoqi_parent.setVisibility(View.VISIBLE);
        ll_zuoqi.setVisibility(View.VISIBLE);
        // -99 marks a guard. The nickname line is replaced by the avatar, VIP badge, rich level
        // and name, and the banner gets a 20 dp left margin.
        if (danmakuBean.vipLevel == -99) {
            String img=danmakuBean.roomInfoBean.getPhoto();
            tv_zuoqiSnickname.setVisibility(View.GONE);
            rel_zuoqi_parent.findViewById(R.id.rel_guard_head).setVisibility(View.VISIBLE);
            rel_zuoqi_parent.findViewById(R.id.ll_guard).setVisibility(View.VISIBLE);
            CustomRoundView roundView = (CustomRoundView) rel_zuoqi_parent.findViewById(R.id.crv_suser);
            GlideUtil.disPlayByUrl(ctx,img, roundView);
            ImageView iv_vip = (ImageView) rel_zuoqi_parent.findViewById(R.id.iv_vip);
            TextView tv_my_level = (TextView) rel_zuoqi_parent.findViewById(R.id.tv_my_level);
            List<GetLevelResBean.VipLevelDataBean> vipLevelData = getLevelResBean.getVipLevelData();
            if (danmakuBean.roomInfoBean.getVip() > 0) {
                iv_vip.setVisibility(View.VISIBLE);
                for (int i = 0; i < vipLevelData.size(); i++) {
                    // Badges are matched by comparing the level text with the room's VIP number
                    // turned into a string.
                    if (vipLevelData.get(i).getViplevel().equals("" + danmakuBean.roomInfoBean.getVip())) {
                        GlideUtil.disPlayByUrl(ctx,vipLevelData.get(i).getPic(), iv_vip);
                        break;
                    }
                }
            } else {
                iv_vip.setVisibility(View.GONE);
            }
            tv_my_level.setText(danmakuBean.roomInfoBean.getRichLevel() + "");
            tv_my_level.setBackgroundResource(ResourceUtils.getRichBackground(danmakuBean.roomInfoBean.getRichLevel()));
            TextView tv_guard_name = (TextView) rel_zuoqi_parent.findViewById(R.id.tv_guard_name);
            tv_guard_name.setText(danmakuBean.roomInfoBean.getNickname());

            // -1 is MATCH_PARENT width; the height is 30 dp.
            RelativeLayout.LayoutParams dataBean = new RelativeLayout.LayoutParams(-1, ScreenUtils.dp2px(ctx, 30));
            dataBean.addRule(RelativeLayout.CENTER_VERTICAL);
            dataBean.leftMargin = ScreenUtils.dp2px(ctx, 20);
            ll_zuoqi.setLayoutParams(dataBean);
        } else {
            tv_zuoqiSnickname.setVisibility(View.VISIBLE);
            rel_zuoqi_parent.findViewById(R.id.rel_guard_head).setVisibility(View.GONE);
            rel_zuoqi_parent.findViewById(R.id.ll_guard).setVisibility(View.GONE);
            RelativeLayout.LayoutParams dataBean = new RelativeLayout.LayoutParams(-1, ScreenUtils.dp2px(ctx, 30));
            dataBean.addRule(RelativeLayout.CENTER_VERTICAL);
            ll_zuoqi.setLayoutParams(dataBean);
        }

        // Holds the drawable id chosen for the banner background, not a level.
        int viplevel = getvipLevel(danmakuBean.vipLevel);
        ll_zuoqi.setBackground(ctx.getResources().getDrawable(viplevel));
        tv_zuoqiSnickname.setText(danmakuBean.gamecontent);
        // The banner slides from one screen width to minus one screen width, and the end of this
        // slide starts the next entry.
        runZuoqiDanMu(rel_zuoqi_parent, ScreenUtils.getScreenW(ctx), -ScreenUtils.getScreenW(ctx));

    }

    WebpAnimate webpActiveAnimate;

    /**
     * When the slide ends, stops the image animation and makes the view invisible while keeping
     * its place in the layout.
     */
    protected void runTranslateAnimation1(final View v, int xDelta, int toXDelta, int duration) {
        AnimationHelper3.createTranslateAnim(v, xDelta, toXDelta).addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                webpActiveAnimate.stopWebpAnmi();
                sdvActiveEnter.clearAnimation();
                sdvActiveEnter.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * After a normal show, this is the only place that clears isShow and pulls the next entry from
     * the queue.
     */
    protected void runZuoqiDanMu(final View view, int xDelta, int toXDelta) {

        AnimationHelper3.createTranslateAnim(view, xDelta, toXDelta).addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                ll_zuoqi.clearAnimation();
                ll_zuoqi.setVisibility(View.GONE);
                rel_zuoqi_parent.setVisibility(View.GONE);
                isShow = false;
                start();
            }
        });

    }

    /**
     * VIP levels 3 to 9 each get their own banner, -99 gets the guard banner, and every other
     * value gets the blank one. For example, 2 or 10 both give the blank background.
     */
    protected int getvipLevel(int currentViplevel) {
        int currentLevel = R.drawable.bg_video_rider_blank_vip;
        switch (currentViplevel) {
            case 9:
                currentLevel = R.drawable.entervip9;
                break;
            case 8:
                currentLevel = R.drawable.entervip8;
                break;
            case 7:
                currentLevel = R.drawable.entervip7;
                break;
            case 6:
                currentLevel = R.drawable.entervip6;
                break;
            case 5:
                currentLevel =R.drawable.entervip5;
                break;
            case 4:
                currentLevel = R.drawable.entervip4;
                break;
            case 3:
                currentLevel = R.drawable.entervip3;
                break;
            default:
                break;
        }
        if (currentViplevel == -99) {
                currentLevel = R.drawable.bg_guard;
        }
        return currentLevel;
    }

}
