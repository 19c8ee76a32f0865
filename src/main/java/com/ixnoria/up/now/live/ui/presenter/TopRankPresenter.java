/*
 * Shows a full-width dialog at the bottom of the screen with up to three ranked users and one
 * previous-rank slot, all taken from message 36 of MessageModel. show() registers this presenter
 * as an observer and requests message 36. update() then fills the views and restarts a countdown;
 * when the countdown ends it requests the message again if the dialog is still showing. Tapping an
 * avatar opens a ConfirmDialogPresenter for that user. Confirming either moves the current
 * LiveAduActivity to that user's page or starts a SearchModel lookup, and a RoomMsgFromListBean
 * arriving in update() then jumps to the live page.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg36;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.imodel.MessageModel;
import com.ixnoria.up.now.live.imodel.SearchModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.ui.delegate.TopRankDelegate;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;

import java.util.Observable;
import java.util.Observer;

public class TopRankPresenter extends DialogPresenter
    implements DialogInterface.OnDismissListener, View.OnClickListener,
    ConfirmDialogPresenter.OnOptListener, Observer {

  /**
   * Counts down to the next refresh. startTimer cancels the previous timer before it replaces it,
   * so only one timer created here runs at a time.
   */
  private CountDownTimer mCountDownTimer;

  /**
   * Created in every constructor with this presenter passed in. It is used to read message 36 on
   * avatar taps and to request it in show() and when the timer finishes.
   */
  private MessageModel mMessageModel = null;
  /**
   * Created on first use by getRoomInfoByUserId and cleared in onDismiss.
   */
  private SearchModel mSearchModel = null;

  public TopRankPresenter(@NonNull Context context) {
    super(context);
    mMessageModel = new MessageModel(this);
  }

  public TopRankPresenter(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    mMessageModel = new MessageModel(this);
  }

  protected TopRankPresenter(@NonNull Context context, boolean cancelable,
      @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    mMessageModel = new MessageModel(this);
  }

  /**
   * Lets a caller block the confirm dialog for a tapped user id; returning true stops
   * showJumpConfirmDialogIfNeed before any dialog is built.
   */
  public interface Interceptor {
    boolean interceptWhenShowBefore(int id, DialogPresenter dialogPresenter);
  }

  private Interceptor mIterceptor;

  /**
   * Returns this so it can be chained after construction; passing null removes the check.
   */
  public TopRankPresenter setInterceptor(Interceptor interceptor) {
    this.mIterceptor = interceptor;
    return this;
  }

  @Override
  protected Class getDelegateClass() {
    return TopRankDelegate.class;
  }

  /**
   * The window takes the full width and the height of its content, sits on the bottom edge and
   * uses the push-bottom animation.
   */
  @Override
  protected void initWindow() {
    Window window = getWindow();
    //去掉系统白色背景
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    //去掉周围空隙
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.BOTTOM);
    window.setAttributes(layoutParams);
    window.setWindowAnimations(R.style.anim_push_bottom);
  }

  /**
   * The dismiss listener is registered here so that onDismiss can stop the timer and remove the
   * observers.
   */
  @Override
  protected void bindEvenListener() {
    super.bindEvenListener();
    mViewDelegate.setOnClickListener(this,
        R.id.iv_top_rank_introduce,
        R.id.civ_top_rank__no_1_avater,
        R.id.civ_top_rank__no_2_avater,
        R.id.civ_top_rank__no_3_avater,
        R.id.civ_top_rank__no_2_avater_last);
    setOnDismissListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_top_rank_introduce:
        JumpUtils.jumpToTopRankIntroduce(getContext());
        break;
      // Each avatar reads the current message 36 at tap time; if it is not an IMMsg36, including
      // null before any reply, the tap does nothing.
      case R.id.civ_top_rank__no_1_avater: {
        Object msg = mMessageModel.getMsg(36);
        if (msg instanceof IMMsg36) {
          IMMsg36 iMMsg36 = (IMMsg36) msg;
          showJumpConfirmDialogIfNeed(iMMsg36.getHotNickname1(), iMMsg36.getHotUserid1());
        }
      }
      break;

      case R.id.civ_top_rank__no_2_avater: {
        Object msg = mMessageModel.getMsg(36);
        if (msg instanceof IMMsg36) {
          IMMsg36 iMMsg36 = (IMMsg36) msg;
          showJumpConfirmDialogIfNeed(iMMsg36.getHotNickname2(), iMMsg36.getHotUserid2());
        }
      }
      break;

      // The _last avatar reads the LastHot fields of the message, not a fourth rank.
      case R.id.civ_top_rank__no_2_avater_last: {
        Object msg = mMessageModel.getMsg(36);
        if (msg instanceof IMMsg36) {
          IMMsg36 iMMsg36 = (IMMsg36) msg;
          showJumpConfirmDialogIfNeed(iMMsg36.getLastHotNickname(), iMMsg36.getLastHotUserid());
        }
      }
      break;

      case R.id.civ_top_rank__no_3_avater: {
        Object msg = mMessageModel.getMsg(36);
        if (msg instanceof IMMsg36) {
          IMMsg36 iMMsg36 = (IMMsg36) msg;
          showJumpConfirmDialogIfNeed(iMMsg36.getHotNickname3(), iMMsg36.getHotUserid3());
        }
      }
      break;
      default:

        break;
    }
  }

  /**
   * The user id is passed on as a string, so 1024 reaches the dialog, and later confirm, as
   * "1024".
   */
  public void showJumpConfirmDialogIfNeed(String nickName, int userId) {
    //如果有业务上的拦截,直接return;
    if (mIterceptor != null && mIterceptor.interceptWhenShowBefore(userId, this)) {
      return;
    }
    // Built once, on the activity that is current at the first tap, and reused for later taps.
    if (mConfirmDialogPresenter == null) {
      mConfirmDialogPresenter = new ConfirmDialogPresenter(
          DianjingApp.getInstance().getCurrentActivity());
    }
    // The listener is set on every call, so confirm and cancel come back to this presenter.
    mConfirmDialogPresenter.setOnOptListener(this);
    mConfirmDialogPresenter.show(nickName, "" + userId);
  }

  //刷新页面
  @Override public void update(Observable observable, Object o) {
    // An IMMsg36 refreshes the ranks and restarts the timer. A RoomMsgFromListBean is the room
    // found for a confirmed user: it triggers the jump and then closes the dialog if it is still
    // showing. Other objects are ignored.
    if (o instanceof IMMsg36) {
      fillViewWithData(((IMMsg36) o));
    } else if (o instanceof RoomMsgFromListBean) {
      JumpUtils.jumpToLivePageFromLive(((RoomMsgFromListBean) o), "headline");
      if (isShowing()) {
        dismiss();
      }
    }
  }

  /**
   * The timer is restarted first, from getHotOneGo. A user id of 0 marks an empty slot, which is
   * set to GONE instead of filled.
   */
  private void fillViewWithData(IMMsg36 iMMsg36) {
    startTimer(iMMsg36.getHotOneGo());
    if (iMMsg36.getHotUserid1() != 0) {
      //填充数据
      ((TopRankDelegate) mViewDelegate).fillFirstView(iMMsg36.getHotNickname1(),
          iMMsg36.getHotHeadimg1(),
          iMMsg36.getHotGotnum1());
    } else {
      ((TopRankDelegate) mViewDelegate).setFirstVisiable(View.GONE);
    }

    if (iMMsg36.getHotUserid2() != 0) {
      ((TopRankDelegate) mViewDelegate).fillSecondView(iMMsg36.getHotNickname2(),
          iMMsg36.getHotHeadimg2(),
          iMMsg36.getHotGotnum2());
    } else {
      ((TopRankDelegate) mViewDelegate).setSecondVisiable(View.GONE);
    }

    if (iMMsg36.getHotUserid3() != 0) {
      ((TopRankDelegate) mViewDelegate).fillThirdView(iMMsg36.getHotNickname3(),
          iMMsg36.getHotHeadimg3(),
          iMMsg36.getHotGotnum3());
    } else {
      ((TopRankDelegate) mViewDelegate).setThirdVisiable(View.GONE);
    }
    if (iMMsg36.getLastHotUserid() != 0) {
      ((TopRankDelegate) mViewDelegate).fillLastView(iMMsg36.getLastHotNickname(),
          iMMsg36.getLastHotHeadimg(),
          iMMsg36.getLastHotGotnum());
    } else {
      ((TopRankDelegate) mViewDelegate).setLastRankVisiable(View.GONE);
    }
  }

  /**
   * hotOneGo is in seconds. For example, 90 gives a 90000 ms timer that ticks once a second and
   * writes the remaining time, formatted by timeParse, into tv_time. time * 1000 is int
   * arithmetic, so hotOneGo must stay at or below 2147483 for the value to be right.
   */
  private void startTimer(int hotOneGo) {
    // Cancelling first stops an older timer from also writing tv_time and sending its own request.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    int time = hotOneGo;
    mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
      @Override
      public void onTick(long l) {
        String time = TransMillsToMinUtils.timeParse(l);
        TextView tv_time = mViewDelegate.get(R.id.tv_time);
        tv_time.setText(String.format(DianjingApp.getString2(R.string.top_rank_game_timer_down),
            time));
      }

      @Override
      public void onFinish() {
        // The new reply restarts the timer through update, so refreshes repeat for as long as the
        // dialog stays open.
        if (isShowing()) {
          mMessageModel.sendMsg(36);
        }
      }
    };
    mCountDownTimer.start();
  }

  /**
   * The observer is added before the request so that the first reply reaches update.
   * Observable.addObserver ignores an observer that is already registered, so showing the dialog
   * again does not add a duplicate.
   */
  @Override public void show() {
    super.show();
    mMessageModel.addObserver(this);
    mMessageModel.sendMsg(36);
  }

  /**
   * Cleanup runs only when a timer exists, which means a message 36 reply has already arrived.
   * deleteObservers removes every observer of each model, not only this presenter.
   */
  @Override public void onDismiss(DialogInterface dialogInterface) {
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
      mCountDownTimer = null;
      mMessageModel.deleteObservers();
      if (mSearchModel != null) {
        mSearchModel.deleteObservers();
        mSearchModel = null;
      }
    }
  }

  /**
   * Created lazily by showJumpConfirmDialogIfNeed.
   */
  private ConfirmDialogPresenter mConfirmDialogPresenter;

  /**
   * If the current activity is a LiveAduActivity and enterLiveRoom accepts this user's page index,
   * the dialog closes at once. If enterLiveRoom refuses, the room is looked up and the dialog
   * stays open until update receives it. Any other activity just closes the dialog.
   */
  @Override
  public void confirm(String userId) {
    Activity currentActivity = DianjingApp.getInstance().getCurrentActivity();
    if (currentActivity instanceof LiveAduActivity) {
      LiveAduActivity liveAduActivity = (LiveAduActivity) currentActivity;
      boolean enterLiveRoom = liveAduActivity.enterLiveRoom(liveAduActivity.getPageIndex(userId));
      if (!enterLiveRoom) {
        getRoomInfoByUserId(userId);
        return;
      }
    }
    dismiss();
  }

  private void getRoomInfoByUserId(String userId) {

    // The lookup is sent with the stored login token, or an empty string when none is stored. The
    // SearchModel is built once and reused when the user confirms again.
    String token = (String) SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.TOKEN, "");
    if (mSearchModel == null) {
      mSearchModel = new SearchModel(this);
    }
    mSearchModel.get(token, userId);

  }

  @Override public void cancel(boolean isFaceCenter) {
  }
}
