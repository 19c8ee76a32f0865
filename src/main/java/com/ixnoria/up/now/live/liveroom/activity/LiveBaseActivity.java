/*
 * Provides the shared base for streaming room activities. It opens the "loginmsg" preferences,
 * keeps the activity registered on BusProvider from onCreate to onDestroy, and builds the camera
 * settings and conference options. Its two listeners react to streaming-session and
 * conference-state events, several of which finish the activity. Subclasses supply setOptionsImp
 * and onPreviewSizeSelectedImp and must assign mMediaStreamingManager, which the listeners call
 * directly.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elvishew.xlog.XLog;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.ixnoria.live.up.base.BusProvider;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CloseFromBean;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.utils.other.ShareUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class LiveBaseActivity extends BaseFragmentActivity {

    protected static final String TAG = "AVStreamingActivity";

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Becomes true on the READY conference state.
     */
    protected boolean mIsInReadyState = false;

    /**
     * Stays 0 until READY, when it is read from the streaming manager.
     */
    protected int mMaxZoom = 0;

    protected CameraStreamingSetting mCameraStreamingSetting;

    /**
     * Not created in this class, yet both listeners dereference it.
     */
    protected RTCMediaStreamingManager mMediaStreamingManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE.
        sp = getSharedPreferences("loginmsg", 0);
        editor = sp.edit();
        // Paired with the unregister call in onDestroy, so bus events reach the activity only
        // during its lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Configures the front camera with continuous focus, a medium 16:9 preview and mirroring
     * turned off, and resets touch focus after 3000 ms.
     */
    protected void initCameraSetting() {
        mCameraStreamingSetting = new CameraStreamingSetting();
        mCameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode("continuous-picture")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setContinuousFocusModeEnabled(true)
                .setFrontCameraPreviewMirror(false)
                .setFrontCameraMirror(false)
                .setPreviewAdaptToEncodingSize(false);
    }


    protected RTCConferenceOptions getOptions() {

        RTCConferenceOptions options = new RTCConferenceOptions();

        // Any configuration Options could be set here
        // Video Options
        options.a(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);
        options.b(15);
        options.c(500);
        options.a(false);
        options.a(RTCConferenceOptions.VIDEO_ENCODING_ORIENTATION.PORT);

        // Called after the defaults are set, so the subclass can override any of them.
        setOptionsImp(options);

        return options;
    }

    protected abstract void setOptionsImp(RTCConferenceOptions options);

    protected StreamingSessionListener mStreamingSessionListener = new StreamingSessionListener() {

        @Override
        public boolean onRecordAudioFailedHandled(int code) {
            XLog.d("onRecordAudioFailedHandled : code is " + code);
            // Returning false leaves the audio failure unhandled by this listener.
            return false;
        }

        @Override
        public boolean onRestartStreamingHandled(int code) {
            XLog.d("onRestartStreamingHandled : code is " + code);
            // Reports the restart as handled only if startStreaming succeeds.
            return mMediaStreamingManager.startStreaming();
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            // Only the first size is passed to the subclass, and its result is returned; an empty
            // list returns null.
            for (Camera.Size size : list) {
                return onPreviewSizeSelectedImp(size);
            }
            return null;
        }

        @Override
        public int onPreviewFpsSelected(List<int[]> fpsList) {
            // Returns -1 for every fps list.
            return -1;
        }
    };

    protected abstract Camera.Size onPreviewSizeSelectedImp(Camera.Size size);

    protected RTCConferenceStateChangedListener mRTCStreamingStateChangedListener = new RTCConferenceStateChangedListener() {
        @Override
        public void onConferenceStateChanged(RTCConferenceState state, int extra) {
            XLog.d("onConferenceStateChanged state is " + state + " extra is " + extra);
            switch (state) {
                case READY:
                    mIsInReadyState = true;
                    mMaxZoom = mMediaStreamingManager.getMaxZoom();
                    break;
                case RECONNECTING:
                    LogUtils.debug(getString(R.string.reconnecting));
                    break;
                case RECONNECTED:
                    LogUtils.debug(getString(R.string.reconnected));
                    break;
                case RECONNECT_FAIL:
                    LogUtils.debug(getString(R.string.reconnect_failed));
                    // A failed reconnect posts CloseFromBean on the default EventBus, not on
                    // BusProvider.
                    EventBus.getDefault().post(new CloseFromBean());
                    break;
                case VIDEO_PUBLISH_FAILED:
                case AUDIO_PUBLISH_FAILED:
                    LogUtils.debug(getString(R.string.failed_to_publish_av_to_rtc) + extra);
                    // A failure to publish either video or audio ends the activity.
                    finish();
                    break;
                case VIDEO_PUBLISH_SUCCESS:
                    // The toast is posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showTaost(getApplicationContext(),
                                    DianjingApp.getString2(R.string.push_vedio_ok));
                        }
                    });
                    break;
                case AUDIO_PUBLISH_SUCCESS:
                    LogUtils.debug(getString(R.string.success_publish_audio_to_rtc));
                    break;
                // Both joining again and being kicked by the host end the activity.
                case USER_JOINED_AGAIN:
                    LogUtils.debug(getString(R.string.user_join_other_where));
                    finish();
                    break;
                case USER_KICKOUT_BY_HOST:
                    LogUtils.debug(getString(R.string.user_kickout_by_host));
                    finish();
                    break;
                case OPEN_CAMERA_FAIL:
                    LogUtils.debug(getString(R.string.failed_open_camera));
                    break;
                case AUDIO_RECORDING_FAIL:
                    LogUtils.debug(getString(R.string.failed_open_microphone));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int layoutId() {
        // Returns 0 here; LiveAduSingleActivity sets its layout directly in its own onCreate.
        return 0;
    }

    protected void onShareCallback(String title,String url){
        // Passes this activity, the title, the URL and the fixed type "2".
        ShareUtil.putRes2Service(LiveBaseActivity.this,title,url,"2");
    }

}
