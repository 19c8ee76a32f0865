/*
 * Screen that only shows the phone-binding layout, with no logic or view bindings of its own.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;

import com.ixnoria.up.now.live.R;

public class BindPhoneActivity extends SwipeBackActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
  }
}
