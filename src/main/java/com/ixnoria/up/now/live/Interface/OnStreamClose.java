/*
 * Single no-argument callback that signals a stream was closed.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnStreamClose {
    public void streamClose();
}
