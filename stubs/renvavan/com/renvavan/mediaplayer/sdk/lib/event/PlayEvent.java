// Stand-in for the event codes of the bundled CNC player (not served): error codes the player
// reports through its info listener (FFmpeg's HTTP error tags, and the proxy errors of the fork).
package com.renvavan.mediaplayer.sdk.lib.event;

public class PlayEvent {
    public static final int AVERROR_HTTP_BAD_REQUEST = -(0xF8 | '4' << 8 | '0' << 16 | '0' << 24);
    public static final int AVERROR_HTTP_UNAUTHORIZED = -(0xF8 | '4' << 8 | '0' << 16 | '1' << 24);
    public static final int AVERROR_HTTP_FORBIDDEN = -(0xF8 | '4' << 8 | '0' << 16 | '3' << 24);
    public static final int AVERROR_HTTP_NOT_FOUND = -(0xF8 | '4' << 8 | '0' << 16 | '4' << 24);
    public static final int AVERROR_HTTP_OTHER_4XX = -(0xF8 | '4' << 8 | 'X' << 16 | 'X' << 24);
    public static final int AVERROR_HTTP_SERVER_ERROR = -(0xF8 | '5' << 8 | 'X' << 16 | 'X' << 24);
    public static final int CNC_AVERROR_SOCKS5_PROXY_ERROR = -(0xF8 | 'S' << 8 | '5' << 16 | 'P' << 24);
    public static final int CNC_AVERROR_SOCKS4_PROXY_ERROR = -(0xF8 | 'S' << 8 | '4' << 16 | 'P' << 24);
}
