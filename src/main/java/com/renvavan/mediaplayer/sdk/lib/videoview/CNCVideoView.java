/*
 * A FrameLayout that shows video on a render surface and drives one IjkMediaPlayer-based player.
 * Around the player it adds authorization, settings checks, statistics, live-delay catch-up,
 * HEVC-to-H.264 fallback and file recording. Playback starts only when both a URI (from
 * setVideoPath or setVideoURI) and a render surface (from renderCallback.onSurfaceCreated) exist,
 * so whichever arrives second triggers openVideo. Player callbacks update playState, prepared,
 * buffering and the timing fields that the public controls read. targetState remembers what the
 * caller asked for, so onPrepared and onSurfaceChanged can start playback later. Status codes go
 * through reportStatus to an optional listener, and a static currentInstance lets a new view tear
 * down the previous one.
 */
package com.renvavan.mediaplayer.sdk.lib.videoview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cnc.cad.validsdk.ValidListener;

import com.renvavan.mediaplayer.sdk.lib.auth.CNCMediaPlayerAuthentication;
import com.renvavan.mediaplayer.sdk.lib.event.GeneralEvent;
import com.renvavan.mediaplayer.sdk.lib.event.PlayEvent;
import com.renvavan.mediaplayer.sdk.lib.mediainfo.MediaInfoReader;
import com.renvavan.mediaplayer.sdk.lib.mediainfo.MediaMetaEntry;
import com.renvavan.mediaplayer.sdk.lib.renderview.IRenderView;
import com.renvavan.mediaplayer.sdk.lib.renderview.SurfaceRenderView;
import com.renvavan.mediaplayer.sdk.lib.renderview.TextureRenderView;
import com.renvavan.mediaplayer.sdk.lib.services.MediaPlayerService;
import com.renvavan.mediaplayer.sdk.lib.settings.AdvancedOptionsSetting;
import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;
import com.renvavan.mediaplayer.sdk.lib.stats.LiveStatsReporter;
import com.renvavan.mediaplayer.sdk.lib.stats.QosMonitor;
import com.renvavan.mediaplayer.sdk.lib.stats.StatsReporter;
import com.renvavan.mediaplayer.sdk.lib.stats.VodStatsReporter;
import com.renvavan.mediaplayer.sdk.lib.utils.cnchttp.CncHttpHelper;
import com.renvavan.mediaplayer.sdk.lib.utils.hevc.HevcDecodeConfig;
import com.renvavan.mediaplayer.sdk.lib.utils.hevc.HevcSupportChecker;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;
import com.renvavan.mediaplayer.sdk.lib.utils.log.AndroidLogger;
import com.renvavan.mediaplayer.sdk.lib.utils.log.LogFiles;
import com.renvavan.mediaplayer.sdk.lib.videoview.Record.RecordState;
import com.renvavan.mediaplayer.sdk.lib.videoview.Record.RecordStopReason;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;
import tv.danmaku.ijk.media.player.hevc.OnHevcDecoderListener;

/**
 * The host should forward its lifecycle to onPause, onResume, onStop and onDestroy, because
 * background handling, recording cut-off and releasing the player all depend on those calls.
 */
public class CNCVideoView extends FrameLayout implements ICNCPlayerControl {
    private String tag = getClass().getSimpleName();
    /**
     * Static, and overwritten by every view's init with its application context; the HEVC
     * listener, HevcDecodeConfig calls and audio focus requests read it instead of the view's own
     * context.
     */
    public static Context mAppContext;

    private Context context;
    private Uri videoUri;
    private Map<String, String> headers;

    /**
     * Video size as last reported by the player; zero means unknown. setRenderView and
     * onSurfaceChanged compare it with the surface size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Size from the most recent onSurfaceChanged. When the render view waits for a resize,
     * onPrepared compares it with the video size before starting.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoRotation;
    private int videoSarNum;
    private int videoSarDen;

    private IRenderView renderView;
    private IRenderView.RenderSurface renderSurface;
    private IMediaPlayer mediaPlayer;

    /**
     * Position in ms that seekTo saves when the player is not yet in a playback state. onPrepared
     * and onSurfaceChanged apply it; open and any real seek reset it to 0.
     */
    private int seekWhenPrepared;
    /**
     * Updated by the buffering callback; getBufferPercentage reports it only while a player
     * exists, and openVideo resets it to 0 for each new player.
     */
    private int bufferPercentage;
    private IMediaEventsListener mediaEventsListener;  // 播放各阶段事件监听器
    private IFileRecodingEventsListener fileRecodingListener;
    private OnStatusCodeEventListener statusCodeListener; // 状态码通知
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private IMediaPlayer.OnSeiTextListener seiTextListener;
    private boolean isHevcStream; // 支持h265的时候，判断是否是真实h265流
    private String recodingFormat; // 录制的格式.

    private long prepareStartTime;    // mediaplayer开始准备的时间
    private long prepareEndTime;       // mediaplayer准备结束时候的时间，也是onPrepared的时间。
    private long loadCost;                // 从prepareAsync开始准备到onPrepared的耗时
    private long firstScreenCost;    // 首屏耗时
    private long seekStartTime;   // seekto开始拖动时候的时间， seekstart时间
    private long seekEndTime;    // 拖动结束时候的时间。 seekend时间
    private long seekCost;             // seek耗时

    // 播放状态: -1 错误, 0 空闲, 1 准备中, 2 已准备, 3 播放中, 4 暂停, 5 播放完成
    private int playState = 0;
    /**
     * What the caller asked for, using the playState numbering. Deferred starts in onPrepared and
     * onSurfaceChanged happen only when this is 3, so start() before preparation is remembered
     * here.
     */
    private int targetState = 0;
    /**
     * True from onPrepared until the next open; startRecordingInternal refuses to record while it
     * is false.
     */
    private boolean prepared; // 是否完成了prepare
    private boolean buffering; // 是否处于缓冲状态

    // 是否进入后台
    private boolean inBackground;
    // 暂停时候的播放状态
    private int pausedPlayState = 0;
    // 强制暂停, 需要手动恢复播放
    private boolean keepPause;

    // 当前录制状态
    private RecordState recordState = RecordState.IDLE;
    /**
     * Each stop path sets this before the native stop. It is read later, when onInfo reports
     * recording success (99994) or failure (99996), so the listener receives the reason that was
     * current at stop time.
     */
    private RecordStopReason recordStopReason = RecordStopReason.NORMAL; // 停止录制的原因
    private String recordPath = "none"; //保存正在录制的文件名称
    /**
     * Formats the current time from year down to milliseconds with no separators;
     * getCurrentDataString uses it as the default recording file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
    /**
     * A live or VOD singleton picked in init from CNCSDKSettings.isLive; seek events cast it to
     * VodStatsReporter, which only happens on the non-live branch.
     */
    private StatsReporter statsReporter = null;
    /**
     * Created lazily on the first rendered video frame and stopped in onDestroy; it is a thread
     * (isAlive, start, interrupt) that receives this view and the stats reporter.
     */
    private QosMonitor qosMonitor = null;

    // 高级选项设置
    private AdvancedOptionsSetting advancedOptions;

    /**
     * Alternative stream loaded by fallbackToH264 and by some branches of
     * chooseSourceByHevcSupport; setH264VideoUrl stores it only when hardware HEVC/AVC switching
     * is enabled.
     */
    private String h264Url = "";

    /**
     * Device id cached by getImei after the first successful read; setImei overrides it and also
     * passes it to StatsReporter.
     */
    private String imei = "";

    // 当前正在播放实例的引用
    private static CNCVideoView currentInstance = null;

