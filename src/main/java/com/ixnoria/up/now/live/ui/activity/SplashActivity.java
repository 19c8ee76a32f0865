/*
 * Launch screen. It first closes itself if it was brought to the front of an existing task.
 * Otherwise it applies the language, records a first or repeat start for analytics, wakes the
 * LinkMe service and hands the "loginmsg" preferences to a login presenter that checks the login
 * state. The outcome returns through the ILoginView methods below, which open AppActivity, open
 * MainActivity or show a forced update dialog. Any FCM payload in the intent is stored for later
 * use, and the presenter is released in onDestroy.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FCMBody;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.mvp.presenter.ILoginPresenter;
import com.ixnoria.up.now.live.mvp.presenter.LoginPresenterImp;
import com.ixnoria.up.now.live.mvp.view.ILoginView;
import com.ixnoria.up.now.live.ui.dialog.NewVersionUpdate;
import com.ixnoria.up.now.live.utils.other.GoToMarket;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.LinkMeService;

/**
 * Splash 页
 */
public class SplashActivity extends SwipeBackActivity implements ILoginView {

	private ILoginPresenter mPresenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		// A splash started only to bring a running task forward closes at once, and the return
		// skips all the setup below, including creating the presenter.
		if((getIntent().getFlags()& Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
			finish();
			return;
		}
		DianjingApp.getInstance().setLanguage(DianjingApp.getString2(R.string.language));
		LogUtils.d("SplashActivity oncreate");

		SharedPreferences sp=getSharedPreferences("loginmsg", MODE_PRIVATE);
		// IS_FIRST_START defaults to true when it was never stored.
		boolean isFirst=(boolean)SPUtils.get(SplashActivity.this, UserInfoConstant.IS_FIRST_START,true);
		// The first start stores false, so every later launch reports "old".
		if (isFirst){
			UserBehaviorUtils.sendstart("first");
			SPUtils.put(SplashActivity.this, UserInfoConstant.IS_FIRST_START, false);

		}else {
			UserBehaviorUtils.sendstart("old");
		}

		// The router lookup may return null, in which case this step is skipped.
		LinkMeService linkMe=(LinkMeService)RouterManager.getService("/lib/LinkMeService");
		if (linkMe!=null){
			linkMe.setImmediate();
		}
		// The presenter receives this activity as its ILoginView, along with the loginmsg
		// preferences opened above.
		mPresenter=new LoginPresenterImp(this,sp);
		mPresenter.getCheckState();

		extractFCMData();
	}

	/**
	 * Parses the fcm_data JSON extra into an FCMBody and stores it in RuntimeDataManager; a
	 * missing or empty extra stores nothing.
	 */
	private void extractFCMData() {
		Intent intent= getIntent();
		if(intent!=null){
			String fcm=intent.getStringExtra("fcm_data");
			if(!TextUtils.isEmpty(fcm)){
				FCMBody fcmBody=JsonUtil.fromJson(fcm,FCMBody.class);
				RuntimeDataManager.getInstance().setFcmBody(fcmBody);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.d("splash onPause");

	}

	@Override
	public void loginFail(String msg) {
		jumpToAppActivity();
	}

	@Override
	public void showUpdateDialog(UserLoginBean userLoginBean, boolean isForce) {

		int versionCode=Integer.parseInt(userLoginBean.getVersions().get(0).getCurrent_version());
		String upInfo=userLoginBean.getVersions().get(0).getUpdate_content();
		final String address=userLoginBean.getVersions().get(0).getUpdate_address();
		String updateTime=userLoginBean.getVersions().get(0).getAdd_time();
		NewVersionUpdate dialog=new NewVersionUpdate(this,upInfo,address,updateTime,versionCode,null);
		if (isForce){
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					upDateRightNow(address);
				}
			});
			dialog.show();
		}
	}


	@Override
	public void jumpToMainactiviity(UserLoginBean userLoginBean) {

		MainActivity.jump(this,userLoginBean);
	}

	@Override
	public void jumpToAppActivity() {
		// Finishing after the start removes the splash from the back stack.
		Intent intent = new Intent(DianjingApp.getInstance(), AppActivity.class);
		startActivity(intent);
		finish();
	}

	private void upDateRightNow(String address) {
		GoToMarket.gomarket(this,address);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the early return in onCreate, where no presenter is created. The
		// reference is dropped after the presenter's own onDestroy.
		if(mPresenter!=null){
			mPresenter.onDestroy();
			mPresenter=null;
		}
	}


	@Override
	protected void onStart(){
		super .onStart();

	}
}
