/*
 * Binds live-room entries into a RecyclerView list of one or two columns, building on
 * MyMainAdapterImp, which provides the reslayout, ctx and jumpToLiveRoom used here. onCreate
 * builds a MyHolder, whose constructor sizes the cover image as a square matching the column
 * width. onBind fills the texts, badges and margins from a RoomFocusLIstBean.ResultDataBean and
 * sends taps to jumpToLiveRoom. In two-column mode, while the "HadGuard" preference is still true
 * and showTimes is 0, binding position 0 posts showGuideView. That method clears the preference,
 * counts the display and opens a guide overlay through the router; dismissing the overlay opens
 * the same room.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.vivalive.module.service.guide.GuardListener;
import com.vivalive.module.service.guide.IGuideService;

public class MyMainAdapterImp_Hot extends MyMainAdapterImp {

    private Context mContext;
    /**
     * Set only by the five-argument constructor and false otherwise; when false, position 0 also
     * gets its signed-anchor badge hidden in onBind.
     */
    private boolean mIsFocus;//用来判断这个页面类型
    private int mSpanCount;
    /**
     * onBind schedules the guide only while this is 0, and showGuideView increments it, so each
     * adapter instance stops offering the guide after its first display.
     */
    private int showTimes = 0;

    /**
     * Leaves mIsFocus false, which is the ranking-page behaviour for position 0 in onBind.
     */
    public MyMainAdapterImp_Hot(Context context, int layoutId, String tag, int spanCount) {
        super(context, layoutId, tag, spanCount);
        this.mContext = context;
        this.mSpanCount = spanCount;
    }

    public MyMainAdapterImp_Hot(Context context, int layoutId, String tag, int spanCount, boolean isFocus) {
        super(context, layoutId, tag, spanCount);
        this.mContext = context;
        this.mSpanCount = spanCount;
        this.mIsFocus = isFocus;
    }


    /**
     * Inflates the layout id kept by the parent class; all sizing of the cover image happens in
     * the MyHolder constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View converView = LayoutInflater.from(parent.getContext()).inflate(reslayout, parent, false);
        MyHolder myHolder = new MyHolder(converView);
        return myHolder;
    }

    /**
     * The cover gets ConstraintLayout.LayoutParams, so the item layout must keep
     * iv_homepage_item_main directly inside a ConstraintLayout.
     */
    class MyHolder extends Holder {
        public View converView;
        public TextView nickname, local, roomtitle, watchnum, mTextViewWatchNum;
        public ImageView head;
        public ImageView liveState, main, iv_qianyue;
        public View iv_first_item;
        public View rlParent, iv_lianmai;
        View view_bottom;

        public MyHolder(View convertView) {
            super(convertView);
            this.converView = convertView;
            iv_lianmai = convertView.findViewById(R.id.iv_lianmai);
            nickname = (TextView) convertView.findViewById(R.id.tv_homepage_usernick);
            local = (TextView) convertView.findViewById(R.id.tv_homepage_local);
            roomtitle = (TextView) convertView.findViewById(R.id.room_list_room_title);
            watchnum = (TextView) convertView.findViewById(R.id.room_list_room_watch);
            main = (ImageView) convertView.findViewById(R.id.iv_homepage_item_main);
            iv_qianyue = (ImageView) convertView.findViewById(R.id.iv_qianyue);
            iv_first_item = convertView.findViewById(R.id.iv_first_item);
            mTextViewWatchNum = (TextView) convertView.findViewById(R.id.tv_watch_number);
            view_bottom = convertView.findViewById(R.id.view_bottom);
            // With two columns the square side is half of the screen width minus 31dp; on a
            // 1080px-wide screen at density 3 that is (1080 - 93) / 2 = 493px.
            if (mSpanCount == 2) {
                int mainLength = (ScreenUtils.getScreenW(ctx) - ScreenUtils.dp2px(31f)) / 2;
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(mainLength, mainLength);
                main.setLayoutParams(params);
                main.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // With one column the side is the screen width minus 20dp, e.g. 1080 - 60 = 1020px
                // at density 3, and the image is stretched with FIT_XY instead of cropped.
                int mainLength = ScreenUtils.getScreenW(ctx) - ScreenUtils.dp2px(20f);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(mainLength, mainLength);
                main.setLayoutParams(params);
                main.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            rlParent = convertView.findViewById(R.id.parent);
            liveState = (ImageView) convertView.findViewById(R.id.iv_living_state);
        }
    }


    /**
     * Holders that are not MyHolder are left untouched.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int realPosition, final RoomFocusLIstBean.ResultDataBean data) {
        if (holder instanceof MyHolder) {
            final MyHolder viewHolderNew = (MyHolder) holder;
            String id = data.getId();

            String onlinenum = data.getOnlinenum();
            String nickname = data.getNickname();
            String location = data.getLocation();
            String room_name = data.getRoom_name();


            //设置Margin
            if (mSpanCount == 2) {
                // Even positions get 12dp outside on the left and 3dp inside on the right, odd
                // ones the mirror image, so two neighbouring cards sit 6dp apart with equal outer
                // edges.
                if (realPosition % 2 == 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = ScreenUtils.dp2px(7f);
                    params.leftMargin = ScreenUtils.dp2px(12f);
                    params.rightMargin = ScreenUtils.dp2px(3f);
                    viewHolderNew.rlParent.setLayoutParams(params);
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = ScreenUtils.dp2px(7f);
                    params.rightMargin = ScreenUtils.dp2px(12f);
                    params.leftMargin = ScreenUtils.dp2px(3f);
                    viewHolderNew.rlParent.setLayoutParams(params);
                }
            }
            // The listener captures this bind's data and position; a recycled holder gets a new
            // listener on its next bind.
            viewHolderNew.rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToLiveRoom(data, realPosition);
                }
            });
            // Span counts other than 1 or 2 leave the nickname and the title visibility from the
            // previous bind.
            if (mSpanCount == 1) {//当一行一个Item的时候显示 昵称（ID）
                viewHolderNew.nickname.setText(nickname + "(" + id + ")");
                if (viewHolderNew.roomtitle != null) {
                    viewHolderNew.roomtitle.setVisibility(View.VISIBLE);
                }
            } else if (mSpanCount == 2) {
                viewHolderNew.nickname.setText(nickname);
                if (viewHolderNew.roomtitle != null) {
                    viewHolderNew.roomtitle.setVisibility(View.GONE);
                }
            }

            // A live room always shows the live icon; two columns show the fixed "living" text,
            // while one column formats onlinenum into watch_people.
            if (data.getIsopen().equals("1")) {
                if (mSpanCount == 2) {//两列显示
                    viewHolderNew.liveState.setVisibility(View.VISIBLE);
                    String text = StringUtil.format(ctx, R.string.living);
                    viewHolderNew.watchnum.setText(text);
                } else {//一列显示
                    viewHolderNew.liveState.setVisibility(View.VISIBLE);
                    String text = StringUtil.format(ctx, R.string.watch_people, onlinenum);
                    viewHolderNew.watchnum.setText(text);
                }
            } else {
                viewHolderNew.liveState.setVisibility(View.GONE);
                // 没有开启直播的状态
                viewHolderNew.watchnum.setText(DianjingApp.getString2(R.string.not_had_open));
            }
            //观察人数
            if (viewHolderNew.mTextViewWatchNum != null) {
                viewHolderNew.mTextViewWatchNum.setText(onlinenum);
            }
            viewHolderNew.local.setText(location);
            if (viewHolderNew.roomtitle != null) {
                viewHolderNew.roomtitle.setText(room_name);
            }
            GlideUtil.disPlayByUrl(mContext, data.getAvatar(), viewHolderNew.main);

            //是否签约主播
            if (("1").equals(data.getSignAnchor())) {
                viewHolderNew.iv_qianyue.setVisibility(View.VISIBLE);
            } else {
                viewHolderNew.iv_qianyue.setVisibility(View.GONE);
            }
            // Both branches hide iv_first_item; the second one, reached at position 0 when
            // mIsFocus is false, also hides the signed badge set just above.
            if (mIsFocus || realPosition != 0) {
                viewHolderNew.iv_first_item.setVisibility(View.GONE);
            } else {
                viewHolderNew.iv_qianyue.setVisibility(View.GONE);
                viewHolderNew.iv_first_item.setVisibility(View.GONE);
            }
            //是否是连麦的主播
            if (("1").equals(data.getCoumarinSign())) {
                viewHolderNew.iv_lianmai.setVisibility(View.VISIBLE);
            } else {
                viewHolderNew.iv_lianmai.setVisibility(View.GONE);
            }

            // Defaults to true, so the guide stays eligible until showGuideView stores false.
            boolean hadGuard = (boolean) SPUtils.get(mContext, "HadGuard", true);
            if (mSpanCount == 2 && hadGuard && showTimes == 0 && realPosition == 0) {
                // Posting defers showGuideView to a later turn of the view's message queue, so the
                // overlay is built after this bind has returned.
                viewHolderNew.converView.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView(viewHolderNew.main, data, realPosition);
                    }
                });
            }
        }
    }

    /**
     * mContext is cast to Activity, so this adapter must be created with an Activity. The
     * preference is cleared and guideFinished set false before the service lookup. If the router
     * returns null, neither happens undone: no overlay is shown, no jump happens and guideFinished
     * stays false.
     */
    public void showGuideView(View view, final RoomFocusLIstBean.ResultDataBean data, final int realPosition) {
        //保存已经显示图层
        SPUtils.put(mContext, "HadGuard", false, true);
        UserInfoConstant.guideFinished = false;
        showTimes++;
        IGuideService guideService = (IGuideService) RouterManager.navigation("/guideview/GuardService");
        if (guideService != null) {
            //设置图层显示的相关回调监听
            guideService.showGuide((Activity) mContext, view, new GuardListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    // The room opens only once the overlay is dismissed, and guideFinished turns
                    // true after the jump call.
                    jumpToLiveRoom(data, realPosition);//这里消失才跳转
                    UserInfoConstant.guideFinished = true;
                }
            });
        }
    }

}
