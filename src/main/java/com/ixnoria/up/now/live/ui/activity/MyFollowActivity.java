/*
 * Shows the follow list screen from its layout with swipe-back handling, and clears Glide's memory
 * cache when destroyed.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

public class MyFollowActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
    }

    /**
     * The memory cache is cleared after the base teardown, each time this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideUtil.clearCacheMemory(this);
    }
}
