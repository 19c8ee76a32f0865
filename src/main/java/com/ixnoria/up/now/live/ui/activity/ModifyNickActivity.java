/*
 * Opens the nickname-editing screen from its layout, with swipe-back handling inherited from
 * SwipeBackActivity.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;

import com.ixnoria.up.now.live.R;

public class ModifyNickActivity extends SwipeBackActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
    }

}
