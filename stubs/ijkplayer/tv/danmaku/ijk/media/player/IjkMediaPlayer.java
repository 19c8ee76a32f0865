// Stand-in for the ijkplayer fork (not served): a player without decoder or network. It keeps its
// options and data source, walks idle -> prepared -> started/paused -> stopped, keeps a play clock,
// and calls its listeners on the main Looper (prepareAsync -> onPrepared; first start -> info 3,
// "video rendering start"). It has no tracks, caches or recorder.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.hevc.OnHevcDecoderListener;

/**
 * Unlike ijkplayer's IjkMediaPlayer, which opens, decodes and renders the stream through its
 * native libraries, this stub reads no source and draws nothing to the display; it only tracks
 * state and a clock and posts its own prepared, rendering-start and seek-complete callbacks.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 'R' | 'V' << 8 | '3' << 16 | '2' << 24;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, STOPPED = 6, RELEASED = 7;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private static int logLevel;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Map<String, Object>> options = new HashMap<>();
    private int state = IDLE;
    private String dataSource;
    private Map<String, String> headers;
    private SurfaceHolder holder;
    private int audioStreamType;
    private boolean screenOnWhilePlaying;
    private float leftVolume = 1f, rightVolume = 1f;
    private float speed = 1f;
    private boolean background;
    private boolean renderingStartSent;
    private long positionMs;          // play clock up to the last start/pause/seek
    private long startedAtMs;         // uptime of the last start while STARTED

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeiTextListener onSeiTextListener;
    private OnHevcDecoderListener onHevcDecoderListener;

    /**
     * In ijkplayer this loads the native player libraries; here it does nothing, so no native code
     * is loaded or checked.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    /**
     * ijkplayer hands the level to its native logger; this stub only stores it.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * 1 = the live-only library flavour (0 would be the full one).
     */
    public static int getCNCLibType() {
        return 1;
    }

    /**
     * ijkplayer passes each option to the native player, where it changes demuxing, decoding or
     * playback; this stub only records it in the options map.
     */
    public void setOption(int category, String name, long value) {
        putOption(category, name, value);
    }

    public void setOption(int category, String name, String value) {
        putOption(category, name, value);
    }

    private synchronized void putOption(int category, String name, Object value) {
        Map<String, Object> m = options.get(category);
        if (m == null) {
            m = new HashMap<>();
            options.put(category, m);
        }
        m.put(name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public synchronized void setDataSource(String path) {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = INITIALIZED;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(uri.toString());
        this.headers = headers;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    /**
     * In ijkplayer, preparing opens and probes the stream and can end in onError; here preparation
     * succeeds on the next main-Looper turn, and the error, completion, buffering and video-size
     * listeners are never called.
     */
    @Override
    public synchronized void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (IjkMediaPlayer.this) {
                    if (state != PREPARING) {
                        return;
                    }
                    state = PREPARED;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public synchronized void start() {
        if (state != PREPARED && state != PAUSED && state != STARTED) {
            return;
        }
        if (state != STARTED) {
            state = STARTED;
            startedAtMs = SystemClock.uptimeMillis();
        }
        if (!renderingStartSent) {
            renderingStartSent = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public synchronized void pause() {
        if (state == STARTED) {
            positionMs = getCurrentPosition();
            state = PAUSED;
        }
    }

    @Override
    public synchronized void stop() {
        if (state == STARTED || state == PAUSED || state == PREPARED || state == PREPARING) {
            positionMs = getCurrentPosition();
            state = STOPPED;
        }
    }

    @Override
    public synchronized void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        state = IDLE;
        dataSource = null;
        headers = null;
        positionMs = 0;
        renderingStartSent = false;
    }

    @Override
    public synchronized void release() {
        reset();
        state = RELEASED;
        holder = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeiTextListener = null;
        onHevcDecoderListener = null;
    }

    @Override
    public synchronized void seekTo(long msec) {
        if (state != PREPARED && state != STARTED && state != PAUSED) {
            return;
        }
        positionMs = Math.max(0, msec);
        startedAtMs = SystemClock.uptimeMillis();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public synchronized boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (state == STARTED) {
            return positionMs + (long) ((SystemClock.uptimeMillis() - startedAtMs) * speed);
        }
        return positionMs;
    }

    /**
     * 0: length unknown (a live stream).
     */
    @Override
    public long getDuration() {
        return 0;
    }

    /**
     * ijkplayer returns the decoded video's width, height and sample aspect; this stub fixes all
     * four at 0.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /**
     * ijkplayer changes the actual playback rate; here the speed only scales the play clock.
     */
    public synchronized void setSpeed(float speed) {
        positionMs = getCurrentPosition();
        startedAtMs = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public void setBackgroundOrFront(boolean background) {
        this.background = background;
    }

    // 没有轨道: 选中的轨道为 -1
    public int getSelectedTrack(int trackType) {
        return -1;
    }

    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    public int getVideoDecoder() {
        return 0;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public long getVideoCachedPackets() {
        return 0;
    }

    public long getAudioCachedPackets() {
        return 0;
    }

    public long getTcpSpeed() {
        return 0;
    }

    public long getBitRate() {
        return 0;
    }

    public long getSeekLoadDuration() {
        return 0;
    }

    public long getTotalDataTillStop() {
        return 0;
    }

    public void clearAVBuffer() {
    }

    /**
     * Nothing to record: always -1 (refused).
     */
    public int startFileRecoding(String format, String dirPath, String filePath, String seiFilePath,
                                 int minDurationMs, int maxDurationMs, int separateType, int unused, int videoAngle) {
        return -1;
    }

    public int stopFileRecoding() {
        return -1;
    }

    public int stopFileRecodingInstant() {
        return -1;
    }

    public int getFileRecodingCurrentDuration() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeiTextListener(OnSeiTextListener listener) {
        onSeiTextListener = listener;
    }

    @Override
    public void setOnHevcDecodeListener(OnHevcDecoderListener listener) {
        onHevcDecoderListener = listener;
    }
}
