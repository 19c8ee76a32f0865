/*
 * Drives the live room's BaoXiang area. It fills the bean, count and countdown labels, and opens
 * the treasureBox page when either lottery icon is tapped. When a result arrives,
 * showBaoXiangPrize inflates the result layer once, slides it in with a bounce and plays a webp
 * animation. It then hands unWinnerNickNames to setLamp, which scrolls them and shows a
 * BaoXiangPresenter dialog that closes after 3.5 seconds. Every timed step runs on one main-thread
 * Handler, and one MediaPlayer serves both sounds, so onDestroy is needed to stop scrolling,
 * release audio and drop pending steps.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LotteryInfoBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.presenter.BaoXiangPresenter;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.ui.widget.ScrollTextView2;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.io.IOException;
import java.util.List;

public class BaoXiangHelper {
    private  View mRootView;
    /**
     * The constructor runs init at once, so rootView must already contain the lottery views; a
     * missing lottery icon or lottery parent makes init throw a NullPointerException.
     */
    public BaoXiangHelper(View rootView) {
        this.mRootView = rootView;
        init(rootView);
    }


    /**
     * Latest bean passed to showBaoXiangPrize. The delayed steps read this field when they run, so
     * a second call before they fire makes the earlier steps use the newer bean.
     */
    private LotteryInfoBean mLotteryInfo;

    /**
     * Main-looper Handler for every timed step below; onDestroy clears it with
     * removeCallbacksAndMessages(null).
     */
    private  Handler mHandler = new Handler(Looper.getMainLooper());

    public ImageView mIVLottery;
    public  TextView mTVBaoXiangDou ;
    public  TextView mTVBaoXiangNum ;
    public  TextView mTVBaoXiangTime ;


    /**
     * 显示全部开箱豆
     */
    public  void showAllBaoXiangBean(long gold){
        mTVBaoXiangDou.setText(String.valueOf(gold));
    }

    /**
     * 显示我的宝箱个数
     */
    public  void showMyBaoXiangNum(int num){
        // For 3 the label reads "x3"; there is no bound check, so 0 or negative values are shown
        // as they are.
        mTVBaoXiangNum.setText("x" + num);
    }

    /**
     * 显示宝箱时间
     * @param surplusTime 剩余多少时间开启宝箱(以秒为单位)
     */
    public void showTime(long surplusTime){
        // A positive count of seconds shows the countdown; for 90 the label gets timeParse(90000),
        // since timeParse takes milliseconds.
        if(surplusTime>0){
            mTVBaoXiangTime.setVisibility(View.VISIBLE);
            String s = TransMillsToMinUtils.timeParse(surplusTime*1000);
            mTVBaoXiangTime.setText(s);
        }else{
            // Zero or negative time hides the label and requests the lottery info again through
            // HttpApiProxy.
            mTVBaoXiangTime.setVisibility(View.GONE);
            HttpApiProxy.getLotteryInfo(new RetrofitCallback<LotteryInfoBean>() {
                @Override
                public void onSuccess(LotteryInfoBean result) {
                }
            });
        }
    }


    /**
     * 初始化
     */
    public void init(View view) {
        // Kept so init can hide the whole lottery area when no treasureBox value is set.
        View lotteryParentView = view.findViewById(R.id.lotteryParent);
        mTVBaoXiangTime = (TextView) view.findViewById(R.id.tv_baoxiang_time);
        mTVBaoXiangDou = (TextView) view.findViewById(R.id.tv_baoXiangDou);
        mTVBaoXiangNum = (TextView) view.findViewById(R.id.tv_myBaoXiangNum);
        mIVLottery = (ImageView) view.findViewById(R.id.iv_lottery);
        mIVLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UserBehaviorUtils.clickBox is called before the page opens, and the page gets
                // the treasureBox URL, the lottery title and the current room id as a string.
                UserBehaviorUtils.clickBox();
                GoWebBrowserActivityUtil.goToRecharge(H5URLHelper.data.treasureBox, DianjingApp.getInstance(), DianjingApp.getString2(R.string.who_is_lottery)
                        , String.valueOf(RuntimeDataManager.getInstance().getRoomId()));
            }
        });

        // The second icon has the same handler as the first, so both taps lead to the same page
        // with the same arguments.
        view.findViewById(R.id.iv_lottery_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorUtils.clickBox();
                GoWebBrowserActivityUtil.goToRecharge(H5URLHelper.data.treasureBox, DianjingApp.getInstance(), DianjingApp.getString2(R.string.who_is_lottery)
                        , String.valueOf(RuntimeDataManager.getInstance().getRoomId()));
            }
        });

        // An empty treasureBox value hides the parent, which also hides both click targets.
        if ("".equals(H5URLHelper.data.treasureBox)) {
            lotteryParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Result layer, set only in showBaoXiangPrize after the ViewStub is inflated, and null before
     * that.
     */
    public View mBaoXiangParent;


    /**
     * 显示开宝箱结果
     */
    public void showBaoXiangPrize(LotteryInfoBean lotteryInfoBean) {

        // Stored for the delayed steps and for setLamp, which read mLotteryInfo instead of the
        // parameter.
        mLotteryInfo = lotteryInfoBean;

        LogUtils.debug("lotteryInfoBean  " + JsonUtil.toJson(lotteryInfoBean));
        // A ViewStub can be inflated only once and leaves the layout afterwards, so the flag makes
        // later calls skip a lookup that would find no stub.
        if(!hadInflate){
            ViewStub viewStub = mRootView.findViewById(R.id.view_stub_baoxiang);
            viewStub.inflate();
            hadInflate = true;
        }
        // These views exist only after inflation, so they are looked up from mRootView on each
        // call.
        TextView tv_baoxiangBeanNum = (TextView) mRootView.findViewById(R.id.tv_baoxiangBeanNum);
        //奖池金额
        tv_baoxiangBeanNum.setText(lotteryInfoBean.seniorAwardPoolGold);
        //开奖日期
        TextView tv_data = (TextView) mRootView.findViewById(R.id.tv_data);
        tv_data.setText(lotteryInfoBean.lotteryDate);

        mSimpleViewgetBaoXianBG = (SimpleDraweeView)mRootView.findViewById(R.id.simpleViewgetBaoXianBG);
        // A new WebpAnimate is made for each result and replaces the field that the delayed steps
        // use to start and stop the animation.
        webpAnimate = new WebpAnimate(DianjingApp.getInstance());
        mScrollTextView = (ScrollTextView2)mRootView.findViewById(R.id.tv_scroll);
        mBaoXiangParent = mRootView.findViewById(R.id.viewBaoXiangParent);
        // Timeline from here: the layer slides in from 0 to 280 ms, bounces up 100 dp from 280 to
        // 440 ms and drops back by 600 ms. The webp starts at 200 ms, and at 1200 ms it is hidden
        // and setLamp starts.
        mBaoXiangParent.setVisibility(View.VISIBLE);
        // The layer starts one screen height minus 157 dp above its place. If getScreenH returns
        // 2000 and dp2px(157) returns 471, it starts at y = -1529 px and falls to 0, speeding up
        // under AccelerateInterpolator.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -ScreenUtils.getScreenH(DianjingApp.getInstance()) + ScreenUtils.dp2px(157), 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(280);
        mBaoXiangParent.startAnimation(animation);
        // Posted at 280 ms, as the slide-in ends, for the upward half of the bounce.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -ScreenUtils.dp2px(100));
                animation.setDuration(160);
                mBaoXiangParent.startAnimation(animation);
            }
        }, 280);

        // Starts at 280 + 160 = 440 ms, when the upward move ends, and brings the layer back from
        // -100 dp to its place.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation animation = new TranslateAnimation(0, 0, -ScreenUtils.dp2px(100), 0);
                animation.setDuration(160);
                mBaoXiangParent.startAnimation(animation);
            }
        }, 280 + 160);

        // Fires at 180 + 20 = 200 ms, while the slide-in is still running, so the opening
        // animation overlaps the drop.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webpAnimate.webpAnimateStartWithRes(DianjingApp.getInstance(), mSimpleViewgetBaoXianBG, R.mipmap.iv_open_baoxiang);
                // 1000 ms after the webp starts, 1200 ms after the call, the names go to setLamp
                // and the webp view is hidden and stopped.
                mHandler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        setLamp(mLotteryInfo.unWinnerNickNames);
                        mSimpleViewgetBaoXianBG.setVisibility(View.GONE);
                        webpAnimate.stopWebpAnmi();
                    }
                },1000);
            }
        },180 + 20);

        // Set at once, before any delayed step runs; setLamp later gives the scroll view the name
        // list.
        mScrollTextView.setText(lotteryInfoBean.winnerNickName);

    }




    /**
     * 展示跑马灯setLamp
     */

    public void setLamp(List<String> list) {
        // A null or empty list ends here, so no dialog is shown and the result layer stays
        // visible.
        if (null == list || list.isEmpty()){
            return;
        }
        // mScrollTextView is assigned only in showBaoXiangPrize, so setLamp relies on that method
        // having run first.
        mScrollTextView.setList(list);
        mScrollTextView.startScroll();
        // With one name, the dialog follows on a fixed 800 ms delay instead of waiting for the
        // scroll to stop, and no sound plays.
        if (list.size() == 1){

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mBaoXiangParent.setVisibility(View.GONE);
                    // A new presenter is built from the layer's context each time and kept only in
                    // this closure for the later dismiss.
                    final BaoXiangPresenter baoXiangPresenter = new BaoXiangPresenter(mBaoXiangParent.getContext());
                    baoXiangPresenter.show(mLotteryInfo);

                    // 3500 ms after showing, the dialog is closed if still open; the isShowing
                    // check skips one the user already closed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (baoXiangPresenter.isShowing()){
                                baoXiangPresenter.dismiss();
                            }
                        }
                    },3500);
                }
            },800);


        } else {
            // The opening sound starts with the scroll; startHuanHu later replaces it on the same
            // MediaPlayer.
            startRes();
            isFirst = true;


            // Replaces any earlier listener, so only the latest opening reacts to stops.
            mScrollTextView.setStopListener(new ScrollTextView2.StopListener() {
                @Override
                public void stop() {

                    // isFirst is set back to true for each opening, so only the first stop
                    // of each opening shows the dialog.
                    if (isFirst){
                        isFirst = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mBaoXiangParent.setVisibility(View.GONE);

                                final BaoXiangPresenter baoXiangPresenter = new BaoXiangPresenter(mBaoXiangParent.getContext());
                                baoXiangPresenter.show(mLotteryInfo);
                                // The cheer starts with the dialog. Because it shares mediaPlayer,
                                // it stops the opening sound if that is still playing.
                                startHuanHu();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baoXiangPresenter.isShowing()){
                                            baoXiangPresenter.dismiss();
                                        }
                                    }
                                },3500);
                            }
                        },800);
                    }

                }
            });
        }

    }

    public WebpAnimate webpAnimate;

    boolean isFirst = true;

    public SimpleDraweeView mSimpleViewgetBaoXianBG;
    public ScrollTextView2 mScrollTextView;


    public void onDestroy(){
        // Scrolling stops first, then the player is released and all pending steps are removed, so
        // no queued step runs after destruction.
        stopLamp();
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 暂停跑马灯
     */
    public void stopLamp() {
        // Null until showBaoXiangPrize has run, so calling this before any result does nothing.
        if(mScrollTextView!=null) {
            mScrollTextView.stopScroll();
        }
    }

    boolean hadInflate = false;

    /**
     * Shared by startRes and startHuanHu, so only one of the two sounds plays at a time.
     */
    MediaPlayer mediaPlayer;
//开宝箱声音
    public void startRes() {
        // Any earlier sound is stopped and released first, so each call starts from a fresh
        // player.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(mediaPlayer==null) {
            // Makes the current activity's volume keys adjust the music stream, the stream this
            // sound uses.
            DianjingApp.getInstance().getCurrentActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor fileDescriptor = DianjingApp.getInstance().getResources().openRawResourceFd(R.raw.open_baoxiang);
            try {
                // The player reads the raw resource by its offset and length within the
                // descriptor, and the descriptor may be closed once setDataSource returns.
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
                // Preparation is asynchronous, so playback starts only in onPrepared.
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Checks the field, not mp, so nothing plays if onDestroy cleared the
                        // player before preparation finished.
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            // Volume is 0.8 on both the left and right channels.
                            mediaPlayer.setVolume(0.8f, 0.8f);
                        }

                    }
                });
            } catch (IOException e) {
                // On a load error the field is cleared, so the next call does not stop or release
                // this player.
                mediaPlayer = null;
            }
        }


    }
//欢呼声音
    public void startHuanHu(){
        // Same steps as startRes, but with R.raw.huanhu; an earlier sound, such as the opening
        // sound from startRes, is stopped first.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(mediaPlayer==null) {
            DianjingApp.getInstance().getCurrentActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor fileDescriptor = DianjingApp.getInstance().getResources().openRawResourceFd(R.raw.huanhu);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            mediaPlayer.setVolume(0.8f, 0.8f);
                        }

                    }
                });
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }

    }



}
