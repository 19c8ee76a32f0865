/*
 * Shows the video upload screen by setting the activity_upload_video layout on a swipe-back page,
 * with no other logic.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;

import com.ixnoria.up.now.live.R;

public class UpLoadVideoActivity extends SwipeBackActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_video);
	}
}
