// Stand-in for the ijkplayer fork (not served): wrapper that lets a player outlive its
// SurfaceTexture; here it hands every call on to the wrapped player.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.hevc.OnHevcDecoderListener;

/**
 * In ijkplayer, TextureMediaPlayer also holds a SurfaceTexture, skips setDisplay while one is set
 * and frees it on release; this stub has no SurfaceTexture handling and passes every call straight
 * to the wrapped player.
 */
public class TextureMediaPlayer implements IMediaPlayer {
    private final IMediaPlayer player;

    public TextureMediaPlayer(IMediaPlayer player) {
        this.player = player;
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return player;
    }

    @Override public void setDisplay(SurfaceHolder holder) { player.setDisplay(holder); }
    @Override public void setDataSource(String path) throws IOException { player.setDataSource(path); }
    @Override public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException { player.setDataSource(context, uri, headers); }
    @Override public void setAudioStreamType(int streamType) { player.setAudioStreamType(streamType); }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { player.setScreenOnWhilePlaying(screenOn); }
    @Override public void prepareAsync() { player.prepareAsync(); }
    @Override public void start() { player.start(); }
    @Override public void pause() { player.pause(); }
    @Override public void stop() { player.stop(); }
    @Override public void reset() { player.reset(); }
    @Override public void release() { player.release(); }
    @Override public void seekTo(long msec) { player.seekTo(msec); }
    @Override public boolean isPlaying() { return player.isPlaying(); }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public long getDuration() { return player.getDuration(); }
    @Override public int getVideoWidth() { return player.getVideoWidth(); }
    @Override public int getVideoHeight() { return player.getVideoHeight(); }
    @Override public int getVideoSarNum() { return player.getVideoSarNum(); }
    @Override public int getVideoSarDen() { return player.getVideoSarDen(); }
    @Override public void setVolume(float left, float right) { player.setVolume(left, right); }
    @Override public void setOnPreparedListener(OnPreparedListener l) { player.setOnPreparedListener(l); }
    @Override public void setOnCompletionListener(OnCompletionListener l) { player.setOnCompletionListener(l); }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { player.setOnBufferingUpdateListener(l); }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { player.setOnSeekCompleteListener(l); }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { player.setOnVideoSizeChangedListener(l); }
    @Override public void setOnErrorListener(OnErrorListener l) { player.setOnErrorListener(l); }
    @Override public void setOnInfoListener(OnInfoListener l) { player.setOnInfoListener(l); }
    @Override public void setOnSeiTextListener(OnSeiTextListener l) { player.setOnSeiTextListener(l); }
    @Override public void setOnHevcDecodeListener(OnHevcDecoderListener l) { player.setOnHevcDecodeListener(l); }
}
