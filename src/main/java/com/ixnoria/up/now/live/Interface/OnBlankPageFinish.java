/*
 * Single no-argument callback that signals a page has finished.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnBlankPageFinish {
    public void onFinish();
}
