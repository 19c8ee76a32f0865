/*
 * Presenter base with the same analytics tracking as the fragment base. Becoming visible reports a
 * Umeng page start when getPageName is non-empty. Becoming hidden reports the end only if a start
 * was recorded. It can also close the host activity's loading indicator, and its other page hooks
 * are empty for subclasses.
 */
package com.ixnoria.up.now.live.Interface;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.ixnoria.live.up.base.delegate.IDelegate;
import com.ixnoria.live.up.base.presenter.FragmentPresenter;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.video.live.up.IPageBehaviorEmitter;

public abstract class BaseFragmentPresenter<T extends IDelegate> extends FragmentPresenter<T>
    implements IPageBehaviorEmitter {

  public void enterPage() {

  }

  public void enterPageAgain() {

  }

  public void exitPage() {

  }

  public void pageSelected(int position, ViewGroup container) {

    enterPage();
  }

  public String getPageId() {
    return null;
  }

  /**
   * Guards the end event and is cleared before onPageEnd, so a second hide in a row sends nothing.
   */
  boolean hasPageStart;

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      dipatchPageResumeIfAbsent();
    } else {
      dipatchPagePauseIfAbsent();
    }
  }

  private void dipatchPageResumeIfAbsent() {
    if (!TextUtils.isEmpty(getPageName())) {
      MobclickAgent.onPageStart(getPageName());
      hasPageStart = true;
    }
  }

  private void dipatchPagePauseIfAbsent() {
    if (!TextUtils.isEmpty(getPageName()) && hasPageStart) {
      hasPageStart = false;
      MobclickAgent.onPageEnd(getPageName());
    }
  }

  /**
   * Does nothing for any other host, including a null activity, because instanceof is false for
   * null.
   */
  public void dismissLoadingIfNeed() {
    if (getActivity() instanceof BaseFragmentActivity) {
      ((BaseFragmentActivity) getActivity()).dismissSafe();
    }
  }

  public void dispatchPageSelected(int eventType, @NonNull PageParam pageParam) {

  }
}
