/*
 * Schedules a prompt asking the viewer to follow the room's anchor. postDelayMessageIfNeed builds
 * a FocusModel around mUserDataObserver and asks it for the current user's follow list. When the
 * model notifies, the observer picks a 30- or 60-second delay from the follow count and reposts
 * mShowDialogRunnable on RuntimeDataManager. That runnable shows the dialog, logs the room in
 * shared preferences and queues mDismissDialogRunnable ten seconds later. removeDelayMessageIfNeed
 * detaches the observer and cancels any pending show.
 */
package com.ixnoria.up.now.live.liveroom.view;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.FocusModel;
import com.ixnoria.up.now.live.ui.dialog.SimpleTipsDialogPresenter;
import com.ixnoria.up.now.live.ui.presenter.FocusAnchorDialogPresenter;

import java.util.Observable;
import java.util.Observer;

public class FollowAndFansWraper {
    /**
     * The check below is strictly less-than, so exactly 15 follows already gets the longer
     * 60-second delay.
     */
    private static final int THRESHOLD_OF_FOLLOE = 15;//超过15个关注数，则延长弹窗的频率。

    private LivePageCommon mLivePageCommon;
    private RoomMsgFromListBean mRoomInfoBean;
    private DialogPresenter mDialogPresenter;
    private FocusModel mFocusModel;

    public FollowAndFansWraper(LivePageCommon livePageCommon, RoomMsgFromListBean roomMsgFromListBean) {
        this.mLivePageCommon = livePageCommon;
        this.mRoomInfoBean = roomMsgFromListBean;
    }

    /**
     * Removing before posting leaves at most one pending show. Repeated notifications restart the
     * wait rather than stacking dialogs. For example, 3 follows gives 30000 ms and 20 follows
     * gives 60000 ms.
     */
    private Observer mUserDataObserver = new Observer() {
        @Override
        public void update(Observable observable, Object arg) {
            int followCount = mFocusModel.getFocusNum();
            int delayTime;
            if (followCount < THRESHOLD_OF_FOLLOE) {
                delayTime = 30000;
            } else {
                delayTime = 60000;
            }
            RuntimeDataManager.getInstance().removeCallbacks(mShowDialogRunnable);
            RuntimeDataManager.getInstance().postDelayed(mShowDialogRunnable, delayTime);
        }
    };

    private Runnable mShowDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // No dialog when room data is absent or the viewer already follows this anchor.
            if (mRoomInfoBean == null || mRoomInfoBean.followed()) {
                return;
            }
            // Closing the dialog cancels the pending auto-dismiss. Confirming runs the room follow
            // action tagged "focus_window".
            mDialogPresenter = new FocusAnchorDialogPresenter(mLivePageCommon.activity, mRoomInfoBean, new SimpleTipsDialogPresenter.OptListener() {
                @Override
                public boolean dismiss(DialogPresenter presenter, boolean always_refuse) {

                    //关闭
                    RuntimeDataManager.getInstance().removeCallbacks(mDismissDialogRunnable);
                    return false;
                }

                @Override
                public boolean confirm(DialogPresenter presenter, Object info) {
                    //关注
                    mLivePageCommon.roomFocusAction("focus_window");
                    return true;
                }
            });

            mDialogPresenter.show();
            updateDisplayedInfo(mRoomInfoBean.getId());
            // Auto-closes the dialog after 10000 ms if the user has not acted.
            RuntimeDataManager.getInstance().postDelayed(mDismissDialogRunnable, 1000 * 10);
        }
    };

    /**
     * Keeps a one-day log of rooms that showed the dialog, stored as "timestamp:roomId:roomId...".
     * With no stored value, the default is the current time, so the first call parses now. Once
     * more than 86400000 ms have passed since the stored timestamp, the log restarts as
     * "now:roomId". Otherwise the room id is appended, so a room shown twice appears twice.
     */
    private void updateDisplayedInfo(String curRoomId) {
        long currentTime = System.currentTimeMillis();
        String spInfo = (String) SPUtils.get(DianjingApp.getInstance(), "SP_KEY_FOCUS_WINDOW_COUNT", "" + currentTime);
        //格式：时间戳:房间id:房间id...
        long oldTime = Long.parseLong(spInfo.split(":")[0]);
        boolean greatOneDay = currentTime - oldTime > 86400000L;
        if (greatOneDay) {
            SPUtils.put(DianjingApp.getInstance(), "SP_KEY_FOCUS_WINDOW_COUNT", currentTime + ":" + curRoomId);
        } else {
            SPUtils.put(DianjingApp.getInstance(), "SP_KEY_FOCUS_WINDOW_COUNT", spInfo + ":" + curRoomId);
        }
    }

    /**
     * Skips work once the activity is destroyed, then closes a still-visible dialog and drops the
     * reference.
     */
    private Runnable mDismissDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLivePageCommon.activity.isDestroyed() || mLivePageCommon.activity.isDestroyed()) {
                return;
            }
            if (mDialogPresenter != null && mDialogPresenter.isShowing()) {
                mDialogPresenter.dismiss();
                mDialogPresenter = null;
            }

        }
    };

    /**
     * Reuses an existing model so the observer is registered once. Each call refetches the follow
     * list, which triggers a fresh schedule.
     */
    public void postDelayMessageIfNeed() {
        if (mFocusModel == null) {
            mFocusModel = new FocusModel(mUserDataObserver);
        }
        mFocusModel.getAllFocus(getCurUserId());
    }

    /**
     * Returns the id of the first login result entry, or null when nobody is logged in or the
     * result list is empty.
     */
    private String getCurUserId() {
        UserLoginBean userLoginBean = RuntimeDataManager.getInstance().getUserLoginBean();
        if (userLoginBean == null || CheckHelper.isListEmpty(userLoginBean.getResultData())) {
            return null;
        }
        return userLoginBean.getResultData().get(0).getId();
    }

    /**
     * Only the pending show is cancelled; a dialog already on screen still closes through its
     * queued dismiss runnable.
     */
    public void removeDelayMessageIfNeed() {
        if (mFocusModel != null) {
            mFocusModel.deleteObserver(mUserDataObserver);
            mFocusModel = null;
        }
        RuntimeDataManager.getInstance().removeCallbacks(mShowDialogRunnable);
    }

}
