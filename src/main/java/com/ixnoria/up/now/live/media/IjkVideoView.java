/*
 * Frame layout holding a texture render view and at most one IjkMediaPlayer at a time.
 * setVideoPath stores the address, and openVideo releases any old player, creates a new one with
 * its listeners, binds it to the surface if one exists, and starts asynchronous preparation. Two
 * flags decide when playback begins: mPrepared is set in onPrepared, and mTargetStart records a
 * start request, so playback begins once both are true, whichever comes first. The surface and the
 * player may appear in either order, and whichever comes second does the binding.
 */
package com.ixnoria.up.now.live.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.renvavan.mediaplayer.sdk.lib.renderview.IRenderView;
import com.renvavan.mediaplayer.sdk.lib.renderview.TextureRenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播间的拉流播放器：一个 FrameLayout，里面是 TextureRenderView，播放交给 IjkMediaPlayer。
 * setVideoPath 后立即开始准备；start() 在准备好之前调用时，准备好后自动开始。
 */
public class IjkVideoView extends FrameLayout {

    /** 当前播放地址，断网重连时用它重新拉流 */
    public String videoUrl;

    /**
     * Replaced on every openVideo and set to null by release; every use checks it for null first.
     */
    private IjkMediaPlayer mMediaPlayer;
    private TextureRenderView mRenderView;
    /**
     * The current render surface, or null before it is created and after it is destroyed. It is
     * kept so that a player created later can bind to it.
     */
    private IRenderView.RenderSurface mSurface;
    /**
     * True only from onPrepared until the next error or release; start and isPlaying touch the
     * player only while this is set.
     */
    private boolean mPrepared;
    /**
     * The pending start request. It is set by start, read in onPrepared, and cleared by an error,
     * by completion and by release(true). It survives the release(false) inside openVideo, so a
     * start requested before switching to a new path still applies.
     */
    private boolean mTargetStart;
    /**
     * The last size the player reported. It is not reset when a new path is opened, so it keeps
     * the old value until the new stream reports its own size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private String mAnchorId;
    private TableLayout mHudView;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public IjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRenderView = new TextureRenderView(context);
        addView(mRenderView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRenderView.addRenderCallback(new IRenderView.RenderCallback() {
            @Override
            public void onSurfaceCreated(IRenderView.RenderSurface surface, int width, int height) {
                // Kept so that openVideo can bind any later player to this surface.
                mSurface = surface;
                // A player created before the surface existed is bound here.
                if (mMediaPlayer != null) {
                    surface.bindToMediaPlayer(mMediaPlayer);
                }
            }

            @Override
            public void onSurfaceChanged(IRenderView.RenderSurface surface, int format, int width, int height) {
            }

            @Override
            public void onSurfaceDestroyed(IRenderView.RenderSurface surface) {
                // The player is not released when the surface goes away; the next onSurfaceCreated
                // binds it to the new surface.
                mSurface = null;
            }
        });
    }

    public void setVideoPath(String path) {
        videoUrl = path;
        openVideo();
    }

    public String getVideoPath() {
        return videoUrl;
    }

    private void openVideo() {
        // Passing false keeps any pending start request, so a path switched during playback starts
        // as soon as the new stream is prepared.
        release(false);
        // An empty path leaves no player at all; start then only records the request, and
        // isPlaying returns false.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mPrepared = true;
                // The outside listener runs before playback is started here.
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // Playback starts automatically only when start was already called; otherwise it
                // waits for start.
                if (mTargetStart) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                mVideoWidth = width;
                mVideoHeight = height;
                // The render view receives both the size and the sample aspect ratio, so it can
                // scale the picture to match.
                mRenderView.setVideoSize(width, height);
                mRenderView.setVideoSampleAspectRatio(sarNum, sarDen);
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LogUtils.log("IjkVideoView", "error", what, extra, mAnchorId);
                // Both flags are cleared, so a later start only records the request until a new
                // path is opened and prepared.
                mPrepared = false;
                mTargetStart = false;
                // Returns false when there is no outside listener or when that listener does not
                // handle the error.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // The start request is cleared, so reopening a path after completion does not
                // start playback until start is called again.
                mTargetStart = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        // Binding happens before setDataSource. If no surface exists yet, onSurfaceCreated does
        // the binding later.
        if (mSurface != null) {
            mSurface.bindToMediaPlayer(mMediaPlayer);
        }
        try {
            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure while setting the source or starting preparation goes to the error
            // listener with what 1 and extra 0. The player object stays in place until the next
            // release.
            LogUtils.logException(e);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, 1, 0);
            }
        }
    }

    public void start() {
        mTargetStart = true;
        // Before preparation, only the request is stored, and onPrepared starts playback later.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        // Returns false without asking the player whenever no prepared player exists.
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // The player is stopped first, then release(true) resets and frees it and clears both
            // flags.
            mMediaPlayer.stop();
        }
        release(true);
    }

    /**
     * 释放播放器；clearTargetState 为 true 时连同“准备好就开始”的意图一起清掉。
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // The player is reset before it is released, and the field is set to null so later
            // calls see no player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        if (clearTargetState) {
            mTargetStart = false;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /** 调试信息面板，传 null 不显示 */
    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
    }

    /** 正在看的主播，记在错误日志里 */
    public void setAnchorid(String anchorId) {
        mAnchorId = anchorId;
    }

    /** 当前画面；还没有画面时为 null */
    public Bitmap getBitmap() {
        return mRenderView.getBitmap();
    }

    public IRenderView getmRenderView() {
        return mRenderView;
    }

    /**
     * Returns 0 until some stream has reported its size.
     */
    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }
}
