/*
 * Shows the level screen from its layout with swipe-back handling.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.ixnoria.up.now.live.R;

public class MyLevelActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated; the window pans instead of resizing when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_my_level);
    }
}