	/*
     *	视频宽高发生变化, 或者SAR发生变化
	 */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        // The sizes and SAR are read back from the player rather than taken from the arguments.
        // When either dimension is 0 the render view keeps its previous size and no layout pass is
        // requested.
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            videoSarNum = mp.getVideoSarNum();
            videoSarDen = mp.getVideoSarDen();

            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
                requestLayout();
            }
        }
    };

    /*
     * 播放器准备完成
     */
    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        // Marks the player prepared, reports load time and decides whether to start now. Starting
        // is deferred to onSurfaceChanged when the render view still waits for a surface matching
        // the video size.
        public void onPrepared(IMediaPlayer mp) {
            // loadCost = prepareStartTime ~ prepareEndTime。prepareEndTime即mp.onPrepared()回调时间戳
            prepareEndTime = System.currentTimeMillis();
            // loadCost covers prepareAsync to this callback. For example, prepareStartTime 1000
            // and prepareEndTime 1450 give 450 ms.
            loadCost = prepareEndTime - prepareStartTime;
            ALog.i(tag, "开始播放，时间=" + prepareEndTime + "ms" + "， prepare耗时=" + loadCost + "ms");

            playState = 2; // 已准备
            prepared = true;

            if (mediaEventsListener != null) {
                mediaEventsListener.onMediaPrepared();
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // Copied first because seekTo below runs with playState already 2, so it clears
            // seekWhenPrepared to 0. The copy keeps the original value for the check further down.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                    // If the render view does not need a resize, or the surface already matches
                    // the video size, playback may start here. Otherwise onSurfaceChanged performs
                    // the same check once the surface is resized.
                    if (!renderView.shouldWaitForResize() || (surfaceWidth == videoWidth && surfaceHeight == videoHeight)) {
                        if (targetState == 3) {
                            start();
                        } else if (!isPlaying() && (seekToPosition == 0)) {
                            getCurrentPosition();
                        }
                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (targetState == 3) {
                    start();
                }
            }

            // Reported once per successful prepare, after any start or seek above has been issued.
            reportStatus(5401);

            // Polling for live-delay catch-up begins only for a live stream with catch-up enabled.
            // The first poll runs 500 ms after prepare and the handler then repeats every
            // POLL_PERIOD_MS.
            if (!(mSDKSettings == null || !mSDKSettings.isLive() || !mSDKSettings.isUsingCatchLiveDelay())) {
                if (mMainHandler != null) {
                    mMainHandler.sendEmptyMessageDelayed(MSG_POLL_PLAYER_STATS, 500);
                }
            }
        }
    };

    /*
     * 当前播放完成
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        // Both states go to 5, so a later onSurfaceChanged will not restart playback. An active
        // recording is stopped on a background thread with reason PLAY_END, because the stop call
        // blocks.
        public void onCompletion(IMediaPlayer mp) {
            playState = 5; // 播放完成
            targetState = 5;
            if (isFileRecoding()) {
                stopRecordingOnThread(RecordStopReason.PLAY_END);
            }

            if (mediaEventsListener != null) {
                mediaEventsListener.onMediaCompletion();
            }
        }
    };

    /*
     * 播放过程中的一些状态通知
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        // Handles player info codes and then forwards every code, handled or not, to onMediaInfo.
        // Returning true marks the info as consumed.
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case 701: // MEDIA_INFO_BUFFERING_START
                    buffering = true;
                    if (mediaEventsListener != null) {
                        mediaEventsListener.onBufferingStart();
                    }
                    // The buffering start and end reports give the stats reporter the view itself,
                    // so it can read current values through the public getters.
                    statsReporter.report("BUFFERING_START", CNCVideoView.this);
                    break;
                case 702: // MEDIA_INFO_BUFFERING_END
                    buffering = false;
                    if (mediaEventsListener != null) {
                        mediaEventsListener.onBufferingEnd();
                    }
                    statsReporter.report("BUFFERING_END", CNCVideoView.this);
                    break;
                case 703:
                    ALog.d(tag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case 800:
                    ALog.d(tag, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case 801:
                    ALog.d(tag, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case 802:
                    ALog.d(tag, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case 901:
                    ALog.d(tag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case 902:
                    ALog.d(tag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case 10001:
                    // Rotation is stored as well as applied, so a render view attached later
                    // through setRenderView receives it.
                    videoRotation = extra;
                    ALog.d(tag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    if (renderView != null) {
                        renderView.setVideoRotation(extra);
                    }
                    break;
                case 10002:
                    ALog.i(tag, "首帧音频渲染");
                    break;
                case 3: { // 首帧视频渲染
                    // Measured from prepareStartTime, so it includes loadCost. For example, a
                    // start at 1000 and a first frame at 1800 give 800 ms.
                    firstScreenCost = System.currentTimeMillis() - prepareStartTime;
                    ALog.i(tag, "首帧视频渲染，首屏耗时=" + firstScreenCost);
                    statsReporter.report("DECODE_TO_SHOW_FIRST", CNCVideoView.this);
                    // QoS monitoring runs only for live reporters with QoS enabled. One monitor is
                    // reused for this view and started only if its thread is not already running.
                    if (mSDKSettings.isEnableQos() && statsReporter instanceof LiveStatsReporter) {
                        if (qosMonitor == null) {
                            qosMonitor = new QosMonitor(CNCVideoView.this, statsReporter);
                        }

                        if (!qosMonitor.isAlive()) {
                            qosMonitor.start();
                        }
                    }
                    break;
                }
                case 99990:
                    reportStatus(1114);
                    break;
                case 99800:
                    ALog.w(tag, "视频参数发生变化");
                    // Video, audio or stream-layout changes all go through reconnect, which
                    // rebuilds the player on the same URL and, for VOD, seeks back to the old
                    // position.
                    reconnect();
                    break;
                case 99801:
                    ALog.w(tag, "音频参数发生变化");
                    reconnect();
                    break;
                case 99802: // 播放过程中发现新的音视频流
                    ALog.w(tag, "播放过程中发现新的音视频流");
                    reconnect();
                    break;
                case 99994: { // 文件录制成功
                    // On success, extra carries the recorded duration in ms. The file size stays
                    // -1 when recordPath does not name an existing regular file.
                    File recodingFile = new File(recordPath);

                    long fileSize = -1;
                    if (recodingFile.exists() && recodingFile.isFile()) {
                        fileSize = recodingFile.length();
                    }
                    String eventMessage = "录制正常完成，" +
                            "文件名 = " + recordPath + "," +
                            "视频时长 = " + extra + " ms," +
                            "文件大小 = " + fileSize + " byte," +
                            "原因：" + recordStopReason.getReasonString();

                    if (fileRecodingListener != null) {
                        fileRecodingListener.onFileRecodingSucceed(recordPath, extra, fileSize, recordStopReason);
                    }
                    dispatchStatus(1003, eventMessage);
                    break;
                }
                case 99995: {
                    stopRecordingOnThread(RecordStopReason.UNKNOW);
                    break;
                }
                case 99996: { // 文件录制失败提示
                    // Extra 1 only records PERIOD_EXCEEDS; the success or failure for that stop
                    // arrives in a later message. Extra 2 reports a failure and keeps any reason
                    // already set by a stop call, otherwise using PERIOD_NOT_ENOUGH.
                    if (extra == 1) {
                        recordStopReason = RecordStopReason.PERIOD_EXCEEDS;
                    } else if (extra == 2) {
                        if (recordStopReason == RecordStopReason.NORMAL) {
                            recordStopReason = RecordStopReason.PERIOD_NOT_ENOUGH;
                        }
                        dispatchStatus(1110,
                                "录制失败，原因：" + recordStopReason.getReasonString());

                        if (fileRecodingListener != null) {
                            fileRecodingListener.onFileRecodingFailed(recordPath, recordStopReason);
                        }
                    }
                    break;
                }
                case 99998: {
                    ALog.i(tag, "首次媒体数据到达");
                    statsReporter.report("MEDIADATA_ARRIVE", CNCVideoView.this);
                    break;
                }
                case 99999: {
                    // The error code travels in extra and is translated into a status code by
                    // mapAndReportError; non-fatal errors reach the app this way instead of
                    // through onError.
                    mapAndReportError(extra);
                    break;
                }
                case 700:
                    ALog.i(tag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                default:
                    break;
            }

            if (mediaEventsListener != null) {
                mediaEventsListener.onMediaInfo(what, extra);
            }

            return true;
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        // Moves both states to -1 so no deferred start happens, and stops any recording on a
        // background thread. Returning true tells the player the error was handled.
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            playState = -1; // 错误
            targetState = -1;
            if (isFileRecoding()) {
                stopRecordingOnThread(RecordStopReason.PLAY_END);
            }

            if (mediaEventsListener != null) {
                mediaEventsListener.onMediaError(framework_err, impl_err);

                // An impl_err whose absolute value is 110 is reported with reason TIMEOUT; any
                // other value is reported with reason DATA_ERR.
                if (Math.abs(impl_err) == 110) {
                    statsReporter.reportWithReason("PLAY_STOP", CNCVideoView.this, StatsReporter.StatsEventType.TIMEOUT.toString());
                } else {
                    statsReporter.reportWithReason("PLAY_STOP", CNCVideoView.this, StatsReporter.StatsEventType.DATA_ERR.toString());
                }
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener
            = new IMediaPlayer.OnBufferingUpdateListener() {
        // Percent as reported by the player; kept only in the field.
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener
            = new IMediaPlayer.OnSeekCompleteListener() {
        // Completes the seek timing begun in seekTo, so seekCost is the wall-clock time between
        // the seekTo call and this callback. Only VOD sessions report SEEKING_END.
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            seekEndTime = System.currentTimeMillis();
            seekCost = seekEndTime - seekStartTime;
            if (!mSDKSettings.isLive()) {
                try {
                    ((VodStatsReporter) statsReporter).report("SEEKING_END", CNCVideoView.this);
                } catch (Exception e) {
                    ALog.e(tag, e.getMessage());
                }
            }
        }
    };

    /**
     * Fixed adapter registered on every new player in openVideo, so the app's SEI listener can be
     * replaced at any time without touching the player.
     */
    private IMediaPlayer.OnSeiTextListener seiListener
            = new IMediaPlayer.OnSeiTextListener() {
        @Override
        public void onSeiText(IMediaPlayer mp, String text) {
            if (seiTextListener != null) {
                seiTextListener.onSeiText(mp, text);
            }
        }
    };

    /**
     * Each callback first checks that the surface belongs to the current render view. Callbacks
     * from a view already removed by setRenderView are logged and ignored.
     */
    IRenderView.RenderCallback renderCallback = new IRenderView.RenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull IRenderView.RenderSurface surface, int format, int w, int h) {
            if (surface.getRenderView() != renderView) {
                ALog.e(tag, "onSurfaceChanged: unmatched render callback\n");
                return;
            }

            // Starting here covers the case where onPrepared deferred playback because the surface
            // size did not yet match the video. A pending seek is applied just before start.
            surfaceWidth = w;
            surfaceHeight = h;
            boolean isValidState = (targetState == 3);
            boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == w && videoHeight == h);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (seekWhenPrepared > 0) {
                    seekTo(seekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull IRenderView.RenderSurface surface, int width, int height) {
            if (surface.getRenderView() != renderView) {
                ALog.e(tag, "onSurfaceCreated: unmatched render callback\n");
                return;
            }

            // If a player already exists it is pointed at the new surface. Otherwise openVideo
            // runs, which does nothing unless a URI is already set.
            renderSurface = surface;
            if (mediaPlayer != null) {
                bindSurface(mediaPlayer, renderSurface);
            } else {
                openVideo();
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.RenderSurface surface) {
            if (surface.getRenderView() != renderView) {
                ALog.e(tag, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            // after we return from this we can't use the surface any more
            renderSurface = null;
            // The player keeps running without a display. onSurfaceCreated rebinds it when a new
            // surface appears.
            releaseWithoutStop();
        }
    };

    /**
     * Index into aspectRatioModes; toggleAspectRatio advances it and setAspectRatio syncs it to
     * the chosen mode.
     */
    private int aspectRatioIndex = 0;
    /**
     * Static fields are initialized before instance fields, so this reads aspectRatioModes[0],
     * which is 0, even though the array is declared below.
     */
    private int aspectRatio = aspectRatioModes[aspectRatioIndex];
    /**
     * The only values passed to IRenderView.setAspectRatio from this class; setAspectRatio ignores
     * any value not in this list.
     */
    private final static int[] aspectRatioModes = new int[]{0, 1, 3, 4, 5};

    /**
     * Filled by initRenderView in the order surface, texture, none. renderTypeIndex stays 0, so
     * the first enabled type is used.
     */
    private List<Integer> renderTypes = new ArrayList<>();
    private int renderTypeIndex = 0;
    private int renderType = RENDER_NONE;
    private static final int MSG_POLL_PLAYER_STATS = 1;
    /**
     * Interval between catch-up polls once they are running; only the first poll after prepare
     * waits 500 ms instead.
     */
    private static final long POLL_PERIOD_MS = 100;
    private boolean unusedFlag = false;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructed the view. It only handles the catch-up poll.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POLL_PLAYER_STATS: {
                    // Polling ends, without rescheduling, once the player is released or the
                    // settings no longer ask for live catch-up.
                    if (mediaPlayer == null || mSDKSettings == null || !mSDKSettings.isLive() || !mSDKSettings.isUsingCatchLiveDelay()) {
                        ALog.i(tag, "error, mMediaPlayer == null || !mSDKSettings.isLive() || !mSDKSettings.isUsingCatchLiveDelay()");
                        return;
                    }

                    // 视频缓存超过追赶时间, 或者没有选中视频轨而音频缓存超过追赶时间时, 清除缓存
                    if (!buffering) {
                        // Catch-up is skipped while buffering, because the caches are refilling
                        // then.
                        if (mediaPlayer != null) {
                            IjkMediaPlayer ijkPlayer = ((IjkMediaPlayer) mediaPlayer);
                            long audioCachedDuration = ijkPlayer.getAudioCachedDuration();
                            long videoCachedDuration = ijkPlayer.getVideoCachedDuration();
                            int catchLiveDelayTimeInMs = mSDKSettings.getCatchLiveDelayTimeInMs();

                            // Track type 1 is video. For example, with a catch-up time of 6000 ms,
                            // a video cache of 6500 ms clears both buffers. An audio-only stream
                            // is judged by its audio cache instead.
                            if (videoCachedDuration > catchLiveDelayTimeInMs ||
                                    (ijkPlayer.getSelectedTrack(1) < 0 &&
                                            audioCachedDuration > catchLiveDelayTimeInMs)) {
                                ALog.i(tag, "开始延时追赶, " + "audioCachedDuration = " + audioCachedDuration
                                        + ", videoCachedDuration = " + videoCachedDuration
                                        + ", catchLiveDelayTimeInMs = " + catchLiveDelayTimeInMs);
                                clearAVBuffer2();
                            }
                        }
                    }
                    // Removing pending messages before posting keeps at most one poll queued, even
                    // if onPrepared posts another for a new player.
                    removeMessages(MSG_POLL_PLAYER_STATS);
                    sendEmptyMessageDelayed(MSG_POLL_PLAYER_STATS, POLL_PERIOD_MS);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static final int CNC_LIB_TYPE_FULL = 0;
    public static final int CNC_LIB_TYPE_LIVE = 1;

    /**
     * Render choices accepted by setRender and listed in renderTypes; RENDER_NONE removes the
     * current render view.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Registered on the player only when hardware HEVC/AVC switching is enabled. The stream flag
     * from onIsHevcStream gates the two decoder callbacks.
     */
    private OnHevcDecoderListener hevcDecoderListener = new OnHevcDecoderListener() {
        @Override
        public void onIsHevcStream(boolean isHevcStream) {
            ALog.d(tag, "onIsHevcStream: " + isHevcStream);
            CNCVideoView.this.isHevcStream = isHevcStream;
        }

        @Override
        public void onHevcHwDecoderSupported(boolean isHwDecodeSupported) {
            ALog.d(tag, "onHevcHwDecoderSupported: " + isHwDecodeSupported);
            // Fallback applies only when the stream is HEVC. The stored state (read with argument
            // 1) is changed only when it was 1: the first such failure reports result 2, then the
            // failure count increases and state 2 is saved. fallbackToH264 runs whatever the
            // stored state was.
            if (!isHwDecodeSupported && isHevcStream) { // 流是HEVC流, 但是手机不支持, 此时需要切换为AVC
                int decodeState = HevcDecodeConfig.getHevcState(CNCVideoView.mAppContext, 1);
                if (decodeState == 1) {
                    int failedTimes = HevcDecodeConfig.getFailedTimes(mAppContext);
                    ALog.d("failedTimes,", failedTimes + "");
                    if (failedTimes == 0) {
                        CncHttpHelper.reportHevcResult(2);
                    }
                    HevcDecodeConfig.increaseFailedTimes(mAppContext);
                    HevcDecodeConfig.saveHevcState(mAppContext, 2, 1);
                }

                fallbackToH264();
            }
            reportStatus(3441);
        }

        @Override
        public void OnHevcHwDecodeSuccess(boolean decodeSupport, String codecInfo) {
            ALog.d(tag, "OnHevcHwDecodeSuccess：" + decodeSupport + " codecinfo: " + codecInfo);
            // On a successful hardware HEVC decode, earlier failures are cleared and reported once
            // with result 1. Separately, result 1 is sent if the state read with argument 0 is 2
            // or 0 and nothing has been reported yet.
            if (decodeSupport && isHevcStream) {
                int state = HevcDecodeConfig.getHevcState(CNCVideoView.mAppContext, 0);
                if (HevcDecodeConfig.getFailedTimes(mAppContext) != 0) {
                    CncHttpHelper.reportHevcResult(1);
                    HevcDecodeConfig.resetFailedTimes(mAppContext);
                }
                if (state == 2 || state == 0) {
                    // 尚未通知服务器时上报
                    if (!HevcDecodeConfig.isReported(mAppContext)) {
                        CncHttpHelper.reportHevcResult(1);
                        HevcDecodeConfig.setReported(mAppContext);
                    }
                }
            }
        }
    };

    /**
     * Every constructor does the same setup through init, so behaviour does not depend on whether
     * the view came from code or a layout.
     */
    public CNCVideoView(Context context) {
        super(context);
        init(context);
    }

    public CNCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CNCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public CNCVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Order matters: settings must be loaded before the stats reporter, log level, render view and
     * recording directory, which all read them. currentInstance is set last, so a failure earlier
     * leaves the previous reference cleared.
     */
    private void init(Context context) {
        // just in case
        if (currentInstance != null) {
            ALog.w(tag, "上次播放器未销毁，此处作销毁");
            // Destroying the previous view releases its player and unbinds the service before this
            // view acquires them.
            currentInstance.onDestroy();
        }

        this.context = context;
        mAppContext = context.getApplicationContext();
        CncHttpHelper.init();
        // 启动Android Logger
        AndroidLogger.getInstance().start(mAppContext);
        // 读取用户配置
        mSDKSettings = CNCSDKSettings.getInstance();
        // 如果是直播播放器, 启动直播相关的统计上报
        if (mSDKSettings.isLive()) {
            // The reporter is chosen once here; changing isLive later does not switch it for this
            // view.
            statsReporter = LiveStatsReporter.getInstance();
        } else {
            statsReporter = VodStatsReporter.getInstance();
        }
        StatsReporter.setImei(getImei());
        // 初始化ALog配置
        ALog.init(mAppContext);
        ALog.setIsWriteToFile(true);
        // Settings levels 1 and 2 map to log levels 3 and 5; any other value gives 0.
        ALog.setLogLevel(mapAlogLevel(mSDKSettings.getLogLevel()));

        // 初始化MediaPlayerService
        acquireMediaPlayerService();
        // Runs after the service lookup, so setRender's texture branch can bind a player the
        // service still held.
        initRenderView();
        videoWidth = videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playState = 0;
        targetState = 0;
        // Also sets a default recording path in the settings when none was configured, and deletes
        // leftover SEI temp files.
        prepareRecordingDirectory();
        currentInstance = this;
        ALog.i(tag, "SDK版本号：V1.6.0");
        ALog.i(tag, "手机型号：" + Build.MODEL + "，手机标识：" + Build.FINGERPRINT);
    }
    
    /**
     * The old view is detached in this order: display cleared, callback removed, field nulled,
     * then removed from the layout. Surface callbacks fired by the removal then fail the identity
     * check and are ignored. Passing null leaves no render view.
     */
    public void setRenderView(IRenderView renderView) {
        if (this.renderView != null) {
            if (mediaPlayer != null)
                mediaPlayer.setDisplay(null);

            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView = null;
            removeView(renderUIView);
        }

        if (renderView == null)
            return;

        // The new view inherits the current aspect ratio, any known size and SAR, and the
        // rotation, so a swap in mid-playback keeps the picture geometry.
        this.renderView = renderView;
        renderView.setAspectRatio(aspectRatio);
        if (videoWidth > 0 && videoHeight > 0)
            renderView.setVideoSize(videoWidth, videoHeight);
        if (videoSarNum > 0 && videoSarDen > 0)
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);

        View renderUIView = this.renderView.getView();
        // Wrap-content and centered, so the render view measures itself from the video size and
        // aspect mode, and this layout centers it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);

        // The callback is added after the view is in the layout; onSurfaceCreated then binds or
        // opens the player.
        this.renderView.addRenderCallback(renderCallback);
        this.renderView.setVideoRotation(videoRotation);
    }

    public void setRender(int render) {
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            // A texture view is bound to any existing player right away with its size, SAR and
            // aspect ratio; a surface view waits for onSurfaceCreated.
            case RENDER_TEXTURE_VIEW: {
                TextureRenderView renderView = new TextureRenderView(getContext());
                if (mediaPlayer != null) {
                    renderView.getSurfaceHolder().bindToMediaPlayer(mediaPlayer);
                    renderView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    renderView.setVideoSampleAspectRatio(mediaPlayer.getVideoSarNum(), mediaPlayer.getVideoSarDen());
                    renderView.setAspectRatio(aspectRatio);
                }
                setRenderView(renderView);
                break;
            }
            case RENDER_SURFACE_VIEW: {
                SurfaceRenderView renderView = new SurfaceRenderView(getContext());
                setRenderView(renderView);
                break;
            }
            default:
                ALog.e(tag, String.format(Locale.getDefault(), "invalid render %d\n", render));
                break;
        }
    }

    /**
     * A null path is ignored. With hardware HEVC/AVC switching on, the URL that actually opens may
     * be the stored H.264 URL instead.
     */
    public void setVideoPath(String path) {
        if (path == null) return;
        if (mSDKSettings.isUsingHWHevcAvc()) {
            chooseSourceByHevcSupport(path);
        } else {
            setVideoURI(Uri.parse(path));
        }
    }

    public void setVideoURI(Uri uri) {
        open(uri, null);
        // PLAY_START is reported after open returns, including when open stopped early on an
        // invalid source.
        statsReporter.report("PLAY_START", this);
    }

    /**
     * Resets the pending seek and prepared flag before anything else, so nothing from the previous
     * source carries over. validateSettings may rewrite settings that createPlayer reads next.
     */
    private void open(Uri videoUri, Map<String, String> headers) {
        this.videoUri = videoUri;
        this.headers = headers;
        seekWhenPrepared = 0;
        prepared = false;

        // 检查URI是否合法
        if (!hasValidSource()) {
            // Invalid sources stop here after hasValidSource has already reported status 1108.
            return;
        }

        // 检查各项配置是否合法正确
        validateSettings();
        // 打开视频
        openVideo();
        
        // 设置视频播放速度
        this.setSpeed(mSDKSettings.getCurrentSelectedSpeed());

        // setSpeed, just above, returns false when openVideo made no player or the player is
        // wrapped in a TextureMediaPlayer.
        requestLayout();
        invalidate();
    }

    /**
     * Returns early without a URI or surface, or when authorization fails. release(false) then
     * drops any old player but keeps targetState, so a start asked for earlier survives the
     * reopen.
     */
    @TargetApi(23)
    private void openVideo() {
        if (videoUri == null || renderSurface == null)
            return;

        // 进行鉴权
        if (!checkAuthorization()) {
            return;
        }

        // 不管是不是已经open过,先关闭
        release(false);

        // 请求音频焦点
        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus uses whatever listener setAudioFocusChangeListene stored, and release later
        // abandons the same listener.
        am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
        	mediaPlayer = createPlayer();

            // All listeners are attached before setDataSource and prepareAsync, so no early
            // callback is missed.
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnSeiTextListener(seiListener);
            // Decoder events are wanted only for HEVC/AVC switching; release detaches this
            // listener before stopping.
            if (mSDKSettings.isUsingHWHevcAvc()) {
                mediaPlayer.setOnHevcDecodeListener(hevcDecoderListener);
            }

            bufferPercentage = 0;

            // API level 14 and below pass only the URI string, so any headers are dropped there;
            // newer levels pass the context, URI and headers.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaPlayer.setDataSource(videoUri.toString());
            } else {
                mediaPlayer.setDataSource(mAppContext, videoUri, headers);
            }
            // The surface must be bound before prepareAsync, so the first frame has a target.
            bindSurface(mediaPlayer, renderSurface);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // Taken just before prepareAsync; loadCost and firstScreenCost are both measured from
            // here.
            prepareStartTime = System.currentTimeMillis();
            ALog.i(tag, "启动播放器，时间=" + prepareStartTime + "ms");
            // whether to autostart or not is controled in onPrepared()
            mediaPlayer.prepareAsync();

            // Set after prepareAsync returns; onPrepared later moves it to 2.
            playState = 1; // 准备中
        } catch (IOException ex) {
            // IOException and IllegalArgumentException are handled the same way: both states
            // become -1 and the error listener is called with framework code 1 and impl code 0.
            // Other exceptions propagate.
            ALog.w(tag, "Unable to open content: " + videoUri, ex);
            playState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, 1, 0);
        } catch (IllegalArgumentException ex) {
            ALog.w(tag, "Unable to open content: " + videoUri, ex);
            playState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, 1, 0);
        } finally {
            ALog.e(tag, "openVideo finally...");
        }
    }

    public void setOnSeiTextListener(IMediaPlayer.OnSeiTextListener seiTextListener) {
        this.seiTextListener = seiTextListener;
    }

    /**
     * A null player is a no-op; a null surface clears the display instead of binding.
     */
    private void bindSurface(IMediaPlayer mp, IRenderView.RenderSurface surface) {
        if (mp == null)
            return;

        if (surface == null) {
            mp.setDisplay(null);
            return;
        }

        surface.bindToMediaPlayer(mp);
    }

    /*
     * 解除播放器与显示的绑定, 不释放播放器
     */
    public void releaseWithoutStop() {
        // The player keeps its state and keeps playing; only the display link is cut.
        if (mediaPlayer != null)
            mediaPlayer.setDisplay(null);
    }

    /**
     * Synchronized on the view, like the background recording stop and onDestroy, so those steps
     * never interleave. Recording is stopped instantly first, because the recorder lives in the
     * player. clear=false keeps targetState for a later openVideo.
     */
    public synchronized void release(boolean clear) {
        if (isFileRecoding()) {
            stopRecordingInstantInternal(RecordStopReason.PLAY_END);
        }

        // PLAY_STOP is reported on every call, whether or not a player exists.
        statsReporter.reportWithReason("PLAY_STOP", this, StatsReporter.StatsEventType.PLAY_STOP.toString());
        if (mediaPlayer != null) {
            mediaPlayer.setOnHevcDecodeListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            playState = 0;
            if (clear) {
                targetState = 0;
            }

            // Focus is abandoned only when a player was actually released.
            AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * 开始或继续播放.
     */
    @Override
    public void start() {
        // targetState is set first, so a call before preparation starts playback from onPrepared
        // or onSurfaceChanged. The player is started only in states 2, 4 or 5, and never again
        // while already 3.
        targetState = 3; // 播放中
        if (isInPlaybackState() && playState != 3) {
            mediaPlayer.start();
            playState = 3;
            statsReporter.report("PLAY_START", this);
            
            if (mediaEventsListener != null) {
            	mediaEventsListener.onMediaStart();
            }
        }
    }

    /**
     * 重新加载视频流并开始播放.
     */
    @Override
    public void restart() {
        // release(true) clears targetState, and start sets it back to 3. Because setVideoPath
        // prepares asynchronously, the real start happens in onPrepared.
        release(true);
        if (videoUri != null) {
            setVideoPath(videoUri.toString());
            start();
        }
    }

    /**
     * Pause playback. Call start() to resume.
     */
    @Override
    public void pause() {
        // Only a player that is really playing is paused and reported. targetState becomes 4 in
        // every case, so a pending prepare will not auto-start.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            statsReporter.reportWithReason("PLAY_STOP", this, StatsReporter.StatsEventType.PLAY_PAUSE.toString());
            mediaPlayer.pause();
            playState = 4; // 暂停
            
            if (mediaEventsListener != null) {
            	mediaEventsListener.onMediaPause();
            }
        }

        targetState = 4;
    }

    /**
     * Suspend any playback. Suspends all playback immediately.
     */
    public void suspend() {
        // Keeps targetState, so resume() reopens from the stored URI and restarts only if playback
        // had been requested.
        release(false);
    }

    /**
     * Resume a suspend playback. Needs all session data to be intact.
     */
    public void resume() {
        openVideo();
    }

    /**
     * Get the duration of the file.
     *
     * @return the duration in milliseconds, 0 if there is no player.
     */
    @Override
    public int getDuration() {
        // The player's duration is in ms and is narrowed to int.
        if (mediaPlayer == null)
            return 0;
        return (int) mediaPlayer.getDuration();
    }

    /**
     * Get the current playback position.
     *
     * @return the current position in milliseconds
     */
    @Override
    public int getCurrentPosition() {
        if (mediaPlayer == null)
            return 0;

        return (int) mediaPlayer.getCurrentPosition();
    }

    /**
     * Seek on the media file.
     *
     * @param pos the offset in milliseconds from the start to seek to
     */
    @Override
    public void seekTo(int pos) {
        // In a playback state the seek is timed and issued, but only when the duration is
        // positive; the pending position is cleared either way. Before that it is stored for
        // onPrepared.
        if (isInPlaybackState()) {
            seekStartTime = System.currentTimeMillis();
            if (!mSDKSettings.isLive()) {
                try {
                    ((VodStatsReporter) statsReporter).report("SEEKING_START", CNCVideoView.this);
                } catch (Exception ex) {
                    ALog.e(tag, ex.getMessage());
                }
            }
            if (getDuration() > 0)
                mediaPlayer.seekTo(pos);
            this.seekWhenPrepared = 0;
        } else {
            this.seekWhenPrepared = pos;
        }
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        // False for every state in which isInPlaybackState is false, without asking the player.
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * 网络视频的当前缓冲百分比
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }

        return 0;
    }

    @Override
    public long getCachedDuration() {
        // Track type 1 is video and 2 is audio. With one track missing, the larger cache is
        // returned, e.g. video 0 and audio 1200 give 1200. With both tracks, the smaller is
        // returned, e.g. 800 and 1200 give 800.
        if (mediaPlayer == null) return 0;

        IjkMediaPlayer iMediaPlayer = (IjkMediaPlayer) mediaPlayer;

        // 轨道类型: 1 视频, 2 音频
        if (iMediaPlayer.getSelectedTrack(2) < 0 ||
                iMediaPlayer.getSelectedTrack(1) < 0) {
            // 如果音视频流中只有一路, 返回当前有的一路流的缓存
            long videoDuration = iMediaPlayer.getVideoCachedDuration();
            long audioDuration = iMediaPlayer.getAudioCachedDuration();
            return Math.max(videoDuration, audioDuration);
        } else {
            // 音视频两路都存在的时候取得较小的值
            return Math.min(iMediaPlayer.getVideoCachedDuration(),
                    iMediaPlayer.getAudioCachedDuration());
        }
    }

    /**
     * True only for states 2, 3, 4 and 5 with a live player.
     */
    public boolean isInPlaybackState() {
        // 错误、空闲、准备中状态下, 认为播放器还处于非播放状态
        return (mediaPlayer != null) && !(playState == -1 || playState == 0 || playState == 1);
    }

    @Override
    public void closePlayer() {
        release(true);
    }

    @Override
    public void reconnect() {
        // 记录下来当前播放点
        int lastLivePoint = 0;
        // The position is taken before release, because release nulls the player.
        if (mediaPlayer != null) {
            lastLivePoint = (int) mediaPlayer.getCurrentPosition();
        }
        // release(true) resets targetState; start below sets it to 3 again.
        release(true);
        if (videoUri != null) {
            setVideoPath(videoUri.toString());
            start();

            // seekTo runs after setVideoPath, whose open resets seekWhenPrepared; here the player
            // is still preparing, so the position is stored and applied in onPrepared. Live
            // streams are not repositioned.
            if (mSDKSettings != null && !mSDKSettings.isLive() &&
                    lastLivePoint != 0) {
                seekTo(lastLivePoint);
                ALog.i(tag, "重连, seekto " + lastLivePoint);
            }
        }
    }

    /**
     * 改变缩放尺寸
     */
    @Override
    public int toggleAspectRatio() {
        // Wraps around the five modes, e.g. index 4 becomes 5 % 5 = 0, giving mode 0.
        aspectRatioIndex++;
        aspectRatioIndex %= aspectRatioModes.length;

        aspectRatio = aspectRatioModes[aspectRatioIndex];
        if (renderView != null)
            renderView.setAspectRatio(aspectRatio);
        return aspectRatio;
    }
    
    @Override
    public void setAspectRatio(int aspectRatio)
    {
    	// Linear search over aspectRatioModes; a value not in the list leaves the index, field and
    	// render view unchanged.
    	int index = 0;
    	for (;index < aspectRatioModes.length; index++) {
    		if (aspectRatioModes[index] == aspectRatio) {
    			aspectRatioIndex = index;
    			this.aspectRatio = aspectRatio;
    			if (renderView != null)
    			{
    				renderView.setAspectRatio(aspectRatio);
    			}
    			return;
    		}
    	}
    }

    /*
     * 选择轨道
     */
    @Override
    public void selectTrack(int track) {
        if (mediaPlayer != null) {
            ((IjkMediaPlayer) mediaPlayer).selectTrack(track);
        }
    }

    /**
     * 取消选择轨道
     */
    @Override
    public void deselectTrack(int track) {
        if (mediaPlayer != null) {
            ((IjkMediaPlayer) mediaPlayer).deselectTrack(track);
        }
    }

    /**
     * 开始文件录制. 仅当视频prepare完成, 调用此接口才会生效.
     * fileName: 文件名称, 无需加后缀名及路径, 默认为时间戳文件名
     * recordType: 录制的格式 "mp4", "flv", "gif"
     * 保存到setFileRecodingPath设置的绝对路径, 只支持write权限的路径.
     */
    @Override
    public boolean startFileRecoding(String fileName, String recordType) {
        // Defaults separateType to 1 and, through the next overload, the video angle to 270; both
        // are passed to the player unchanged.
        int separateType = 1;

        return startFileRecoding(fileName, recordType, separateType);
    }

    @Override
    public boolean startFileRecoding(String fileName, String recordFormat, int separateType) {
        return startFileRecoding(fileName, recordFormat, separateType, 270);
    }

    /**
     * Any failure from the internal start is also reported as status 1110 here.
     */
    @Override
    public boolean startFileRecoding(String fileName, String recordFormat, int separateType, int videoAngle) {
        boolean success = startRecordingInternal(fileName, recordFormat, separateType, videoAngle);
        if (!success) {
            reportStatus(1110);
        }

        return success;
    }

    /**
     * Needs a prepared player, a format of "mp4", "flv" or "gif", and a writable directory from
     * the settings. The directory is made with mkdir, so only its last level is created.
     */
    private boolean startRecordingInternal(String fileName, String recordFormat, int separateType, int videoAngle) {
        if (mediaPlayer == null) return false; //当前尚未开启播放

        if (!isPrepared()) {
            ALog.e(tag, "视频还未准备就绪，无法录制");
            return false;
        }

        if (TextUtils.isEmpty(recordFormat) || !(recordFormat.equals("mp4") || recordFormat.equals("flv") || recordFormat.equals("gif"))) {
            ALog.e(tag, "录制的格式不正确");
            return false;
        }

        boolean dirValid = false;
        recodingFormat = recordFormat;

        // The format is stored before the directory check, so it changes even when the start then
        // fails.
        String dirPath = mSDKSettings.getFileRecodingPath();
        File dir = null;
        if (!TextUtils.isEmpty(dirPath)) {
            dir = new File(dirPath);
        }

        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdir();
            }

            dirValid = dir.canWrite();
        }

        // Status 1501 covers both an unset path and a directory that cannot be written.
        if (!dirValid) {
            reportStatus(1501);
            return false; // 无可用的路径
        }

        // 设置可录制的时长
        IjkMediaPlayer player = ((IjkMediaPlayer) mediaPlayer);
        // MP4 and FLV share the MP4 limits; GIF uses its own. validateSettings keeps these within
        // its ranges.
        int minRecodingTime = 0;
        int maxRecodingTime = 0;
        if (recordFormat.equals("mp4") || recordFormat.equals("flv")) {
            minRecodingTime = mSDKSettings.getMinMp4RecodingTimeInMs();
            maxRecodingTime = mSDKSettings.getMaxMp4RecodingTimeInMs();
        } else { // gif
            minRecodingTime = mSDKSettings.getMinGifRecodingTimeInMs();
            maxRecodingTime = mSDKSettings.getMaxGifRecodingTimeInMs();
        }

        if (TextUtils.isEmpty(fileName)) {
            fileName = "" + getCurrentDataString();
        }

        // For example, directory /x/rec, no name and format mp4 give /x/rec/<timestamp>.mp4, plus
        // an SEI temp file at the same path with ".cncmediaplayer.tmpSeiText" added.
        String recordingFile = dir.getAbsolutePath() + "/" + fileName + "." + recordFormat;
        String recordingSeiFile = recordingFile + ".cncmediaplayer.tmpSeiText"; // SEI文本临时文件
        recordPath = recordingFile; // 保存正在录制的文件全路径
        int result = player.startFileRecoding(recordFormat, dir.getAbsolutePath(), recordingFile, recordingSeiFile,
                minRecodingTime, maxRecodingTime, separateType, 100, videoAngle);

        // A negative result from the player leaves the state IDLE, so the checks below report
        // failure.
        if (result >= 0) {
            recordState = RecordState.STARTED;
        }

        if (isFileRecoding()) {
            if (fileRecodingListener != null) {
                fileRecodingListener.onFileRecodingStart(recordPath);
            }
        } else {
            reportStatus(1110);
        }

        return isFileRecoding();
    }

    /**
     * 结束文件录制
     *
     * @return 若调用failed, 返回false
     */
    @Override
    public boolean stopFileRecoding() {
        // A blocking stop with reason NORMAL; stopFileRecodingAsync does the same off the calling
        // thread.
        return stopRecordingInternal(RecordStopReason.NORMAL);
    }

    /**
     * Returns true without action when not recording or already stopping, so repeated calls are
     * harmless. The reason is set and listeners are told before the blocking native stop; the
     * final outcome arrives later through onInfo.
     */
    private boolean stopRecordingInternal(RecordStopReason reason) {
        if (mediaPlayer == null) return false; //当前尚未开启播放

        if (!isFileRecoding() || isFileRecodingStoping()) {
            return true;
        }

        recordStopReason = reason;
        notifyRecordingStopping();
        int result = -1;
        IjkMediaPlayer player = ((IjkMediaPlayer) mediaPlayer);
        recordState = RecordState.STOPING;
        result = player.stopFileRecoding();
        // The state returns to IDLE whatever the native result, so a failed stop still ends the
        // recording state.
        recordState = RecordState.IDLE;
        return result >= 0;
    }

    @Override
    public void stopFileRecodingAsync() {
        stopRecordingOnThread(RecordStopReason.NORMAL);
    }

    /**
     * Each call starts a new thread. It locks the view like release and onDestroy, so the blocking
     * stop does not run alongside them.
     */
    private void stopRecordingOnThread(final RecordStopReason reason) {
        Thread recordStoppingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ALog.d(tag, "结束录制的thread id = " + Thread.currentThread().getId());
                synchronized (CNCVideoView.this) {
                    stopRecordingInternal(reason);
                }
            }
        });
        recordStoppingThread.start();
    }

    @Override
    public boolean isFileRecoding() {
        return recordState != RecordState.IDLE;
    }

    @Override
    public boolean isFileRecodingStoping() {
        return recordState == RecordState.STOPING || recordState == RecordState.STOPING_INSTANT;
    }

    private boolean isStoppingInstant() {
        return recordState == RecordState.STOPING_INSTANT;
    }

    @Override
    public boolean stopFileRecodingInstant() {
        return stopRecordingInstantInternal(RecordStopReason.NORMAL);
    }

    private boolean stopRecordingInstantInternal(RecordStopReason reason) {
        if (mediaPlayer == null) return false; //当前尚未开启播放

        // Unlike the normal stop, this proceeds while a normal stop is in progress; it returns
        // early only if an instant stop is already running.
        if (!isFileRecoding() || isStoppingInstant()) {
            return true;
        }

        recordStopReason = reason;
        notifyRecordingStopping();
        int result = -1;
        IjkMediaPlayer player = ((IjkMediaPlayer) mediaPlayer);
        recordState = RecordState.STOPING_INSTANT;
        result = player.stopFileRecodingInstant();
        recordState = RecordState.IDLE;
        return result >= 0;
    }

    /**
     * 获取当前录制视频的时长, 单位：毫秒
     *
     * @return 未开启播放时, 返回-1
     */
    @Override
    public int getFileRecodingCurrentDuration() {
        // Returns -1 without a player; otherwise asks the player directly.
        if (mediaPlayer == null) return -1; //当前尚未开启播放

        return ((IjkMediaPlayer) mediaPlayer).getFileRecodingCurrentDuration();
    }

    /**
     * Runs on whichever thread is stopping, including the background stop thread, so listeners may
     * be called off the main thread.
     */
    private void notifyRecordingStopping() {
        ALog.i(tag, "onFileRecodingStoping");
        if (fileRecodingListener != null) {
            fileRecodingListener.onFileRecodingStoping(recordPath);
        }

        reportStatus(1002);
    }

    /**
     * With settings missing or no type enabled, a SurfaceView is used. The texture type is added
     * only on API 14 and above.
     */
    private void initRenderView() {
        renderTypes.clear();
        if (mSDKSettings != null) {
            if (mSDKSettings.isEnableSurfaceView()) {
                renderTypes.add(RENDER_SURFACE_VIEW);
            }

            if (mSDKSettings.isEnableTextureView()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    renderTypes.add(RENDER_TEXTURE_VIEW);
                }
            }

            if (mSDKSettings.isEnableNoView()) {
                renderTypes.add(RENDER_NONE);
            }
        }
        if (renderTypes.isEmpty()) {
            renderTypes.add(RENDER_SURFACE_VIEW);
        }

        // renderTypeIndex is 0, so the first enabled type in the order above is the one shown.
        renderType = renderTypes.get(renderTypeIndex);
        setRender(renderType);
    }

    private boolean isNullOrEmpty(String input) {
        if (input == null || "".equals(input)) {
            return true;
        }
        return false;
    }

    /**
     * @return 创建播放器
     */
    private IMediaPlayer createPlayer() {
        // Called only from openVideo after the URI check. Options are set before setDataSource,
        // because the player reads them when the source is opened.
        IMediaPlayer mediaPlayer = null;
        
        if (videoUri != null) {
            IjkMediaPlayer ijkMediaPlayer = null;
            ijkMediaPlayer = new IjkMediaPlayer();

            // Settings levels 1 and 2 map to 5 and 8; anything else maps to 2.
            IjkMediaPlayer.native_setLogLevel(mapIjkLogLevel(mSDKSettings.getLogLevel()));

            // prepare完成后不自动播放
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            // 处理MediaCodec分辨率变化
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);

            // start-on-prepared is 0, so playback waits for start() from onPrepared or
            // onSurfaceChanged; that is what makes targetState meaningful.
            if (null != mSDKSettings) {
                // 是否启用硬件解码设置
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mSDKSettings.isUsingMediaCodec() ? 1 : 0);
                // H265硬解码
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", mSDKSettings.isUsingMediaCodec() ? 1 : 0);
                // 是否启用MediaCodec的AutoRotate
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", mSDKSettings.isUsingMediaCodecAutoRotate() ? 1 : 0);
                // 是否启用OpenSLES音频驱动
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", mSDKSettings.isUsingOpenSLES() ? 1 : 0);
                // 后台不解码视频
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "cnc-disable-decode-video-in-background", mSDKSettings.isDisableDecodeVideoInBackground() ? 1 : 0);
                // 是否跳过环路滤波以加速软解码
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", mSDKSettings.isEnhanceVideoDecodeQuality() ? 0 : 48);

                // 是否丢帧
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", mSDKSettings.getFramedrop());

                // 连接超时
                if (mSDKSettings.isEnableConnectionTimeout()) {
                    // 设置的单位为秒, 需要转换成底层的单位，即微秒
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", mSDKSettings.getConnectionTimeoutInSecond() * 1000 * 1000);
                }

                // Converted from the settings' seconds just above; for example 30 s becomes
                // 30,000,000 µs. A buffering time of 0 also turns off packet buffering.
                int bufferingTime = mSDKSettings.getBufferingTimeInMs();
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "cnc-min-buffering-time-ms", bufferingTime);
                if (bufferingTime == 0) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                }

                // 解码后视频的格式
                String overlayFormat = mSDKSettings.getOverlayFormat();
                // An empty setting selects RV32 as the decoded overlay format.
                if (TextUtils.isEmpty(overlayFormat)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32); // Fourcc_RV32
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", overlayFormat);
                }
                // MP4 DRM解密秘钥
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_mp4_drm_head_key", mSDKSettings.getMp4DrmHeadKey());
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_mp4_drm_body_key", mSDKSettings.getMp4DrmBodyKey());
                // First-screen acceleration shortens stream probing; the probe size is 10 * 1024 *
                // 4 = 40960 bytes.
                if (mSDKSettings.isEnableFirstScreenAcceleration()) {
                    // 首屏加速
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_ts_probe", 0);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10 * 1024 * 4);

                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_first_screen_acceleration", 1);
                }

                if (mSDKSettings.isUsingSocks5()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_use_socks5", mSDKSettings.isUsingSocks5() ? 1 : 0);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_socks5_hostname", mSDKSettings.getProxyHostname());
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_socks5_port", mSDKSettings.getProxyPort());
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_socks5_username", mSDKSettings.getProxyUsername());
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_socks5_password", mSDKSettings.getProxyPassword());
                }

                if (mSDKSettings.isUsingHttp() || mSDKSettings.isUsingHttps()) {
                    boolean haveAuth = false;
                    String httpProxyString = "";
                    haveAuth = !isNullOrEmpty(mSDKSettings.getProxyUsername()) && !isNullOrEmpty(mSDKSettings.getProxyPassword());
                    if (haveAuth) {
                        httpProxyString = "http://" + mSDKSettings.getProxyUsername() + ":" + mSDKSettings.getProxyPassword()
                                + "@" + mSDKSettings.getProxyHostname() + ":" + mSDKSettings.getProxyPort();
                    } else {
                        httpProxyString = "http://" + mSDKSettings.getProxyHostname() + ":" + mSDKSettings.getProxyPort();
                    }

                    if (mSDKSettings.isUsingHttp()) { //http
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http_proxy", httpProxyString);
                    } else { //https
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "https_proxy", httpProxyString);
                    }
                }

                if (mSDKSettings.isUsingSocks4()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_use_socks4", mSDKSettings.isUsingSocks4() ? 1 : 0);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_socks4_hostname", mSDKSettings.getProxyHostname());
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cnc_socks4_port", mSDKSettings.getProxyPort());
                }

                // 默认启用Soundtouch
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            }else {
                // Without settings, none of the options above are applied and status 1104 is
                // reported.
                reportStatus(1104);
            }

            // Advanced options run after all built-in options for each new player.
            if (advancedOptions != null) {
                advancedOptions.apply();
            }
            mediaPlayer = ijkMediaPlayer;
        }

        // 是否使用TextureMediaPlayer
        if (null != mSDKSettings && mSDKSettings.isEnableDetachedSurfaceTextureView()) {
            // The wrapped player keeps its surface across render view changes; setBackground
            // unwraps it to reach the IjkMediaPlayer inside.
            mediaPlayer = new TextureMediaPlayer(mediaPlayer);
        }

        // Reported on every player creation, after all options are set.
        reportStatus(1001);

        return mediaPlayer;
    }

    /**
     * 链接到 MediaPlayerService
     */
    private void acquireMediaPlayerService() {
        // 绑定MediaPlayerService, 由此拿到全局的IMediaPlayer对象
        MediaPlayerService.bind(getContext());
        // Takes whatever player the service holds, possibly one handed over in onStop, so a new
        // view can reuse it before openVideo replaces it.
        mediaPlayer = MediaPlayerService.getMediaPlayer();
    }

    /**
     * 同步当前MediaPlayer到MediaPlayerService播放器管理中
     */
    private void attachPlayerToService() {
        // Called from onStop, so the service holds the current player while the host is stopped.
        MediaPlayerService.setMediaPlayer(mediaPlayer);
    }

    /**
     * 将MediaPlayer对象从MediaPlayerService中清除
     */
    private void detachPlayerFromService() {
        // Called from onDestroy after release, so the service no longer refers to a released
        // player.
        MediaPlayerService.setMediaPlayer((IMediaPlayer) null);
    }

    /**
     * 设置播放各阶段事件监听器
     */
    public void setMediaEventsListener(IMediaEventsListener mediaEventsListener) {
        this.mediaEventsListener = mediaEventsListener;
    }

    /**
     * 设置录制文件相关事件的监听器
     */
    public void setFileRecodingEventsListener(IFileRecodingEventsListener fileRecodingListener) {
        this.fileRecodingListener = fileRecodingListener;
    }

    /**
     * 清除视频播放缓存, 进行延时追赶
     */
    private void clearAVBuffer2() {
        // Used by the catch-up poll to drop buffered audio and video so playback jumps closer to
        // live.
        if(mediaPlayer == null) return;
        ((IjkMediaPlayer) mediaPlayer).clearAVBuffer();
    }

    /**
     * 高级用户设置
     */
    public void setAdvanceOptionsSetting(AdvancedOptionsSetting settings) {
        this.advancedOptions = settings;
    }

    /**
     * 设置SDK未封装的ijk相关选项
     */
    public void setIjkOption(int category, String name, String value) {
        // Options go only to an existing player, so they affect it only if set before it reads
        // them; a new player from openVideo does not get them again.
        if (mediaPlayer == null) {
            ALog.e(tag, "setIjkOption error, mMediaPlayer is null");
            return;
        }
        ((IjkMediaPlayer) mediaPlayer).setOption(category, name, value);
    }

    /**
     * 设置SDK未封装的ijk相关选项
     */
    public void setIjkOption(int category, String name, long value) {
        if (mediaPlayer == null) {
            ALog.e(tag, "setIjkOption error, mMediaPlayer is null");
            return;
        }
        ((IjkMediaPlayer) mediaPlayer).setOption(category, name, value);
    }

    /**
     * 判断当前是否已经完成了prepare
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * SDK选项检查, 不合法的配置恢复为默认值并上报1101
     */
    private void validateSettings() {
        // Out-of-range values are rewritten in the shared settings and each fix reports status
        // 1101. Buffering must be 0 to 5000 ms, otherwise it becomes 0.
        int bufferingTime = mSDKSettings.getBufferingTimeInMs();
        if (bufferingTime < 0 || bufferingTime > 5000) {
            mSDKSettings.setBufferingTimeInMs(0);
            reportStatus(1101);
        }

        // 直播并且开启了延时追赶功能, 校验延时追赶时间, 也要同缓冲时间进行比较
        if (mSDKSettings.isLive() && mSDKSettings.isUsingCatchLiveDelay()) {
            // Catch-up must be 200 to 10000 ms, otherwise 6000. It must also exceed buffering by
            // at least 100 ms; for example, buffering 3000 and catch-up 3050 reset catch-up to
            // 6000 and buffering to 0.
            int catchLiveDelayTime = mSDKSettings.getCatchLiveDelayTimeInMs();
            if (catchLiveDelayTime < 200 || catchLiveDelayTime > 10000) {
                mSDKSettings.setCatchLiveDelayTimeInMs(6000);
                reportStatus(1101);
            }

            if (mSDKSettings.getCatchLiveDelayTimeInMs() - mSDKSettings.getBufferingTimeInMs() < 100) {
                mSDKSettings.setCatchLiveDelayTimeInMs(6000);
                mSDKSettings.setBufferingTimeInMs(0);
                reportStatus(1101);
            }
        }

        // 连接超时
        if (mSDKSettings.isEnableConnectionTimeout()) {
            // Timeout must be 5 to 300 s, otherwise 30.
            int connectionTimeout = mSDKSettings.getConnectionTimeoutInSecond();
            if (connectionTimeout < 5 || connectionTimeout > 300) {
                mSDKSettings.setConnectionTimeoutInSecond(30);
                reportStatus(1101);
            }
        }

        // 丢帧
        int framedrop = mSDKSettings.getFramedrop();
        // Frame drop must be -1 to 120, otherwise 3.
        if (framedrop < -1 || framedrop > 120) {
            mSDKSettings.setFramedrop(3);
            reportStatus(1101);
        }

        // If the MP4 minimum is below 3000 ms or the maximum above 60000 ms, both are reset to
        // those bounds.
        if (mSDKSettings.getMinMp4RecodingTimeInMs() < 3000 ||
                mSDKSettings.getMaxMp4RecodingTimeInMs() > 60000) {
            mSDKSettings.setMinMp4RecodingTimeInMs(3000);
            mSDKSettings.setMaxMp4RecodingTimeInMs(60000);
            reportStatus(1101);
        }

        // The GIF check covers a minimum below 100 ms or a maximum above 30000 ms; in this branch
        // only the maximum is rewritten, to 30000.
        if (mSDKSettings.getMinGifRecodingTimeInMs() < 100 ||
                mSDKSettings.getMaxGifRecodingTimeInMs() > 30000) {
            mSDKSettings.setMaxGifRecodingTimeInMs(30000);
            reportStatus(1101);
        }
    }

    public void onStop() {
        // 将当前播放器交给MediaPlayerService保存
        ALog.i(tag, "onStop", true);
        // Gives the service the current player, so it is held while the host is stopped.
        attachPlayerToService();
    }

    public void onStart() {

    }

    public void onPause() {

        // keepPause表示强制暂停, 需要手动启动, 否则保存之前的播放状态
        if (!keepPause) {
            // With keepPause set, the state saved when pausing began is kept, so
            // restoreLastStateIfNeed resumes from it.
            pausedPlayState = getCurrentPlayState();
        }
        // This is a no-op without a player, which also leaves inBackground unchanged.
        setBackground(true);

        // With background play disabled, playback pauses here and onResume restores it.
        if (!mSDKSettings.isEnableBackgroundPlay() && isInPlaybackState()) {
            pause();
        }

        // 如果设置了不支持后台录制, 直接关闭录制过程
        if (!mSDKSettings.isEnableBackgroundRecoding() && isFileRecoding()) {
            // When background recording is off: under 3000 ms the recording stops with
            // PERIOD_NOT_ENOUGH, under 60000 ms it stops with NORMAL, and at 60000 ms or more no
            // stop is issued here.
            if (getFileRecodingCurrentDuration() < 3000) {
                stopRecordingInstantInternal(RecordStopReason.PERIOD_NOT_ENOUGH);
            } else if (getFileRecodingCurrentDuration() < 60000) {
                stopRecordingInstantInternal(RecordStopReason.NORMAL);
            }
        }
    }

    public void onResume() {
        setBackground(false);
        // Restores playback only if the state saved in onPause was 3 and nothing blocks it.
        restoreLastStateIfNeed();
    }

    /**
     * 当前播放器实例最终调用的方法
     */
    public synchronized void onDestroy() {
        // Synchronized like release. It runs from the host and from the next view's init,
        // releasing the player, clearing and unbinding the service, and stopping the QoS thread.
        ALog.i(tag, "onDestroy", true);

        release(true);
        detachPlayerFromService();
        MediaPlayerService.unbind(getContext());

        // The monitor is interrupted and told to stop running, then dropped, so a new one is
        // created on the next first frame.
        if (qosMonitor != null && qosMonitor.isAlive()) {
            qosMonitor.interrupt();
            qosMonitor.setRunning(false);
        }
        qosMonitor = null;

        // just for sure
        currentInstance = null;
    }

    /**
     * The saved state is restored by FrameLayout as usual; the player is not, which is why status
     * 1103 is reported.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        ALog.e(tag, "onRestoreInstanceState");

        reportStatus(1103);
    }

    /**
     * 获取当前正在播放的视频解码器
     *
     * @return 未开启播放时返回 0
     */
    public int getVideoDecoder() {
        // This getter and the statistics getters below cast to IjkMediaPlayer and return 0 without
        // a player.
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoDecoder();
    }

    /**
     * 从视频解码器输出的视频帧率
     */
    public float getVideoOutputFramesPerSecond() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoOutputFramesPerSecond();
    }

    /**
     * 视频解码帧率
     */
    public float getVideoDecodeFramesPerSecond() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoDecodeFramesPerSecond();
    }

    /**
     * 获取视频已经缓存的时长, 单位为 MS
     */
    public long getVideoCachedDuration() {
        // Cache and traffic figures come straight from the player on each call; none of them is
        // stored in this view.
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoCachedDuration();
    }

    /**
     * 获取音频已经缓存的时长, 单位为 MS
     */
    public long getAudioCachedDuration() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getAudioCachedDuration();
    }

    /**
     * 获取视频缓存的字节buf的大小
     */
    public long getVideoCachedBytes() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoCachedBytes();
    }

    /**
     * 获取音频缓存的字节buf的大小
     */
    public long getAudioCachedBytes() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getAudioCachedBytes();
    }

    /**
     * 获取视频已缓存的包数量
     */
    public long getVideoCachedPackets() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoCachedPackets();
    }

    /**
     * 获取音频已缓存的包数量
     */
    public long getAudioCachedPackets() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getAudioCachedPackets();
    }

    /**
     * 获取码率
     */
    public long getBitRate() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getBitRate();
    }

    /**
     * 获取Tcp speed
     */
    public long getTcpSpeed() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getTcpSpeed();
    }

    /**
     * 获取Seek Load耗时
     */
    public long getSeekLoadDuration() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getSeekLoadDuration();
    }

    /**
     * @return 从prepareAsync开始准备到onPrepared的耗时
     */
    public long getLoadCost() {
        // These timings keep their last values after release, until a new prepare, first frame or
        // seek replaces them.
        return loadCost;
    }

    /**
     * @return 首屏耗时
     */
    public long getFirstScreenCost() {
        return firstScreenCost;
    }

    /**
     * @return seek耗时
     */
    public long getSeekCost() {
        return seekCost;
    }

    /**
     * @return 获取视频宽度
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * @return 获取视频高
     */
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * @return 获取视频Sar Num
     */
    public int getVideoSarNum() {
        // Read live from the player, unlike the videoSarNum field, which is updated only by size
        // callbacks.
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoSarNum();
    }

    /**
     * @return 获取视频Sar Den
     */
    public int getVideoSarDen() {
        if (mediaPlayer == null) return 0;
        return ((IjkMediaPlayer) mediaPlayer).getVideoSarDen();
    }

    /**
     * @return 媒体信息
     */
    public MediaMetaEntry getMediaMetaEntry() {
        if (mediaPlayer == null) return null;

        // A new reader is built on each call; returns null without a player.
        MediaInfoReader mediaInfoReader = new MediaInfoReader((IjkMediaPlayer) mediaPlayer);
        return mediaInfoReader.read();
    }

    /**
     * @return 获取上次的SeekWhenPrepared
     */
    public int getLastSeekWhenPrepared() {
        return seekWhenPrepared;
    }

    /**
     * @return 返回当前使用的库的类型
     */
    public static int getCNCLibType() {
        // Static. The native libraries are loaded once before the library type is queried, so this
        // works before any view exists.
        IjkMediaPlayer.loadLibrariesOnce(null);
        return IjkMediaPlayer.getCNCLibType();
    }
    
    /**
     * @return 返回总的加载数据
     */
    public long getTotalLoadedData() {
    	// Data loaded so far by the current player; 0 without one.
    	if (mediaPlayer != null) {
    		return ((IjkMediaPlayer) mediaPlayer).getTotalDataTillStop();
    	}
    	
    	return 0;
    }

    /**
     * 状态码回调
     */
    public void setOnStatusCodeEventListener(OnStatusCodeEventListener statusCodeListener) {
        this.statusCodeListener = statusCodeListener;
    }

    /**
     * The settings singleton, set in init; most methods read it without a null check and so rely
     * on init having run.
     */
    private CNCSDKSettings mSDKSettings;

    /**
     * Codes 3441 to 3444 pass through unchanged. Known HTTP errors become 400, 401, 403, 404, 499
     * or 599, and proxy errors become 1116. Other codes are matched by absolute value against a
     * few errno values, and anything else becomes 0 and is dropped. For example, -110 becomes
     * 3403.
     */
    private void mapAndReportError(int what) {

        // 3441~3444 直接上报
        if (!
                (what == 3441 ||
                        what == 3442 ||
                        what == 3443 ||
                        what == 3444)
        ) {

            if (what == PlayEvent.AVERROR_HTTP_BAD_REQUEST) {
                what = 400;
            } else if (what == PlayEvent.AVERROR_HTTP_UNAUTHORIZED) {
                what = 401;
            } else if (what == PlayEvent.AVERROR_HTTP_FORBIDDEN) {
                what = 403;
            } else if (what == PlayEvent.AVERROR_HTTP_NOT_FOUND) {
                what = 404;
            } else if (what == PlayEvent.AVERROR_HTTP_OTHER_4XX) {
                what = 499;
            } else if (what == PlayEvent.AVERROR_HTTP_SERVER_ERROR) {
                what = 599;
            } else if (what == PlayEvent.CNC_AVERROR_SOCKS5_PROXY_ERROR ||
                    what == PlayEvent.CNC_AVERROR_SOCKS4_PROXY_ERROR) {
                what = 1116;
            } else {

                switch (Math.abs(what)) {
                    case 2: // ENOENT
                        what = 3402;
                        break;

                    case 5: // EIO
                        what = 1503;
                        break;

                    case 101: // ENETUNREACH
                        what = 1503;
                        break;

                    case 110: // ETIMEDOUT
                        what = 3403;
                        break;

                    default:
                        what = 0;
                }
            }
        }

        if (what != 0) {
            reportStatus(what);

            // Code 3441 is reported twice, first as itself and then as 5441.
            if (what == 3441) {
                reportStatus(5441);
            }
        }
    }

    public String getUrl() {
        // Returns an empty string rather than null when no URI is set.
        if (videoUri != null)
            return videoUri.toString();
        else
            return "";
    }

    /**
     * 获取拖动开始时间
     */
    public long getSeekStartTime() {
        return seekStartTime;
    }

    /**
     * 获取拖动结束时间
     */
    public long getSeekEndTime() {
        return seekEndTime;
    }

    /**
     * 获取画面快照
     *
     * @return 返回快照图片, 如果不是TextureRenderView返回null
     */
    public Bitmap getVideoViewScreenShot() {

        // Only a TextureRenderView on API 14 and above can give a bitmap; every other case reports
        // status 1113 and returns null.
        if (renderView != null && renderView instanceof TextureRenderView) {
            ALog.d(tag, "getVideoViewScreenShot TextureRenderView");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return ((TextureRenderView) renderView).getBitmap();
            }
        }
        reportStatus(1113);

        return null;
    }

    /**
     * 获取RenderView距离view 最上面的高度
     *
     * @return 非TextureRenderView时返回0
     */
    public int getRenderViewTopHeight() {

        // Offset of the texture view inside this layout; a surface view or no view gives 0.
        if (renderView != null && renderView instanceof TextureRenderView) {
            return renderView.getView().getTop();
        } else {
            return 0;
        }
    }

    public int getRenderViewToLeft() {
        if (renderView != null && renderView instanceof TextureRenderView) {
            return renderView.getView().getLeft();
        } else {
            return 0;
        }
    }

    /**
     * Releases with clear, so the old target is dropped, then opens the H.264 URL and asks for
     * playback. If no H.264 URL was set, hasValidSource rejects it, reports 1108, and nothing
     * plays.
     */
    void fallbackToH264() {
        release(true);
        setVideoURI(Uri.parse(getH264VideoUrl()));
        start();
    }

    private void setBackground(boolean background) {
        if (mediaPlayer == null) {
            return;
        }

        inBackground = background;
        // The background flag must reach the IjkMediaPlayer itself, so a TextureMediaPlayer
        // wrapper is unwrapped first.
        IMediaPlayer player = mediaPlayer instanceof TextureMediaPlayer
                ? ((TextureMediaPlayer) mediaPlayer).getInternalMediaPlayer() : mediaPlayer;
        if (player instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) player).setBackgroundOrFront(background);
        }
    }

    /**
     * Uses the configured path, or a "recoding" folder under the log storage directory. The
     * default is written back to the settings only when it is writable. Leftover SEI temp files
     * are then deleted, as no recording is running yet.
     */
    private boolean prepareRecordingDirectory() {
        String dirPath = mSDKSettings.getFileRecodingPath();
        File dir = null;
        if (!TextUtils.isEmpty(dirPath)) {
            dir = new File(dirPath);
        } else {
            // May be null, in which case the directory stays unset and false is returned.
            File root = LogFiles.getStorageDir(mAppContext);
            if (root != null) {
                dir = new File(root, "recoding");
            }
        }
        boolean dirValid = false;

        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdir();
            }

            if (dir.canWrite()) {
                dirValid = true;
                if (TextUtils.isEmpty(dirPath)) {
                    mSDKSettings.setFileRecodingPath(dir.getAbsolutePath());
                }
            }
        }

        if (!dirValid) {
            ALog.e(tag, "初始化录制路径出错，无效路径");
            return false;
        }

        // 清除残留的SEI文本临时文件
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".cncmediaplayer.tmpSeiText")) {
                file.delete();
            }
        }

        return true;
    }

    /**
     * 获取当前media player的状态, 自定义, 非IjkMediaPlayer的
     */
    public int getCurrentPlayState() {
        // Uses the numbering from the state table above, not IjkMediaPlayer's own states.
        return playState;
    }

    /**
     * 强制暂停, 只能手动恢复
     */
    public void setKeepPause(boolean keepPause) {
        // The current state is saved only when none is saved yet (0), so a state saved by onPause
        // is not overwritten. Turning keepPause off does not resume; call restoreLastStateIfNeed
        // for that.
        this.keepPause = keepPause;

        // 尚未保存过播放状态时, 保存当前状态
        if (pausedPlayState == 0) {
            pausedPlayState = getCurrentPlayState();
        }

        if (keepPause) {
            pause();
        }
    }

    /**
     * 如需要, 恢复之前保存的状态. 本方法作用是
     * 1. 手动进入强制暂停, 需要手动恢复播放状态
     * 2. 从后台返回到前台, 需要恢复进入后台之前的播放状态
     */
    public void restoreLastStateIfNeed() {
        // Returns while in the background without background play, while keepPause is on, or when
        // no prepared player exists. An early return leaves the saved state in place for the next
        // try.
        if ((inBackground && !mSDKSettings.isEnableBackgroundPlay()) || keepPause || !isInPlaybackState()) {
            return;
        }

        // Only a saved state of 3 resumes. For example, playing, then onPause saves 3 and pauses,
        // then onResume calls start.
        if (pausedPlayState == 3) {
            start();
        }

        // 用过后立即清除
        pausedPlayState = 0;
    }

    /**
     * 获取默认的文件名
     */
    protected String getCurrentDataString() {
        // Without a formatter the raw millisecond clock is used instead.
        String timeString;
        if (dateFormat != null) {
            timeString = dateFormat.format(new Date(System.currentTimeMillis()));
        } else {
            timeString = "" + System.currentTimeMillis();
        }
        return timeString;
    }

    /**
     * 主动请求服务器, 检查设备的HEVC解码能力
     */
    public void checkHevcSupportFromServer() {
        // Only asked when hardware HEVC/AVC switching is enabled; the HTTP helper is initialized
        // first.
        if (CNCSDKSettings.getInstance().isUsingHWHevcAvc()) {
            CncHttpHelper.init();
            new CncHttpHelper();
            CncHttpHelper.requestHevcSupport(CNCVideoView.mAppContext);
        }
    }

    /**
     * 得到h264 url
     */
    private String getH264VideoUrl() {
        // Never returns null; an unset URL gives an empty string.
        return TextUtils.isEmpty(h264Url) ? "" : h264Url;
    }

    /**
     * 设置h264 url
     */
    public void setH264VideoUrl(String url) {
        // Ignored unless hardware HEVC/AVC switching is enabled, so the fallback then has no URL.
        if (CNCSDKSettings.getInstance().isUsingHWHevcAvc()) {
            this.h264Url = url;
        }
    }

    /**
     * 根据当前机型的HEVC解码能力选择播放源
     */
    private void chooseSourceByHevcSupport(String url) {
        // The state read with argument 1 picks the source: -1 and 2 open the H.264 URL, 1 opens
        // the given URL, and 0 asks HevcSupportChecker. Any other value opens nothing.
        String videoUrl = url;

        int state = HevcDecodeConfig.getHevcState(mAppContext, 1);
        switch (state) {
            case -1:
                setVideoURI(Uri.parse(getH264VideoUrl()));
                break;
            case 0:
                if (HevcSupportChecker.isHevcSupported()) {
                    setVideoURI(Uri.parse(url));
                    break;
                }
                setVideoURI(Uri.parse(getH264VideoUrl()));
                break;
            case 1:
                setVideoURI(Uri.parse(videoUrl));
                break;
            // State 2 plays H.264 now and decides the next state. HevcDecodeConfig may force -1;
            // otherwise five local checks vote, and since five is odd there is no tie. For
            // example, 3 passes and 2 fails save state 1.
            case 2:
                setVideoURI(Uri.parse(getH264VideoUrl()));

                if (HevcDecodeConfig.shouldUseH264(mAppContext)) {
                    HevcDecodeConfig.saveHevcState(mAppContext, -1, 1);
                } else {
                    int hevcDecodeSuccessNum = 0;
                    int hevcDecodeFailNum = 0;
                    for (int i = 0; i < 5; ++i) {
                        boolean bHevcSupport = HevcSupportChecker.isHevcSupported();
                        if (bHevcSupport) {
                            hevcDecodeSuccessNum++;
                        } else {
                            hevcDecodeFailNum++;
                        }
                    }

                    if (hevcDecodeSuccessNum > hevcDecodeFailNum) {

                        HevcDecodeConfig.saveHevcState(mAppContext, 1, 1);
                    } else {

                        HevcDecodeConfig.saveHevcState(mAppContext, -1, 1);
                    }
                }

                // After that decision, result 2 is reported once if the state read with argument 0
                // is 1 or 0 and nothing was reported before.
                int secondDecodeState = HevcDecodeConfig.getHevcState(mAppContext, 0);
                if (secondDecodeState == 1 || secondDecodeState == 0) {
                    if (!HevcDecodeConfig.isReported(mAppContext)) {
                        // 尚未通知服务器
                        CncHttpHelper.reportHevcResult(2);
                        HevcDecodeConfig.setReported(mAppContext);
                    }
                }
                break;
            default:
                break;
        }
    }

    /// 鉴权
    private ValidListener validListener = new ValidListener() {
        // Code 0 is ignored. Other codes are mapped through the authentication error table,
        // reported, and passed to the app as impl_err with framework_err 0.
        @Override
        public void onError(int code, String msg) {
            if (code == 0) {
                return;
            }
            reportStatus(CNCMediaPlayerAuthentication.getErrorCode(code));

            if (mediaEventsListener != null) {
                mediaEventsListener.onMediaError(0, CNCMediaPlayerAuthentication.getErrorCode(code));
            }
        }

        @Override
        public void onComplete(int code, String msg) {
            // Only completion code -2 is treated as an error; all other completions are ignored.
            if (code == -2) {
                onError(code, msg);
            }
        }

        @Override
        public void onInfo(int code, String msg) {

        }
    };

    private boolean checkAuthorization() {
        // Called on every openVideo, so each new player is authorized again; the listener may
        // report codes separately from this return value.
        int validType = CNCMediaPlayerAuthentication.checkValid(getContext().getApplicationContext(), validListener);

        // Type 0 reports status 2001 and fails; -1 and -2 fail without a status here. Any other
        // value counts as authorized.
        switch (validType) {
            case 0:
                reportStatus(2001);
                return false;

            case -1: // 检查License失败
                return false;

            case -2: // 检查License失败
                return false;

            default:
                //检查License成功
                ALog.d(tag, "鉴权成功");
                return true;
        }
    }

    // 检查视频源是否有效
    private boolean hasValidSource() {
        // A URI whose path is empty, such as one made only of a scheme and host, is rejected along
        // with a null URI.
        if (videoUri == null || TextUtils.isEmpty(videoUri.getPath())) {
            reportStatus(1108);
            return false;
        }
        return true;
    }

    /**
     * The message comes from GeneralEvent for the given code.
     */
    private void reportStatus(int code) {
        dispatchStatus(code, GeneralEvent.getEventString(code));
    }

    private void dispatchStatus(int code, String message) {
        // Codes without a message are dropped here, so they are neither logged nor passed to the
        // listener.
        if (message == null)
            return;
        ALog.i(tag, "[状态码] " + code + ": " + message);

        if (statusCodeListener != null) {
            statusCodeListener.onStatusCodeCallback(code, message);
        }
    }

    /**
     * A null listener is ignored, so an earlier one cannot be cleared. The listener is used from
     * the next openVideo onward.
     */
    public void setAudioFocusChangeListene(AudioManager.OnAudioFocusChangeListener listener) {
        if (listener == null) {
            return;
        }
        audioFocusListener = listener;
    }

    /**
     * 设置静音
     */
    public void setMute(boolean isMute) {
        // Volume is either 0 or full on both channels; without a player the call does nothing and
        // is not remembered.
        if (mediaPlayer == null) return;
        
        if (isMute) {
        	mediaPlayer.setVolume(0f, 0f);
        } else {
        	mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }
    
    /**
     *返回值表示设置是否成功
     */
    public boolean setSpeed(float speed) {
    	// Accepts speeds above 0 and up to 32. For example, 0 or 40 are rejected, as is a call
    	// without a player.
    	if ((speed <= 0 || speed > 32.0f) || mediaPlayer == null)
    	{
    		ALog.e(tag, "mMediaPlayer is null");
    		return false;
    	}
    	
    	// A TextureMediaPlayer wrapper is not unwrapped here, so speed cannot be set through it.
    	if (!(mediaPlayer instanceof IjkMediaPlayer)) {
    		ALog.e(tag, "mMediaPlayer is not IjkMediaPlayer");
    		return false;
    	}
    	
    	ALog.d(tag, "speed value=" + speed);
    	((IjkMediaPlayer)mediaPlayer).setSpeed(speed);
    	return true;
    }

    @SuppressLint("MissingPermission")
    public String getImei() {
        // Read once and cached. Without READ_PHONE_STATE the value stays empty and the check runs
        // again on the next call.
        if (imei == null || "".equals(imei)) {
            if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            }
        }
        return imei;
    }

    /**
     * Also passes the id to StatsReporter, so later reports use it.
     */
    public void setImei(String imei) {
        StatsReporter.setImei(imei);
        this.imei = imei;
    }

    private int mapIjkLogLevel(int settingsLogLevel) {
        int ijkPlayerlogLevel = 2;
        switch (settingsLogLevel) {
            case 1:
                ijkPlayerlogLevel = 5;
                break;

            case 2:
                ijkPlayerlogLevel = 8;
                break;

            default:
                break;
        }

        return ijkPlayerlogLevel;
    }

    /**
     * Settings levels outside 1 and 2 give 0 here, while mapIjkLogLevel gives 2 for the same
     * input.
     */
    private int mapAlogLevel(int settingsLogLevel) {
        int alogLevel = 0;
        switch (settingsLogLevel) {
            case 1:
                alogLevel = 3;
                break;

            case 2:
                alogLevel = 5;
                break;

            default:
                break;
        }

        return alogLevel;
    }

    /**
     * True only for 3, the playing state in the table above.
     */
    public boolean isPlayingState(int playMode) {
        if (playMode == 3) {
            return true;
        }
        return false;
    }
}
