/*
 * Queues guard announcements and plays them one after another. Each showGuard call appends an
 * entry holding two nicknames, starts a rotating light behind the banner and tries to slide the
 * banner across the screen. The showShenDanmu flag marks a banner in flight, so a call made while
 * one runs only queues its entry. When a slide ends, the listener hides the banner and light,
 * drops the head entry and, if more remain, starts the light and banner again for the next one.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.animation.MyAnimatorListener;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.AnimationHelper3;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.RiderDanmakuEntity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.util.ArrayList;
import java.util.List;

public class RoomGuardRiderHelper {
    protected boolean showShen = false;
    protected List<Integer> shenList = new ArrayList<>();
    /**
     * Pending banners in arrival order; index 0 is the banner on screen or the next to show, and
     * it is removed only when its slide ends.
     */
    protected List<RiderDanmakuEntity> riderShenList = new ArrayList<>();
    Context ctx;
    RelativeLayout rel_guard_light;
    public WebpAnimate webpShenAniate;
    LinearLayout ll_guard;
    /**
     * True from the start of a slide until its end listener runs, so showShenDanmu cannot start a
     * second slide over the first.
     */
    protected boolean showShenDanmu = false;
    private ImageView iv_guard_bg;

    public RoomGuardRiderHelper(RelativeLayout rel_guard_light, LinearLayout ll_guard) {
        this.ctx = rel_guard_light.getContext();
        this.rel_guard_light = rel_guard_light;
        this.ll_guard = ll_guard;
        webpShenAniate = new WebpAnimate(ctx);
    }

    public void showGuard(String sNickName, String dNickName) {
        shenList.add(0);
        // Arguments go in as dNickName then sNickName; showShenDanmu reads them back by field
        // name.
        riderShenList.add(new RiderDanmakuEntity(ctx, dNickName, sNickName));
        startActionAnim();
        showShenDanmu();
    }

    private void startActionAnim() {
        rel_guard_light.setVisibility(View.VISIBLE);
        // Looked up again each time the light starts; the end listener reads this field to stop
        // the rotation.
        iv_guard_bg = (ImageView) rel_guard_light.findViewById(R.id.iv_light_guard);
        Animation operatingAnim = AnimationUtils.loadAnimation(ctx, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            iv_guard_bg.startAnimation(operatingAnim);
        }
    }

    protected void showShenDanmu() {
        if (riderShenList.size() == 0) {
            return;
        }
        if (showShenDanmu) {
            return;
        }
        ll_guard.setVisibility(View.VISIBLE);
        rel_guard_light.setVisibility(View.VISIBLE);
        RiderDanmakuEntity riderDanmakuEntity = riderShenList.get(0);
        TextView tv_sUserName = (TextView) ll_guard.findViewById(R.id.tv_sUserName);
        TextView tv_zhuboName = (TextView) ll_guard.findViewById(R.id.tv_zhuboName);
        tv_sUserName.setText(riderDanmakuEntity.sNickName);
        tv_zhuboName.setText(riderDanmakuEntity.dNickName);
        // Slides from plus to minus one screen width, e.g. from x 1080 to x -1080 on a 1080 px
        // wide screen, so the banner enters and leaves fully off screen.
        runShenDanMu(ll_guard, ScreenUtils.getScreenW(ctx), -ScreenUtils.getScreenW(ctx), 3000);
        showShenDanmu = true;
    }

    protected void runShenDanMu(final View view, int xFrom, int xTo, int duration) {
        AnimationHelper3.createTranslateAnim(view, xFrom, xTo).addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_guard.clearAnimation();
                ll_guard.setVisibility(View.GONE);
                // Removed before the size check so the next waiting entry becomes index 0 for the
                // following showShenDanmu call.
                riderShenList.remove(0);
                iv_guard_bg.clearAnimation();
                showShenDanmu = false;
                rel_guard_light.setVisibility(View.GONE);
                if (riderShenList.size() > 0) {
                    startActionAnim();
                    showShenDanmu();
                }
            }
        });
    }
}
