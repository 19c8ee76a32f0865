/*
 * Relays an incoming intent to the app's launcher activity, copying the intent's flags, and shows
 * the splash layout meanwhile. It registers with AppManager, and on resume it closes itself when
 * its current intent was brought to the front.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.AppManager;

/**
 * 以当前 Intent 的 flags 启动应用的启动页
 */
public class UriSchemeProcessActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		AppManager.getAppManager().addActivity(this);
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		// The launcher intent takes this intent's flags, so whatever task flags came with the
		// incoming intent also apply to the launch.
		Intent launchItent=getPackageManager().getLaunchIntentForPackage(getPackageName());
		launchItent.setFlags(getIntent().getFlags());
		startActivity(launchItent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onNewIntent stores the newest intent, so this check also sees intents that arrive after
		// creation.
		if((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
			finish();
			return;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
	}
}
