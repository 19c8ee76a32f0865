/*
 * Base activity that sets up each screen in a fixed order and reports its visits to Umeng
 * analytics. Before any view exists, attachBaseContext wraps the context with the language stored
 * in LanguageDao, if one is stored. onCreate then styles the status bar, sets the layout and calls
 * the initView, initListener, initData and fillViewWithData hooks in that order. onResume and
 * onPause report page start and end, and onResume also runs any Action registered for the concrete
 * class. One loading dialog is kept in mProcess, reused across calls and dismissed in onDestroy.
 */
package com.ixnoria.up.now.live.ui.banner;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.umeng.analytics.MobclickAgent;
import com.ixnoria.live.up.base.presenter.FragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.component.Action;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.helper.StatusBarHelper;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.video.live.up.IPageBehaviorEmitter;

public abstract class BaseFragmentActivity extends FragmentActivity implements IPageBehaviorEmitter {

	public Dialog mProcess;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        initStatus();
        StatusBarHelper.applyStatusBarStyle(this);

		// A layoutId of 0 skips setContentView, so that subclass must build or set its own view in
		// a later hook.
		if (layoutId() != 0) {
			setContentView(layoutId());
		}
		initView();
		initListener();
		initData();
		fillViewWithData();
	}

	public void initStatus() {
        StatusBarHelper.initStatusBar(this);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// This runs before onCreate, so the language chosen here applies to every resource the
		// activity loads; with no stored language the system locale is kept.
		LanguageBean languageBean = LanguageDao.getLanguage();
		if (languageBean != null) {
			super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, languageBean.getValue()));
		} else {
			super.attachBaseContext(newBase);
		}
	}

	public void showLoadingDialog(boolean availableToCancel) {
		if (isFinishing() || isDestroyed()) {
			return;
		}

		// The dialog is built only on the first call; later calls reuse it and only change whether
		// it can be cancelled.
		if (mProcess == null) {
			mProcess = DialogHelper.showLoadingDialog(this, null);
			mProcess.setCanceledOnTouchOutside(false);
		}

		mProcess.setCancelable(availableToCancel);
		mProcess.show();
	}

	private void dismiss() {
		if (null != mProcess && mProcess.isShowing()) {
			mProcess.dismiss();
		}
	}

	public void dismissSafe() {
		// A destroyed activity has already dismissed the dialog in onDestroy, so nothing more is
		// done.
		if (isDestroyed()) {
			return;
		}

		dismiss();
	}

	@Override
	protected void onDestroy() {
		dismiss();
		super.onDestroy();
	}

	public abstract int layoutId();

	protected void initData() {

	}

	protected void initView() {

	}

	protected void initListener() {

	}

	protected void fillViewWithData() {
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	public void replace(int container, FragmentPresenter fragmentPresenter){
		getSupportFragmentManager().beginTransaction().replace(container, fragmentPresenter).commit();
	}

	public void popBackStack(Class<? extends FragmentPresenter> fragmentClass){
		// Entries are matched by the class's simple name, so only entries added to the back stack
		// under that name can be found; flag 0 keeps the matched entry on top.
		getSupportFragmentManager().popBackStack(fragmentClass.getSimpleName(), 0);
	}

	public void popBackStackInclusive(Class<? extends FragmentPresenter> fragmentClass){
		getSupportFragmentManager().popBackStack(fragmentClass.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override protected void onResume() {
		super.onResume();
		enterPage();
		MobclickAgent.onResume(this);
		doActionWhenResume();
	}

	protected void doActionWhenResume(){
		// Actions are looked up by the runtime subclass, so each screen type gets only its own
		// registered action.
		Action action = RuntimeDataManager.getInstance().getAction(getClass());
		if(action != null){
			action.onResume(this);
		}
	}

	@Override protected void onPause() {
		super.onPause();
		exitPage();
		MobclickAgent.onPause(this);
	}

	public void enterPage() {
		// Subclasses that return false from autoPageBehavior send no page start or end events;
		// they still get the activity-level onResume and onPause reports.
		if(autoPageBehavior()) {
			MobclickAgent.onPageStart(getPageName());
		}
	}

	public void exitPage() {
		if(autoPageBehavior()) {
			MobclickAgent.onPageEnd(getPageName());
		}
	}

	public void enterPageAgain() {

	}

	public boolean autoPageBehavior() {
		return true;
	}
}
