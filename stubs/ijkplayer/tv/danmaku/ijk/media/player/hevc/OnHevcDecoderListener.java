// Stand-in for the ijkplayer fork (not served): reports of HEVC stream / hardware decoding.
package tv.danmaku.ijk.media.player.hevc;

public interface OnHevcDecoderListener {
    void onIsHevcStream(boolean isHevcStream);

    void onHevcHwDecoderSupported(boolean supported);

    void OnHevcHwDecodeSuccess(boolean success, String codecInfo);
}
