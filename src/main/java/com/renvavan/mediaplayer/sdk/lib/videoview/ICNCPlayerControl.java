/*
 * Declares the controls a player view exposes: playback and seeking, buffering queries, track
 * selection, aspect ratio, restart and reconnect, and file recording. It holds no behavior, so
 * what each call means is set by the implementing class.
 */
package com.renvavan.mediaplayer.sdk.lib.videoview;

/**
 * 播放器的基本行为接口 <br/>
 *
 */
public interface ICNCPlayerControl
{
    /**
     * Durations and positions are int values, except getCachedDuration, which returns a long.
     */
    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    void start();

    void pause();

    boolean isPlaying();

    int getBufferPercentage();

    long getCachedDuration();

    /**
     * 关闭视频播放
     */
    void closePlayer();

    /**
     * 重启播放器
     */
    void restart();

    /**
     * 选择视频轨
     */
    void selectTrack(int track);

    /**
     * 取消选择视频轨
     */
    void deselectTrack(int track);

    /**
     * 设置画面填充类型<br/>
     */
    void setAspectRatio(int aspectRatio);

    /**
     * 切换画面填充类型
     *
     * @return 最终生效的画面填充类型
     */
    int toggleAspectRatio();

    /**
     * The startFileRecoding overloads take hlsPath and recodingName, then add recodingTimeLength
     * and triggerFileRecodingStopInstant. Each reports its outcome as a boolean.
     */
    boolean startFileRecoding(String hlsPath, String recodingName);

    boolean startFileRecoding(String hlsPath, String recodingName, int recodingTimeLength);

    boolean isFileRecoding();

    boolean startFileRecoding(String hlsPath, String recodingName, int recodingTimeLength,
                              int triggerFileRecodingStopInstant);

    /**
     * 停止当期窗口录制
     */
    boolean stopFileRecoding();

    /**
     * 即刻停止录制
     */
    boolean stopFileRecodingInstant();

    /**
     * 停止当期窗口录制
     */
    void stopFileRecodingAsync();

    /**
     * 返回当前录制持续时间
     */
    int getFileRecodingCurrentDuration();

    boolean isFileRecodingStoping();

    public void reconnect();

}
