/*
 * Turns each broadcast it receives into a NetWorkEvent on the default EventBus.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnoria.up.now.live.event.NetWorkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化（WIFI 状态、连接变化）时发出 NetWorkEvent，带上现在是否有网。
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whatever the broadcast carried, availability is re-read through CheckNetUtils instead of
        // being parsed from the intent.
        EventBus.getDefault().post(new NetWorkEvent(CheckNetUtils.isNetWork(context)));
    }
}
