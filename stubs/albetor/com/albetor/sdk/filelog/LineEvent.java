// Stand-in for the proxy SDK's LineEvent: one line read from a log file, with where it came from.
package com.albetor.sdk.filelog;

public final class LineEvent {
    public final String line;
    public final String path;
    public final long offset;

    public LineEvent(String line, String path, long offset) {
        this.line = line;
        this.path = path;
        this.offset = offset;
    }
}
