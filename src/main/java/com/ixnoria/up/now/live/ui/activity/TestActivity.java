/*
 * Test screen built on the plain Activity, so it has none of the swipe-back behavior. It sets the
 * activity_test layout, and its one button hides itself when tapped.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixnoria.up.now.live.R;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		findViewById(R.id.bu_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				findViewById(R.id.bu_1).setVisibility(View.GONE);
			}
		});
	}

	private void initKiwi() {

	}


}
