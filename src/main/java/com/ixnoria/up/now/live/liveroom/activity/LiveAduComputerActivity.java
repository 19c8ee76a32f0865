/*
 * Runs the computer-stream live room screen on top of a generic video activity, switching the
 * player between a portrait layout under a two-page pager and a full-height landscape layout.
 * onCreate binds the local views and pushes the player 75dp down, getLivePageView installs the
 * pager whose second page is a lazily built LivePageComputer, and onConfigurationChanged resizes
 * the player and then reapplies the chosen aspect ratio through setScreenRate. The portrait and
 * landscape timestamps are shared between onCreate and onConfigurationChanged to report how long
 * each orientation was used. The lifecycle callbacks forward stop, restart, resume and destroy to
 * the float page, and onDestroy also tears down the socket client, the player and the executor.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnVideoUnresisgerListener;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.NewUserSendGift;
import com.ixnoria.up.now.live.liveroom.view.LivePageComputer;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.media.IjkVideoComView;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveAduComputerActivity extends LiveAduActivity<IjkVideoComView> {
    /**
     * Holds this activity so the anonymous adapter can pass it to LivePageComputer.
     */
    private LiveAduComputerActivity liveRoomActivity = this;
    private LinearLayout llLoadStatus;
    private RelativeLayout rlLandback;
    private RelativeLayout rlVideoBg;
    private int screenHeight;
    private int screenWidth;
    private String anchorid;
    /**
     * Start times in milliseconds of the current portrait or landscape period; 0 means that period
     * has not started, which suppresses the duration report.
     */
    private long changPortraitTime = 0;
    private long changLandTime = 0;
    /**
     * Created once, on the first request for pager page 1, and then reused, so later
     * instantiations add the same view again.
     */
    private LivePageComputer liveRoomFloatPage;
    /**
     * Two pages: page 0 is a layout whose close button finishes the activity, and page 1 is the
     * interactive room page.
     */
    PagerAdapter horAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page 0 is rebuilt from the layout each time the pager asks for it, unlike page 1.
            if (position == 0) {
                View conent_base = View.inflate(LiveAduComputerActivity.this, R.layout.item_liveroom_left, null);
                conent_base.findViewById(R.id.iv_close_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(conent_base);
                return conent_base;
            } else {

                // Build the room page on first use with the player, stream URI and orientation
                // listener, so it shares the activity's player and executor.
                if (liveRoomFloatPage == null)
                    liveRoomFloatPage = new LivePageComputer(executorService, LiveAduComputerActivity.this,
                            roomMsgFromListBean.getRoomid(), liveRoomActivity, selfid,
                            mVideoView, mUri, mOnVideoUnresisgerListener, roomMsgFromListBean, shouldopenGamdid, mWeiboShareAPI);
                container.addView(liveRoomFloatPage.getView());
                return liveRoomFloatPage.getView();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; liveRoomFloatPage keeps its instance for reuse.
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.requestFullScreen(this);
        setContentView(R.layout.activity_liveroom_computer);
        llLoadStatus = (LinearLayout) findViewById(R.id.liveroomload_status);
        rlLandback = (RelativeLayout) findViewById(R.id.rl_landscreen_back);
        rlVideoBg = (RelativeLayout) findViewById(R.id.rl_vodep_bg);
        // Starting the portrait timer here lets the first switch to landscape report how long the
        // room was watched in portrait.
        changPortraitTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Read after super.onCreate returns; it is used as the anchor id in the orientation-change
        // reports.
        anchorid = roomMsgFromListBean.getId();
        // The cast requires the player's parent to be a RelativeLayout; the 75dp top margin
        // matches the portrait margin set in onConfigurationChanged.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        layoutParams.topMargin = ((int) Dp2PxUtils.dp2px(this, 75));
        mVideoView.setLayoutParams(layoutParams);

    }

    @Override
    protected void onClick() {
        rlLandback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        rlVideoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current flag, so each tap toggles: false clears fullscreen and shows
                // the back bar, and then true restores fullscreen and hides it.
                hideOrShowActionBar(hideActionBar);
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent marked fromReceiver replaces this room: the activity finishes and relaunches
        // with the new intent.
        if (intent.getBooleanExtra("fromReceiver", false)) {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void unOpenSetUI() {
        if (tv_nourl != null) {
            tv_nourl.setVisibility(View.VISIBLE);
            // Sizes the no-URL notice to full screen width at a 4:3 height, e.g. 1080px wide gives
            // 1080*480/640 = 810px.
            tv_nourl.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenW(this), ScreenUtils.getScreenW(this) * 480 / 640));
        }
    }

    @Override
    protected void playLitterVedio() {
    }

    @Override
    public Object getLivePageView(ViewGroup parent) {
        View rootView = View.inflate(this, R.layout.item_viewpager, null);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(horAdapter);
        // Opens on the room page so the close page is reached by swiping back.
        viewPager.setCurrentItem(1);
        parent.addView(rootView);
        return rootView;
    }

    @Override
    protected void onDestroy() {
        // Stay time in whole seconds since beforeLoadingTime, truncated by integer division.
        long beforeLoadingTime1 = (System.currentTimeMillis() - beforeLoadingTime) / 1000;
        //用户行为统计（停留时长）
        UserBehaviorUtils.send_room_stay(roomMsgFromListBean.getId(), beforeLoadingTime1, "close", openstate);
        // The socket client is torn down only when hadStart is set.
        if (hadStart) {
            Client.getClient().disconnect();
            Client.getClient().inroom(false);
            Client.onDestory();
        }
        // Stops and releases the player, then empties its container so the view is dropped along
        // with the reference.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.setHudView(null);
            mVideoView = null;
            rlVideoBg.removeAllViews();

        }
        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.onDestroy();
        }
        // The float page is destroyed before super.onDestroy, while the executor is shut down only
        // after it.
        super.onDestroy();
        if (executorService != null)
            executorService.shutdownNow();
        Fresco.getImagePipeline().clearCaches();//清除图片缓存

    }


    /**
     * Toggles based on the requested orientation, not the actual one, so an unrequested landscape
     * still counts as portrait here.
     */
    private void fullChangeScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the pixel size first, because the layout below reads screenWidth and
        // screenHeight for the new orientation.
        initScreenInfo();
        //判断当前模式是横屏还是竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换到横屏模式
            if (changPortraitTime > 0 && anchorid != null) {
                // Reports the portrait period in seconds before restarting the landscape timer.
                UserBehaviorUtils.sendChangeHorizontal(anchorid, (System.currentTimeMillis() - changPortraitTime) / 1000);
            }
            changLandTime = System.currentTimeMillis();
            vpLiveroom.setVisibility(View.GONE);
            rlLandback.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            layoutParams.height = screenHeight;
            // Landscape uses full height at 4:3, e.g. 1080px high gives a width of 1080*4/3 =
            // 1440px.
            layoutParams.width = screenHeight * 4 / 3;
            layoutParams.topMargin = 0;
            mVideoView.setLayoutParams(layoutParams);
        } else {//切换到竖屏模式
            // Leaving landscape clears fullscreen and shows the back bar before that bar is hidden
            // again below.
            hideOrShowActionBar(false);
            if (changLandTime > 0 && anchorid != null) {
                UserBehaviorUtils.sendChangeVertical(anchorid, (System.currentTimeMillis() - changLandTime) / 1000);
            }
            changPortraitTime = System.currentTimeMillis();
            vpLiveroom.setVisibility(View.VISIBLE);
            rlLandback.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            // Portrait uses full width at 4:3, e.g. 1080px wide gives 1080*3/4 = 810px high, with
            // the same 75dp top margin as onCreate.
            layoutParams.height = screenWidth * 3 / 4;
            layoutParams.width = screenWidth;
            layoutParams.topMargin = (int) Dp2PxUtils.dp2px(this, 75);
            mVideoView.setLayoutParams(layoutParams);

            if (liveRoomFloatPage != null)
                liveRoomFloatPage.changeRelandscape();
        }
        // Reapplies the selected ratio to the render view inside the player after the player
        // itself was resized.
        setScreenRate(currentSize);
    }

    private void initScreenInfo() {
        // These are the current window pixel sizes, so width and height swap on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Ratio choices for setScreenRate; SIZE_DEFAULT uses the stream's own video size.
     */
    private static final int SIZE_DEFAULT = 0;
    private static final int SIZE_4_3 = 1;
    private static final int SIZE_16_9 = 2;
    private static final int SIZE_13_9 = 3;
    private int currentSize = SIZE_4_3;
    /**
     * True while fullscreen is off and the landscape back bar is visible; rlVideoBg taps pass it
     * to hideOrShowActionBar.
     */
    private boolean hideActionBar = false;

    /**
     * Picks the branch from the requested orientation, fixing height in landscape and width in
     * portrait. Landscape divides before multiplying, e.g. 16:9 with height 1000 gives 1000/9*16 =
     * 111*16 = 1776, not 1777.
     */
    public void setScreenRate(int size) {
        int screenWidth = 0, screenHeight = 0;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (size == SIZE_DEFAULT) {
                screenWidth = mVideoView.getmVideoWidth();
                screenHeight = mVideoView.getmVideoHeight();
            } else if (size == SIZE_4_3) {
                screenWidth = this.screenHeight / 3 * 4;
                screenHeight = this.screenHeight;
            } else if (size == SIZE_16_9) {
                screenWidth = this.screenHeight / 9 * 16;
                screenHeight = this.screenHeight;
            } else if (size == SIZE_13_9) {
                screenWidth = this.screenHeight / 9 * 13;
                screenHeight = this.screenHeight;
            }
        } else {
            if (size == SIZE_DEFAULT) {
                screenWidth = mVideoView.getmVideoWidth();
                screenHeight = mVideoView.getmVideoHeight();
            } else if (size == SIZE_4_3) {
                screenWidth = this.screenWidth;
                screenHeight = this.screenWidth * 3 / 4;
            } else if (size == SIZE_16_9) {
                screenWidth = this.screenWidth;
                screenHeight = this.screenWidth * 9 / 16;
            } else if (size == SIZE_13_9) {
                screenWidth = this.screenWidth;
                screenHeight = this.screenWidth * 9 / 13;
            }
        }
        // Unknown ratios or a zero video size leave both values at 0, and the render view keeps
        // its current size.
        if (screenWidth > 0 && screenHeight > 0) {
            LogUtils.log("videosize:screenHeight=" + screenHeight + "|screenWidth=" + screenWidth);
            // The cast requires the render view's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoView.getmRenderView().getView().getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            mVideoView.getmRenderView().getView().setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (liveRoomFloatPage != null) {
            // Tells the float page 0 when the room goes to the background and 1 when onRestart
            // brings it back.
            liveRoomFloatPage.operateWebExit(0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.operateWebExit(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (liveRoomFloatPage != null)
            liveRoomFloatPage.onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    OnVideoUnresisgerListener mOnVideoUnresisgerListener = new OnVideoUnresisgerListener() {
        @Override
        public void onUnresger2(BroadcastReceiver rec) {
            // Each callback flips the requested orientation between portrait and landscape.
            fullChangeScreen();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the channel name as a NewUserSendGift event whenever it is non-empty.
        if (!"".equals(DianjingApp.sChannelName)) {
            EventBus.getDefault().post(new NewUserSendGift(DianjingApp.sChannelName));
        }

        // In landscape, Back returns to portrait with fullscreen restored instead of leaving the
        // room.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            hideOrShowActionBar(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // A room opened with fromReceiver opens MainActivity and then finishes, so the user
            // does not leave the app.
            if (fromReceiver) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            if (liveRoomFloatPage != null) {
                // With a room page, Back is delegated to it; otherwise the activity finishes.
                liveRoomFloatPage.onBackPress();
            } else {
                finish();
            }
        }
    }

    private void hideOrShowActionBar(boolean show) {
        // true turns fullscreen on, hides the landscape back bar and clears hideActionBar; false
        // reverses all three.
        if (show) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            hideActionBar = false;
            rlLandback.setVisibility(View.GONE);

        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit from the window attributes and keeps every other
            // flag.
            attrs.flags = (attrs.flags & (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN));
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            hideActionBar = true;
            rlLandback.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Puts the raw room message string and the entry source into the intent under their keys.
     */
    public static void jump(Context context, String roommsgFromList, String from) {
        Intent intent = new Intent(context, LiveAduSingleActivity.class);
        intent.putExtra("roommsgFromList", roommsgFromList);
        intent.putExtra(UserBehaviorConstant.FROM, from);
        context.startActivity(intent);
    }


}
