/*
 * Single-method callback that runs with the resuming page's context.
 */
package com.ixnoria.up.now.live.component;

import android.content.Context;

/**
 * 登记在 RuntimeDataManager 里、等某个页面回到前台时执行一次的动作。
 */
public interface Action {

    void onResume(Context context);
}
