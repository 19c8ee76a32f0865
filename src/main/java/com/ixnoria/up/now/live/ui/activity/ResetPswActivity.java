/*
 * Shows the reset-password screen: a swipe-back page whose onCreate only sets the
 * activity_resetpsw layout and adds no logic of its own.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixnoria.up.now.live.R;

/**
 *忘记密码
 */
public class ResetPswActivity extends SwipeBackActivity{

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpsw);
	}
}
