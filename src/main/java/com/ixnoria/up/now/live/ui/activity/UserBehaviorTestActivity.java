/*
 * Test screen that reports its visibility to Umeng analytics as page "ubtest". onResume starts the
 * session and the page, and onPause ends both, so each start is paired with an end.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.AppManager;

public class UserBehaviorTestActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_ubtest);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ubtest");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ubtest");

	}

}
