/*
 * Shows one scrolling barrage comment at a time in a reusable row. init inflates a single
 * item_live_danmu child and hides it. mStartAnimation fills that child from a DanmakuEntity (vip
 * badge, rich level, nickname, text, and an avatar loaded with Glide), then translates it from the
 * screen width to minus its own measured width. isRunning marks the row busy from the start until
 * the animation ends. At the end, the DanmakuActionInter is asked on a posted Handler task to
 * pollDanmu, so the next entry can reuse the same child.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;

import java.util.ArrayList;

public class DanmakuChannel extends RelativeLayout {
    /**
     * Entry currently displayed; it is replaced on every mStartAnimation and is not cleared when
     * the animation ends.
     */
    public DanmakuEntity mEntity;

    /**
     * Set true at the start of mStartAnimation and back to false in onAnimationEnd.
     */
    public boolean isRunning = false;


    public DanmakuChannel(Context context) {
        super(context);
        init();
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    public DanmakuActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    /**
     * Receives pollDanmu after each animation; when it is null the row simply stops after one
     * pass.
     */
    private DanmakuActionInter danAction;


    /**
     * Every constructor runs this, so the row holds one inflated child at index 0, which the rest
     * of the class reaches through getChildAt(0).
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);
        }
        // 添加视图
        addView(View.inflate(getContext(), R.layout.item_live_danmu, null));
        // Stays hidden until an entry arrives, so an empty row is not drawn.
        getChildAt(0).setVisibility(View.INVISIBLE);
    }


    public void setDanmakuEntity(DanmakuEntity entity) {
        this.mEntity = entity;
    }


    public void mStartAnimation(DanmakuEntity entity) {
        getChildAt(0).setVisibility(View.VISIBLE);
        isRunning = true;
        setDanmakuEntity(entity);
        // A null entry returns here with the child already visible and isRunning already true.
        if (mEntity == null) return;
        GetLevelResBean bean = ResourceUtils.getmResBean();
        new ArrayList<>().addAll(bean.getVipLevelData());

        TextView tvContent = (TextView) findViewById(R.id.content);
        TextView tvRichLevel = (TextView) findViewById(R.id.iv_danmu_rich);
        CustomRoundView userPhoto = (CustomRoundView) findViewById(R.id.avatar);
        TextView tvNickName = (TextView) findViewById(R.id.nickname);
        ImageView iv_viplevel = (ImageView) findViewById(R.id.iv_viplevel);
        // If binding fails, the remaining fields are not set, but the row is still measured and
        // animated.
        try {
            int vip = entity.vip;
            // Any vip from 1 to 899, or above 900, shows the badge image from
            // ResourceUtils.getVipPic; 0, negatives and exactly 900 hide it with GONE.
            if (vip > 0 && vip < 900) {
                iv_viplevel.setVisibility(VISIBLE);
                Glide.with(entity.ctx).load(ResourceUtils.getVipPic(String.valueOf(vip))).asBitmap().into(iv_viplevel);
            } else if (vip > 900) {
                iv_viplevel.setVisibility(VISIBLE);
                Glide.with(entity.ctx).load(ResourceUtils.getVipPic(String.valueOf(vip))).asBitmap().into(iv_viplevel);

            } else {
                iv_viplevel.setVisibility(GONE);
            }
            tvRichLevel.setText(String.valueOf(entity.richlevel));
            tvRichLevel.setBackgroundResource(ResourceUtils.getRichBackground(entity.richlevel));
            tvNickName.setText(entity.nickname);
            tvContent.setText(entity.text);
            Glide.with(entity.ctx).load(entity.headurl).asBitmap().into(userPhoto);

        } catch (Exception e) {
        }
        //计算弹幕的长度
        try {
            // The measured width serves as the end offset, so the row travels until it is entirely
            // past the left edge.
            measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {

        }
        int measuredWith = getMeasuredWidth();

        int leftMargin = ScreenUtils.getScreenW(getContext());
        Log.e("loge  ", "leftMargin   " + leftMargin + "  measuredWith   " + (-measuredWith));
        // 从屏幕右侧平移到完全移出左侧
        Animator animator = AnimationHelper2.createTranslateAnim(getChildAt(0), leftMargin, -measuredWith);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Below API 17 there is no Activity.isDestroyed, so the next entry is always
                // polled there. From API 17 on, the poll is skipped once the Activity is
                // destroyed, and getContext must be an Activity or the cast throws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Posting runs the clean-up and pollDanmu after this callback returns, so
                    // isRunning is already false when the next entry is taken.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            getChildAt(0).clearAnimation();
                            if (danAction != null) {
                                danAction.pollDanmu();
                            }
                        }
                    });
                } else {
                    if (!((Activity) getContext()).isDestroyed())
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                getChildAt(0).clearAnimation();

                                if (danAction != null) {
                                    danAction.pollDanmu();
                                }
                            }
                        });
                }

                isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
