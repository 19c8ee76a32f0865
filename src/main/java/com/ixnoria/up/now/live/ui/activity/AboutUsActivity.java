/*
 * Shows the activity_about_us layout inside a swipe-back activity, with no logic of its own.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;

import com.ixnoria.up.now.live.R;

public class AboutUsActivity extends SwipeBackActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
