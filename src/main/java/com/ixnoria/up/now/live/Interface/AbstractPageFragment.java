/*
 * Base fragment that reports page start and end to Umeng analytics as its user-visible hint
 * changes. It uses the name from getPageName and does nothing when that name is null or empty. The
 * page hooks are empty for subclasses to override, and pageSelected forwards to enterPage.
 */
package com.ixnoria.up.now.live.Interface;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.ixnoria.video.live.up.IPageBehaviorEmitter;

public abstract class AbstractPageFragment extends Fragment implements IPageBehaviorEmitter {
  /**
   * True after a start was reported. The pause path checks it, so an end is never sent without an
   * earlier start.
   */
  boolean hasPageStart;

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

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      dipatchPageResumeIfAbsent();
    } else {
      dipatchPagePauseIfAbsent();
    }
  }

  @Override public void onPause() {
    super.onPause();
  }

  public void dispatchPageParam(int eventType, @NonNull PageParam pageParam) {

  }
}
