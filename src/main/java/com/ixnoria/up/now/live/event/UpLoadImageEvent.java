/*
 * Carries a single path string in a public field set by the constructor.
 */
package com.ixnoria.up.now.live.event;

public class UpLoadImageEvent {

    public String ivPath;
    public UpLoadImageEvent(String ivPath) {
        this.ivPath = ivPath;
    }
}
