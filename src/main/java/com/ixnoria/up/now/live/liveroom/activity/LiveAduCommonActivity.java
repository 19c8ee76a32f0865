/*
 * Runs a live-room screen that plays a stream in an IjkVideoView and can switch to a camera call
 * through mMediaStreamingManager. onCreate sizes a top spacer and shows a loading view, then hands
 * off to the parent's setup. getLivePageView installs a two-page ViewPager whose second page, a
 * LivePageCommonAdu built once, is shown first. startComConference stores the incoming IMMsg32,
 * swaps the player for the camera preview and, two seconds later on executorService, joins the RTC
 * room using the token given to setRoomToken. Ending a call sends a type-32 socket message built
 * from the stored IMMsg32 or closeOther, and the lifecycle callbacks pause capture and release the
 * player and socket client.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvishew.xlog.XLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ClientDestroy;
import com.ixnoria.up.now.live.bean.CloseFromBean;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.IMMsg33;
import com.ixnoria.up.now.live.bean.NewUserSendGift;
import com.ixnoria.up.now.live.liveroom.view.LivePageCommonAdu;
import com.ixnoria.up.now.live.liveroom.viewhelper.DownGiftHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.socket.SendMsg32;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.StatusBarUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveAduCommonActivity extends LiveAduActivity<IjkVideoView> {
    /**
     * Loading view made visible in onCreate and hidden by preparedOK or unOpenSetUI.
     */
    private LinearLayout llLoadStatus;
    /**
     * Built on the first request for pager page 1 and reused after that, so it stays null until
     * the pager has asked for that page.
     */
    private LivePageCommonAdu liveRoomFloatPage;
    /**
     * Set by startComConference; closeSend32 reads its actor ids, type and PK fields, and sends
     * nothing while it is null.
     */
    private IMMsg32 nowIMMsg;
    /**
     * Call start in whole epoch seconds. closeSend32 subtracts it from the current seconds: a call
     * started at 1000 s and ended at 1090 s reports "90".
     */
    private long startLianMaiTime;

    /**
     * Spacer whose height is set in onCreate; startPKConference shows it and stopConAll hides it.
     */
    public View topMarginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Full screen is requested before the layout is inflated.
        StatusBarUtils.requestFullScreen(this);

        setContentView(R.layout.activity_liveroom);

        llLoadStatus = findViewById(R.id.liveroomload_status);

        topMarginView = findViewById(R.id.topMarginView);

        // 64 dp in pixels plus the status bar height, so if 64 dp is 192 px and the bar is 72 px,
        // the spacer is 264 px tall.
        int pxTop = ScreenUtils.dp2px(64) + StatusBarHeightUtil.getStateBar3(this);

        // Replaces the spacer's layout params with full width and the computed height.
        topMarginView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxTop));

        if (llLoadStatus != null) {
            llLoadStatus.setVisibility(View.VISIBLE);
        }
        super.onCreate(savedInstanceState);

    }

    /**
     * Always two pages: page 0 only holds a close button, and page 1 is the interactive room page
     * that getLivePageView selects first.
     */
    PagerAdapter horAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page views themselves, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                // The close page is inflated again each time it is instantiated, and its button
                // finishes the activity.
                View view = View.inflate(LiveAduCommonActivity.this, R.layout.item_liveroom_left, null);
                view.findViewById(R.id.iv_close_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            } else {
                // The pager may destroy page 1 and ask for it again. The same LivePageCommonAdu
                // root is re-added, keeping its state. This works because destroyItem has already
                // removed it from the container, and Android refuses to add a view that still has
                // a parent.
                if (liveRoomFloatPage == null) {
                    liveRoomFloatPage = new LivePageCommonAdu(executorService, LiveAduCommonActivity.this, roomMsgFromListBean.getRoomid(), LiveAduCommonActivity.this, selfid, mVideoView, mUri, roomMsgFromListBean, shouldopenGamdid, mWeiboShareAPI);
                }
                container.addView(liveRoomFloatPage.getRootView());
                return liveRoomFloatPage.getRootView();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem returned.
            container.removeView((View) object);
        }


    };

    @Override
    protected void unOpenSetUI() {
        ivHead.setVisibility(View.GONE);
        tv_nourl.setVisibility(View.VISIBLE);
        llLoadStatus.setVisibility(View.GONE);
    }

    @Override
    protected void onClick() {

        // The call is stopped only after the user confirms with the dialog's left button.
        findViewById(R.id.iv_close_putong_lianmai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog customDialog = new CustomDialog(
                        LiveAduCommonActivity.this, DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.stop_lianmai));
                customDialog.show();
                customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                    @Override
                    public void clickLeft() {
                        customDialog.dismiss();
                        closeSend32();
                    }
                });
            }
        });

    }

    /**
     * 主播发送 挂断
     */
    private void closeSend32() {
        // The socket send and the behaviour report run on a new thread rather than the calling
        // one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendMsg32 sendMsg32 = new SendMsg32();
                sendMsg32.setMsg(32);
                // Without a stored call message, nothing is sent or reported.
                if (nowIMMsg != null) {
                    sendMsg32.setActor2RoomID(nowIMMsg.getActor2RoomID());
                    sendMsg32.setActor2UserID(nowIMMsg.getActor2UserID());

                    sendMsg32.setActor1RoomID(nowIMMsg.getActor1RoomID());
                    sendMsg32.setActor1UserID(nowIMMsg.getActor1UserID());
                    // The close type is derived from the call type: 20 becomes 22 and 10 becomes
                    // 12. Any other type leaves the type unset.
                    if (nowIMMsg.getType() == 20) {
                        sendMsg32.setType(22);
                    } else if (nowIMMsg.getType() == 10) {
                        sendMsg32.setType(12);
                    }
                    sendMsg32.setPktime(nowIMMsg.getPktime());
                    sendMsg32.setPkpunish(nowIMMsg.getPkpunish());
                    sendMsg32.setPksubject(nowIMMsg.getPksubject());
                    Client.getClient().sendMsg32(sendMsg32);

                    // call_type follows the same two types and stays empty for any other.
                    String call_type = "";
                    if (nowIMMsg.getType() == 20) {
                        call_type = "pk";
                    } else if (nowIMMsg.getType() == 10) {
                        call_type = "general";
                    }
                    // Reports the other party. With selfid "7", actor2 7 and actor1 9, zhubo_uid
                    // is 9; if selfid matches neither, actor2 is reported.
                    long zhubo_uid = selfid.equals(String.valueOf(nowIMMsg.getActor2UserID())) ? nowIMMsg.getActor1UserID() : nowIMMsg.getActor2UserID();
                    long connect_time = System.currentTimeMillis() / 1000 - startLianMaiTime;
                    UserBehaviorUtils.send_call_end(call_type, selfid, zhubo_uid + "", connect_time + "", "useroff");
                }
            }
        }).start();
    }


    /**
     * Pairing data that closeLianmain uses to build its close message.
     */
    IMMsg32 closeOther;


    public void setCloseOther(IMMsg32 closeOther) {
        this.closeOther = closeOther;
    }

    /**
     * Only fills closeOther while it is unset, so a value from setCloseOther wins. The IMMsg33 is
     * turned into JSON with Gson and parsed back as IMMsg32, so the copy relies on the two classes
     * sharing field names.
     */
    public void setCloseOther2(IMMsg33 closeOther) {

        if (this.closeOther == null) {
            String toJson = new Gson().toJson(closeOther);
            this.closeOther = JsonUtil.fromJson(toJson, IMMsg32.class);
        }


    }

    /**
     * 主播收到 关闭连麦
     */
    public void stopCon() {
        // Re-enables paging and clears hadStartCon, so onResume stops restarting capture. The
        // player is then brought back in place of the camera preview.
        setViewPageScroll(true);
        hadStartCon = false;
        mVideoView.stopPlayback();
        rel_player.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        cameraPreviewFrameView.setVisibility(View.INVISIBLE);
        // Setting the same path again before start reloads the stream it was playing.
        mVideoView.setVideoPath(mVideoView.getVideoPath());
        mVideoView.start();

        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.setIsCommonLianMai(false);
        }


    }


    public void stopConAll() {
        // mVideoView is nulled in onDestroy, so a late call returns here.
        if (mVideoView == null) {
            return;
        }
        topMarginView.setVisibility(View.GONE);
        setScale();
    }


    @Override
    public void preparedOK() {
        super.preparedOK();

        // View changes go through handler, while the load-time report below runs directly in this
        // callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (llLoadStatus != null) llLoadStatus.setVisibility(View.GONE);
                if (ivHead != null) ivHead.setVisibility(View.GONE);

                setScale();
                // 取消下载
                DownloadUtil.get().cancelAll();
                if (liveRoomFloatPage != null) {
                    DownGiftHelper.downGiftFile(GiftResourceUtils.get());
                }
            }
        });


        // Load time in seconds, plus one: 2500 ms gives (2500 + 1000) / 1000 = 3, and 0 ms gives
        // 1.
        long cha = (System.currentTimeMillis() - beforeLoadingTime + 1000) / 1000;

        LogUtils.logMessage("加载流的的时间：" + (System.currentTimeMillis() - beforeLoadingTime));

        //视频加载完成上报
        UserBehaviorUtils.send_userloading_success(selfid, wherefrom, roomsort,
                String.valueOf(cha), "1vn", "phone", openstate);

    }

    @Override
    public Object getLivePageView(ViewGroup rootView) {
        View inflate = View.inflate(this, R.layout.item_viewpager, null);
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        viewPager.setAdapter(horAdapter);
        // Page 1 opens first, so page 0 with its close button is reached by swiping back.
        viewPager.setCurrentItem(1);
        rootView.addView(inflate);
        return inflate;
    }


    @Override
    protected void onDestroy() {

        // Stay time without the extra second: 2500 ms gives 2.
        long cha = (System.currentTimeMillis() - beforeLoadingTime) / 1000;
        if (roomMsgFromListBean != null)
            UserBehaviorUtils.send_room_stay(roomMsgFromListBean.getId(), cha, "close", openstate);

        // The socket client is torn down only when hadStart is set.
        if (hadStart) {
            Client client = Client.getClient();
            if (client != null) {
                client.disconnect();
                client.inroom(false);
                Client.onDestory();
            }
        }

        // The player is released and nulled, which stopConAll checks for.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true); // 必须掉用进行底层释放
            mVideoView.setHudView(null);
            mVideoView = null;
        }

        if (liveRoomFloatPage != null) liveRoomFloatPage.onDestroy();

        super.onDestroy();

        if (executorService != null) {
            // shutdownNow runs after the parent's teardown; it interrupts running tasks and drops
            // queued ones, such as a pending conference join.
            executorService.shutdownNow();
        }

        // Clears Fresco's memory and disk image caches.
        Fresco.getImagePipeline().clearCaches();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (liveRoomFloatPage != null) {
            // Paired with onRestart: 0 is sent on stop and 1 on restart.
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
        // Capture stops on every pause, but onResume restarts it only while a call is running.
        mMediaStreamingManager.stopCapture();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hadStartCon) {
            mMediaStreamingManager.startCapture();
        }

        if (liveRoomFloatPage != null) liveRoomFloatPage.onResume();
    }

    /**
     * 主播开启直播推流
     */
    public void startCapture() {
        mMediaStreamingManager.startCapture();
    }


    /**
     * 视图 离开 触发
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onBackPressed() {

        // A null channel name also passes this check.
        if (!"".equals(DianjingApp.sChannelName)) {
            EventBus.getDefault().post(new NewUserSendGift(DianjingApp.sChannelName));
        }

        // When the screen came from fromReceiver, back opens MainActivity and this screen closes,
        // skipping the room page's own back handling.
        if (fromReceiver) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The room page decides what back does; the activity finishes directly only when that page
        // was never built.
        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.onBackPress();
        } else {
            finish();
        }
    }


    private boolean startConferenceInternal() {


        // Set before joining, so a resume during the join restarts capture.
        hadStartCon = true;
        // Without setRoomToken, the previous values are used: a null token and an empty room name
        // at first.
        if (getRoomToken != null) {
            roomToken = getRoomToken.getToken();
            mRoomNameNew = getRoomToken.getRoomName();
        }
        UserBehaviorUtils.app_rtc_start_v1_2_2();
        LogUtils.logMessage("getRoomToken  " + JsonUtil.toJson(getRoomToken));

        // Paging is locked for the length of the call, and stopCon unlocks it.
        setViewPageScroll(false);
        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.setIsCommonLianMai(true);
        }

        // The join result arrives through the callback. The method itself returns true whether or
        // not joining succeeds.
        mMediaStreamingManager.joinRoom(mRoomNameNew, selfid, roomToken, new RTCStartConferenceCallback() {
            @Override
            public void onStartConferenceSuccess() {
                XLog.d("onStartConferenceSuccess");
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(true);

                UserBehaviorUtils.app_rtc_start_success_detail_v1_2_2(selfid, roomToken, mRoomNameNew);
            }

            @Override
            public void onStartConferenceFailed(int errorCode) {
                XLog.d("onStartConferenceFailed errorCode is " + errorCode);
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(false);
                UserBehaviorUtils.app_rtc_start_fail_detail_v1_2_2(errorCode, selfid);
                // A failed join sends the same hang-up as the user closing the call.
                closeSend32();
            }
        });
        return true;
    }


    String roomToken = null;
    String mRoomNameNew = "";
    GetRoomToken getRoomToken;


    /**
     * 循环播放一个小视频
     */
    @Override
    protected void playLitterVedio() {

        // Null or empty streams return before the completion listener is set.
        String liveStream = roomMsgFromListBean.getLiveStream();

        if (liveStream == null || "".equals(liveStream)) {
            return;
        }
        try {
            mVideoView.setVideoPath(liveStream);
            mVideoView.start();
        } catch (Exception e) {
        }

        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Restarting on completion makes the clip loop.
                mVideoView.start();
            }
        });


    }

    /**
     * The message is stored for closeSend32, and the player is swapped for the camera preview at
     * once.
     */
    public void startComConference(IMMsg32 nowIMMsg) {
        this.nowIMMsg = nowIMMsg;
        startLianMaiTime = System.currentTimeMillis() / 1000;
        mVideoView.stopPlayback();
        rel_player.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        cameraPreviewFrameView.setVisibility(View.VISIBLE);

        // After a 2000 ms delay on handler, the join runs on executorService rather than on
        // handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        startConferenceInternal();
                    }
                });
            }
        }, 2000);
    }

    /**
     * Shows the spacer, then after 1000 ms resets the video scale to 1; from33 is only logged.
     */
    public void startPKConference(boolean from33) {
        topMarginView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.setScaleX(1);
                mVideoView.setScaleY(1);
                LogUtils.logMessage("startPKConference   " + mVideoView.getWidth() + "  " + mVideoView.getHeight() + " scale " + scale);
                LogUtils.logMessage("  startPKConference View.VISIBLE " + topMarginView.getHeight() + "  from33  " + from33 + "  scale");
            }
        }, 1000);
    }

    public void setRoomToken(GetRoomToken getRoomToken) {
        this.getRoomToken = getRoomToken;
    }


    /**
     * Because it is sticky, a CloseFromBean posted before this subscriber registered is still
     * delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void closeLianmain(CloseFromBean closeFromBean) {
        LogUtils.logMessage("关闭连麦收到 ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendMsg32 sendMsg32 = new SendMsg32();
                sendMsg32.setMsg(32);
                // The type is always 22, whatever closeOther holds; nothing is sent while
                // closeOther is null.
                if (closeOther != null) {
                    sendMsg32.setActor2RoomID(closeOther.getActor2RoomID());
                    sendMsg32.setActor2UserID(closeOther.getActor2UserID());

                    sendMsg32.setActor1RoomID(closeOther.getActor1RoomID());
                    sendMsg32.setActor1UserID(closeOther.getActor1UserID());

                    sendMsg32.setType(22);
                    sendMsg32.setPktime(closeOther.getPktime());
                    sendMsg32.setPkpunish(closeOther.getPkpunish());
                    sendMsg32.setPksubject(closeOther.getPksubject());
                    Client.getClient().sendMsg32(sendMsg32);
                }
            }
        }).start();
    }


//*************************************权限-------***************************************************

    @PermissionSuccess(requestCode = 103)
    private void openCamera() {
        // Runs when permission request 103 is granted. It dismisses any open dialog, tells the
        // room page, marks the camera open and starts capture.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        liveRoomFloatPage.permissionOk();
        opencamera = true;
        startCapture();
    }

    /**
     * Set to true only by openCamera.
     */
    public boolean opencamera = false;


    public static void jump(Context context, String roommsgFromList, String from) {
        // The caller supplies the room data as a string extra under "roommsgFromList", along with
        // the source under UserBehaviorConstant.FROM.
        Intent intent = new Intent(context, LiveAduCommonActivity.class);
        intent.putExtra("roommsgFromList", roommsgFromList);
        intent.putExtra(UserBehaviorConstant.FROM, from);
        context.startActivity(intent);
    }

    private boolean isFirstCon = true;

    /**
     * True from startConferenceInternal until stopCon, and read by onResume to decide whether
     * capture restarts.
     */
    private boolean hadStartCon = false;


    /**
     * A ClientDestroy event on the main thread moves the user to another room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClienDestroy(ClientDestroy clientDestroy) {
        goToOhterRoom();
    }
}
