/*
 * Plays one gift banner at a time. mStartAnimation inflates a banner layout, fills one of several
 * sections chosen by the entity's giftid, then slides it from beyond the right screen edge until
 * it is fully off the left. isRunning is the state shared with the manager, which reads it to
 * decide whether this channel can take the next entry; it is set on start and cleared when the
 * slide ends. When the slide ends, the banner is removed and danAction.pollDanmu is posted so the
 * queue advances. setDanAction must therefore be called before playback for entries to chain.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.StringUtil;

public class ActionGiftDanmakuChannel extends RelativeLayout {
    //弹幕频道，一次播放一条弹幕
    public boolean isRunning = false;                       //频道是否在播动画的标志位
    /**
     * Overwritten on every start; it holds the entry currently shown.
     */
    public ActionGiftDanmakuEntity mEntity;          //具体的弹幕内容对象
    /**
     * Receives pollDanmu once a banner finishes. If it is left null, the channel plays its banner
     * but never pulls the next queued entry.
     */
    private ActionGiftDanmakuActionInter danAction;
    public ActionGiftDanmakuActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(ActionGiftDanmakuActionInter danAction) {
        this.danAction = danAction;
    }



    public ActionGiftDanmakuChannel(final Context context) {
        super(context);
        init();
    }

    public ActionGiftDanmakuChannel(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ActionGiftDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionGiftDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Outline clipping is only switchable from API 21. Turning it off keeps the sliding banner
     * from being cut to this layout's outline.
     */
    private void init() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);
        }
    }

    public void setDanmakuEntity(ActionGiftDanmakuEntity entity) {
        mEntity = entity;//将bean赋值过来
    }


    /**
     * 设置动画
     */

    public void mStartAnimation(final ActionGiftDanmakuEntity mEntity) {
        // The channel is marked busy before any early return, so the manager will not hand it
        // another entry while it is starting.
        isRunning = true;
        setDanmakuEntity(mEntity);
        if (this.mEntity == null) {
            return;
        }

        final View view_danmaku;
        try {
            // A new banner view is inflated for every entry. It has no parent until addView at the
            // end of this method.
            view_danmaku = View.inflate(getContext(), R.layout.item_live_danmu_gift, null);
        } catch (Exception e) {
            // If inflation fails, the channel is released so it can take the next entry.
            isRunning = false;
            return;
        }
        if (view_danmaku == null) {
            return;
        }
        // giftid is compared with equals on the entity's own field, so a null giftid throws here,
        // and the manager's catch then treats the channel as failed. This branch is a game-win
        // banner: a nickname plus zhong_dou formatted with gamecontent first and giftName second.
        if (mEntity.giftid.equals("dadishu")) {//打地鼠
            view_danmaku.findViewById(R.id.gift_border_parent_h5game).setVisibility(View.VISIBLE);
            ((TextView) view_danmaku.findViewById(R.id.tv_gift_dadishu_nickname)).setText(mEntity.sNickName);
            ((TextView) view_danmaku.findViewById(R.id.tv_gift_dadishu_gold)).setText(String.format(getResources().getString(R.string.zhong_dou), mEntity.gamecontent, mEntity.giftName));
        } else if (mEntity.giftid.equals("elsegame")) {//其他类游戏
            // The same game section as above, with a different background drawable and recoloured
            // text.
            LinearLayout llRoot = (LinearLayout) view_danmaku.findViewById(R.id.gift_border_parent_h5game);
            llRoot.setVisibility(View.VISIBLE);
            llRoot.setBackgroundResource(R.drawable.buyu_border_bg);
            ((TextView) view_danmaku.findViewById(R.id.tv_gift_dadishu_nickname)).setText(mEntity.sNickName);
            ((TextView) view_danmaku.findViewById(R.id.tv_congration)).setTextColor(Color.parseColor("#003e6e"));
            ((TextView) view_danmaku.findViewById(R.id.tv_gift_dadishu_gold)).setTextColor(Color.parseColor("#003e6e"));
            ((TextView) view_danmaku.findViewById(R.id.tv_gift_dadishu_gold)).setText(String.format(getResources().getString(R.string.zhong_dou), mEntity.gamecontent, mEntity.giftName));
        } else if (mEntity.giftid.equals("nanshen")) {//男神入场通告
            // Entrance notice: only the sender line is shown, formatted from nan_shen with the
            // nickname, and the receiver line is hidden.
            LinearLayout llRoot = (LinearLayout) view_danmaku.findViewById(R.id.gift_border_parent);
            llRoot.setVisibility(View.VISIBLE);
            llRoot.setBackgroundResource(R.drawable.nanshgen_enter_bg);
            TextView tvNick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_snickname));
            TextView tvDnick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_dnickname));
            tvDnick.setVisibility(View.GONE);
            tvNick.setText(String.format(getResources().getString(R.string.nan_shen), mEntity.sNickName));
        } else if (mEntity.giftid.equals("nvshen")) {//女神入场通告
            // Same as the previous branch, but the text is formatted from nv_shen.
            LinearLayout llRoot = (LinearLayout) view_danmaku.findViewById(R.id.gift_border_parent);
            llRoot.setVisibility(View.VISIBLE);
            llRoot.setBackgroundResource(R.drawable.nanshgen_enter_bg);
            TextView tvNick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_snickname));
            TextView tvDnick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_dnickname));
            tvDnick.setVisibility(View.GONE);
            tvNick.setText(String.format(getResources().getString(R.string.nv_shen), mEntity.sNickName));
        } else if (mEntity.giftid.equals("awardscreen")) {//全局兜底奖
            // The send_get_douo string, with sender, gift and receiver filled in, is parsed as
            // HTML, so its markup renders as styled text.
            ViewGroup vp = (ViewGroup) view_danmaku.findViewById(R.id.ll_gift_award_screen);
            vp.setVisibility(View.VISIBLE);
            TextView textView = (TextView) view_danmaku.findViewById(R.id.send_get_dou);
            String str = StringUtil.format(getContext(), R.string.send_get_douo, mEntity.sNickName, mEntity.giftName, mEntity.dNickName);
            Spanned spanned = Html.fromHtml(str);
            textView.setText(spanned);
        } else if (mEntity.giftid.equals("flag9")) {//纯文本内容
            // Plain text banner that shows gamecontent exactly as given.
            ViewGroup vp = (ViewGroup) view_danmaku.findViewById(R.id.ll_gift_award_screen_9);
            vp.setVisibility(View.VISIBLE);
            TextView tvNick = (TextView) view_danmaku.findViewById(R.id.tv_content);
            tvNick.setText(mEntity.gamecontent);
        } else if (mEntity.giftid.equals("rider")) {//座驾入场，背景按vip等级
            // Rider entrance: the background follows the VIP level. For example, level 5 gives
            // entervip5, while level 2 or 10 falls back to the blank rider background. The single
            // text line shows gamecontent.
            int vipLevel = mEntity.vipLevel;
            int background = getvipLevelDrawable(vipLevel);
            LinearLayout llRoot = (LinearLayout) view_danmaku.findViewById(R.id.gift_border_parent);
            llRoot.setVisibility(View.VISIBLE);
            llRoot.setBackgroundResource(background);
            TextView tvNick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_snickname));
            TextView tvDnick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_dnickname));
            tvDnick.setVisibility(View.GONE);
            tvNick.setText(mEntity.gamecontent);
        } else {
            // Any other giftid is an ordinary gift. The sender and receiver avatars load
            // asynchronously through the entity's own ctx, and the two text lines name the sender,
            // the receiver and the gift.
            final LinearLayout llRoot = (LinearLayout) view_danmaku.findViewById(R.id.gift_border_parent);
            final CustomRoundView sUserPhoto = (CustomRoundView) view_danmaku.findViewById(R.id.crv_suser);
            final CustomRoundView dUserPhoto = (CustomRoundView) view_danmaku.findViewById(R.id.crv_duser);
            final TextView tvNick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_snickname));
            final TextView tvDnick = ((TextView) view_danmaku.findViewById(R.id.tv_giftborder_dnickname));
            llRoot.setVisibility(View.VISIBLE);
            // Errors while filling this banner are only logged. The banner still animates with
            // whatever was set before the error.
            try {
                Glide.with(mEntity.ctx).load(mEntity.suserPhoto).asBitmap().into(sUserPhoto);
                Glide.with(mEntity.ctx).load(mEntity.duserPhoto).asBitmap().into(dUserPhoto);
                tvNick.setText(getResources().getString(R.string.send_1, mEntity.sNickName));
                tvDnick.setText(getResources().getString(R.string.de, mEntity.dNickName, mEntity.giftName));

                // 特定礼物使用专属背景
                if ("822".equals(mEntity.giftid)) {
                    llRoot.setBackgroundResource(R.drawable.sendname_border_lan);
                } else if ("823".equals(mEntity.giftid)) {
                    llRoot.setBackgroundResource(R.drawable.sendname_border_che);
                } else if ("824".equals(mEntity.giftid)) {
                    llRoot.setBackgroundResource(R.drawable.sendname_border_520);
                } else if ("825".equals(mEntity.giftid)) {
                    llRoot.setBackgroundResource(R.drawable.sendname_border_you);
                    tvNick.setTextColor(Color.parseColor("#97440c"));
                    tvDnick.setTextColor(Color.parseColor("#97440c"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Measuring with UNSPECIFIED specs gives the banner's natural width before it has a
            // parent. That width decides how far left the slide must travel.
            view_danmaku.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
        }
        int width = view_danmaku.getMeasuredWidth();     //获取宽度
        int height = view_danmaku.getMeasuredHeight();   //获取高度
        // Screen width in pixels, used as the starting x offset.
        int win_width = ScreenUtils.getScreenW(getContext());      //获取屏幕宽
        // Offsets are relative to the banner's laid-out position at the channel's left edge, so
        // the banner enters from one screen width to the right and ends fully past the left. For
        // example, with a 1080 px screen and a 600 px banner it moves from 1080 to -600 over 10 s.
        Animation animation = AnimationHelper.createTranslateAnim(getContext(), win_width, -width);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            //播放结束 运行列队的下一个
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onAnimationEnd(Animation animation) {
                // Before API 17 Activity.isDestroyed is unavailable, so cleanup is always posted.
                // From API 17 on it is skipped when the hosting activity is destroyed. Posting
                // defers the removal until after this animation callback returns.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            view_danmaku.clearAnimation();
                            removeView(view_danmaku);
                            if (danAction != null) {
                                danAction.pollDanmu();
                            }
                        }
                    });
                }else{
                    // Casting the context to Activity requires that this channel be created with
                    // an Activity context on API 17 and above.
                    if(!((Activity)getContext()).isDestroyed()) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                view_danmaku.clearAnimation();
                                // Removing the finished banner and then polling lets the manager
                                // start the next entry on this channel or on another idle one.
                                removeView(view_danmaku);
                                if (danAction != null) {
                                    danAction.pollDanmu();
                                }
                            }
                        });
                    }
                }
                // The flag is cleared synchronously, before the posted cleanup runs, so when
                // pollDanmu dispatches, this channel already counts as idle. If the activity is
                // destroyed, the flag is still cleared but nothing polls.
                isRunning = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The animation is set on the banner first, and it runs once addView puts the banner on
        // screen.
        view_danmaku.startAnimation(animation);
        addView(view_danmaku);// 添加view,开始播放
    }
    /**
     * @see : 专属包间 入场特效图片
     */
    private int getvipLevel(int vipLevel) {
        int vipResouceId = 0;
        switch (vipLevel) {
            case 3:
                vipResouceId = R.drawable.entervip3;
                break;
            case 4:
                vipResouceId = R.drawable.entervip4;
                break;
            case 5:
                vipResouceId = R.drawable.entervip5;
                break;
            case 6:
                vipResouceId = R.drawable.entervip6;
                break;
            case 7:
                vipResouceId = R.drawable.entervip7;
                break;
            case 8:
                vipResouceId = R.drawable.entervip8;
                break;
            case 9:
                vipResouceId = R.drawable.entervip9;
                break;
            default:
                vipResouceId = R.drawable.bg_video_rider_blank_vip;
                break;
        }
        return vipResouceId;
    }
    //专属包间 入场特效图片
    private int getvipLevelDrawable(int vipLevel) {
        // VIP levels 3 through 9 map to their own entrance drawables. Every other level, including
        // 0 and negative values, gets the blank rider background.
        int vipResouceId = 0;
        switch (vipLevel) {
            case 3:
                vipResouceId = R.drawable.entervip3;
                break;
            case 4:
                vipResouceId = R.drawable.entervip4;
                break;
            case 5:
                vipResouceId = R.drawable.entervip5;
                break;
            case 6:
                vipResouceId = R.drawable.entervip6;
                break;
            case 7:
                vipResouceId = R.drawable.entervip7;
                break;
            case 8:
                vipResouceId = R.drawable.entervip8;
                break;
            case 9:
                vipResouceId = R.drawable.entervip9;
                break;
            default:
                vipResouceId = R.drawable.bg_video_rider_blank_vip;
                break;
        }
        return vipResouceId;
    }

}
