/*
 * Shows the activity_feedback layout in a swipe-back activity; all behavior comes from that
 * layout.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;

import com.ixnoria.up.now.live.R;

public class FeedBackActivity extends SwipeBackActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
  }
}
