/*
 * Single callback that receives a BroadcastReceiver instance from its caller.
 */
package com.ixnoria.up.now.live.Interface;

import android.content.BroadcastReceiver;

public interface OnVideoUnresisgerListener {
    void onUnresger2(BroadcastReceiver telReceiver);
}
