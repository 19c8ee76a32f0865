/*
 * Shows VIP entrance banners that scroll across the screen. Each mStartAnimation inflates a fresh
 * item_live_danmu_rider row and adds it to this layout. It then picks one of two banner containers
 * and a background by the entry's vipLevel, and translates the row from plus to minus the screen
 * width. The vip backgrounds are loaded once in init and shared by every row. When a row's
 * animation ends, the row removes itself and the RiderDanmakuActionInter is asked for the next
 * entry, while isRunning marks the busy period.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;

public class RiderDanmakuChannel extends RelativeLayout {
    public RiderDanmakuEntity mEntity;

    public boolean isRunning = false;

    /**
     * Most recently inflated row; it is overwritten on each call, so code that must reach one
     * specific row keeps its own reference.
     */
    private View view;

    /**
     * Plain-banner container of the latest row, used for vip levels outside 3 to 9.
     */
    private LinearLayout llnorParent;

    /**
     * Backgrounds for vip levels 3 to 9 plus the blank fallback, loaded once per channel so rows
     * do not reload them.
     */
    private Drawable drawable3,drawable4,drawable5,drawable6,drawable7,drawable8,drawable9,drawableBlank;

    public RiderDanmakuChannel(Context context) {
        super(context);
        init();
    }

    public RiderDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RiderDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RiderDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    public RiderDanmakuActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(RiderDanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    private RiderDanmakuActionInter danAction;


    private void init() {
        drawable3 = getResources().getDrawable(R.drawable.entervip3);
        drawable4 = getResources().getDrawable(R.drawable.entervip4);
        drawable5 = getResources().getDrawable(R.drawable.entervip5);
        drawable6 = getResources().getDrawable(R.drawable.entervip6);
        drawable7 = getResources().getDrawable(R.drawable.entervip7);
        drawable8 = getResources().getDrawable(R.drawable.entervip8);
        drawable9 = getResources().getDrawable(R.drawable.entervip9);
        drawableBlank = getResources().getDrawable(R.drawable.bg_video_rider_blank_vip);
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);
        }
    }


    public void setDanmakuEntity(RiderDanmakuEntity entity) {
        this.mEntity = entity;
    }


    public void mStartAnimation(RiderDanmakuEntity entity) {
        isRunning = true;
        setDanmakuEntity(entity);

        // A new row is made per entry, unlike DanmakuChannel, so a row still scrolling keeps its
        // own view; each row removes itself when done.
        view = View.inflate(getContext(), R.layout.item_live_danmu_rider, null);
        addView(view);
        view.setVisibility(VISIBLE);
        llnorParent = (LinearLayout) view.findViewById(R.id.gift_border_parent_nor);

        // A null entry returns here with the new row attached and isRunning still true.
        if (mEntity == null) return;


        if (view == null)return;
        // giftid must be non-null here, and only the ten-argument RiderDanmakuEntity constructor
        // sets it. Any other giftid sets no background or text on the row.
        if(entity.giftid.equals("rider")){
            //富豪进场
            int imageRes = getvipLevel(entity.vipLevel);
            Drawable buyVip = getvipLevelDrawable(entity.vipLevel);

            //普通用户 改背景图片可以不用更改资源图片
            if(imageRes==R.drawable.bg_video_rider_blank_vip){
                llnorParent.setVisibility(VISIBLE);
                llnorParent.setBackground(buyVip);
                //给中间的文字赋值
                TextView snameContent = (TextView) view.findViewById(R.id.tv_giftborder_snickname_nor);
                TextView dnameContent = (TextView) view.findViewById(R.id.tv_giftborder_dnickname_nor);
                // Only the first name view carries text (gamecontent); the second is hidden.
                dnameContent.setVisibility(GONE);
                snameContent.setText(entity.gamecontent);
            }else {
                LinearLayout mParent = (LinearLayout) view.findViewById(R.id.gift_border_parent);
                mParent.setVisibility(VISIBLE);
                mParent.setBackground(buyVip);

                //给中间的文字赋值
                TextView snameContent = (TextView) view.findViewById(R.id.tv_giftborder_snickname);
                TextView dnameContent = (TextView) view.findViewById(R.id.tv_giftborder_dnickname);
                dnameContent.setVisibility(GONE);
                snameContent.setText(entity.gamecontent);
            }
        }


        //计算弹幕的长度
        try {
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {

        }
        int measuredWith = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        // The row travels from one screen width right to one screen width left, so the distance
        // ignores its own width; on a 1080 px screen it moves from 1080 to -1080.
        int leftMargin = ScreenUtils.getScreenW(getContext());

        // 从屏幕右侧平移到屏幕左侧之外
        final View row = view;
        final Animator animator = AnimationHelper3.createTranslateAnim(view, leftMargin, -leftMargin);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cleared before the posted removal, so a pollDanmu that checks isRunning already
                // sees the channel free.
                isRunning = false;
                // Below API 17 there is no isDestroyed, so removal and polling always happen. From
                // API 17 on, both are skipped for a destroyed Activity, and the context must be an
                // Activity for the cast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //在此方法中移除自身
                            row.clearAnimation();
                            // Removal is posted rather than done inside the end callback, so the
                            // view tree changes only after the animator finishes notifying
                            // listeners.
                            removeView(row);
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
                                //在此方法中移除自身
                                row.clearAnimation();
                                removeView(row);

                                if (danAction != null) {
                                    danAction.pollDanmu();
                                }
                            }
                        });
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Maps vipLevel 3 to 9 to the matching entervip resource id and anything else to the blank
     * background. Only this id is compared; the drawables themselves come from
     * getvipLevelDrawable.
     */
    private int getvipLevel(int vipLevel) {
        switch (vipLevel){
            case 3:
                return R.drawable.entervip3;
            case 4:
                return R.drawable.entervip4;
            case 5:
                return R.drawable.entervip5;
            case 6:
                return R.drawable.entervip6;
            case 7:
                return R.drawable.entervip7;
            case 8:
                return R.drawable.entervip8;
            case 9:
                return R.drawable.entervip9;
            default:
                return R.drawable.bg_video_rider_blank_vip;
        }
    }
    /**
     * Same mapping as getvipLevel but returns the Drawables cached in init. Both switches must
     * list the same levels, or the container choice and the background disagree.
     */
    private Drawable getvipLevelDrawable(int vipLevel) {
        switch (vipLevel){
            case 3:
                return drawable3;
            case 4:
                return drawable4;
            case 5:
                return drawable5;
            case 6:
                return  drawable6;
            case 7:
                return drawable7;
            case 8:
                return drawable8;
            case 9:
                return  drawable9;
            default:
                return drawableBlank;
        }
    }

}
