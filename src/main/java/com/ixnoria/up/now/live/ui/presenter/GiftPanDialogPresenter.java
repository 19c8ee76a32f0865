/*
 * Runs a bottom-anchored lottery-wheel dialog with two areas (selected by tv_newuser and
 * tv_vipuser), each offering a left and a right spin option. Setup binds the click handlers and
 * asks PanModel for the wheel index and the exchange status. Model results come back through the
 * Observer update method, which fills the wheel, plays a draw, re-enables the arrow after a draw
 * or an Error, and refreshes the box dot. Spin requests are gated on the dial count held in
 * RuntimeDataManager. EventBus feeds new ticker records and PanBean events; the registration made
 * in the constructor is dropped in onDismiss, along with the model's observers.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialDialBean;
import com.ixnoria.up.now.live.bean.GiftPanDataBean;
import com.ixnoria.up.now.live.bean.KnapsackBean;
import com.ixnoria.up.now.live.bean.PanBean;
import com.ixnoria.up.now.live.bean.PanStatus;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.imodel.PanModel;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.delegate.GiftPanDelegate;
import com.ixnoria.up.now.live.ui.dialog.ExchangeRewardDialogPresenter;
import com.ixnoria.up.now.live.ui.dialog.SimpleTipsDialogPresenter;
import com.ixnoria.up.now.live.ui.dialog.TurnableIntroduceDialogPresenter;
import com.ixnoria.up.now.live.ui.dialog.TurnableRecordDialogPresenter;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftPanDialogPresenter extends DialogPresenter<GiftPanDelegate>
        implements DialogInterface.OnDismissListener, View.OnClickListener
        , Observer {
    /**
     * Read once at construction and sent with every broadcast record forwarded through sendMsg414
     * after a draw.
     */
    String mSelfId;

    /**
     * Built with this presenter as its argument; its results reach update(), and onDismiss calls
     * deleteObservers on it.
     */
    PanModel mModel = new PanModel(this);
    /**
     * Null until the first index response reaches fillGiftPanViewWithData. startAnimation uses it
     * to map a draw to a slot, and getMsg414 keeps the ticker records in it.
     */
    GiftPanDataBean mPanDataBean;
    /**
     * Latest exchange status; a status of 0 hides the box dot and any other value shows it.
     */
    PanStatus mPanStatus;
    /**
     * Set when the box is opened and cleared on each new PanStatus; while set, switching to the
     * VIP area does not re-apply the dot.
     */
    private boolean hadClick;

    public GiftPanDialogPresenter(@NonNull Context context) {
        super(context);
        mSelfId = SPUtils.getString(UserInfoConstant.USER_ID);
        EventBus.getDefault().register(this);
    }

    /**
     * Parallel lists: index i of the pictures matches index i of the values. They are null until
     * the first index response, so an area switch before then passes nulls to setPanData.
     */
    public List<String> mComPics;
    public List<Integer> mComNums;
    public List<String> mVipPics;
    public List<Integer> mVipNums;
    /**
     * Keyed by slot id and rebuilt on each index response; if two slots share an id, the later one
     * wins.
     */
    public Map<Integer, GiftPanDataBean.CommonBean> mCommonMap;
    public Map<Integer, GiftPanDataBean.CommonBean> mVipMap;

    @Override
    public void onClick(View v) {
        // Area switches are ignored when that area is already shown or the arrow is running; only
        // the running case shows a toast.
        switch (v.getId()) {
            case R.id.tv_newuser:
                if (mViewDelegate.isNewArea() || mViewDelegate.isArrowRun()) {
                    if (mViewDelegate.isArrowRun())
                        ToastUtils.show(StringUtil.format(R.string.lotterying));
                    return;
                }
                mViewDelegate.clickNewArea();
                mViewDelegate.setPanData(mComPics, mComNums);
                break;
            case R.id.tv_vipuser:
                if (!mViewDelegate.isNewArea() || mViewDelegate.isArrowRun()) {
                    if (mViewDelegate.isArrowRun())
                        ToastUtils.show(StringUtil.format(R.string.lotterying));
                    return;
                }
                mViewDelegate.clickVipArea();
                mViewDelegate.setPanData(mVipPics, mVipNums);
                // On entering the VIP area, the dot is re-applied from the stored status unless
                // the box was opened since that status arrived; the early return skips only the
                // break, so the outcome is the same.
                if (!hadClick && mPanStatus != null) {
                    if (mPanStatus.status == 0)
                        mViewDelegate.setDotVisbility(View.GONE);
                    else
                        mViewDelegate.setDotVisbility(View.VISIBLE);
                } else return;
                break;
            case R.id.iv_close:
                // Closing is blocked during a spin with a toast; iv_top below blocks silently.
                if (mViewDelegate.isArrowRun()) {
                    ToastUtils.showTaost(getContext(), StringUtil.format(R.string.lotterying));
                    return;
                }
                dismiss();
                break;
            case R.id.iv_top:
                if (mViewDelegate.isArrowRun()) {
                    return;
                }
                dismiss();
                break;
            case R.id.tv_play_introduce:
                new TurnableIntroduceDialogPresenter(getContext()).show();
                break;
            case R.id.tv_win_record:
                new TurnableRecordDialogPresenter(getContext()).show();
                break;
            case R.id.tv_get_prize:
                new GetCouponPresenter(getContext(), mViewDelegate.isNewArea()).show();
                break;
            // Hiding the dot and setting hadClick keeps the dot hidden on later VIP switches until
            // exchangeStatus delivers a fresh PanStatus.
            case R.id.iv_box:
                new ExchangeRewardDialogPresenter(getContext()).show();
                mViewDelegate.setDotVisbility(View.GONE);
                hadClick = true;
                break;
            case R.id.tv_start:
                if (mViewDelegate.isArrowRun()) {
                    ToastUtils.show(StringUtil.format(R.string.lotterying));
                    return;
                }

                // Any request is sent inside whenTurnNumUnEnough; a true result means the count
                // was short and the tip dialog is already shown.
                if (whenTurnNumUnEnough()) return;

                break;
            case R.id.view_left:
                mViewDelegate.clickLeft();
                break;
            case R.id.view_right:
                mViewDelegate.clickRight();
                break;

        }
    }

    /**
     * Checks the shared dial count against the selected option and either shows the shortage tip
     * (returning true) or sends the draw. New-left needs 1 and sends dialDial(1,1); new-right
     * needs 10 and sends (1,10); VIP-left needs 10 and sends (2,1); VIP-right needs 100 and sends
     * (2,10). For example, 9 dials in the new area's right option gives the tip. After a send the
     * arrow stays unclickable until update receives a DialDialBean or an Error.
     */
    private boolean whenTurnNumUnEnough() {
        if (mViewDelegate.isNewArea()) {
            if (mViewDelegate.isNewAreaChooseLeft()) {
                if (RuntimeDataManager.getInstance().getDialTimes() == 0) {
                    showTurnNumUnEnough();
                    UserBehaviorUtils.room_turntable_play();
                    return true;
                } else {
                    mModel.dialDial(1, 1);
                    UserBehaviorUtils.room_turntable_play("newplayer", "N1");
                    mViewDelegate.get(R.id.iv_arrow).setClickable(false);
                }
            } else {
                if (RuntimeDataManager.getInstance().getDialTimes() < 10) {
                    showTurnNumUnEnough();
                    UserBehaviorUtils.room_turntable_play();
                    return true;
                } else {
                    mModel.dialDial(1, 10);
                    UserBehaviorUtils.room_turntable_play("newplayer", "N10");
                    mViewDelegate.get(R.id.iv_arrow).setClickable(false);
                }
            }
        } else {
            if (mViewDelegate.isVipAreaChooseLeft()) {
                if (RuntimeDataManager.getInstance().getDialTimes() < 10) {
                    showTurnNumUnEnough();
                    UserBehaviorUtils.room_turntable_play();
                    return true;
                } else {
                    mModel.dialDial(2, 1);
                    UserBehaviorUtils.room_turntable_play("vipplayer", "V10");
                    mViewDelegate.get(R.id.iv_arrow).setClickable(false);
                }
            } else {
                if (RuntimeDataManager.getInstance().getDialTimes() < 100) {
                    showTurnNumUnEnough();
                    UserBehaviorUtils.room_turntable_play();
                    return true;
                } else {
                    mModel.dialDial(2, 10);
                    UserBehaviorUtils.room_turntable_play("vipplayer", "V100");
                    mViewDelegate.get(R.id.iv_arrow).setClickable(false);
                }
            }
        }
        return false;
    }

    /**
     * Both callbacks close the tip and return false; confirm then opens GetCouponPresenter for
     * whichever area is currently shown.
     */
    private void showTurnNumUnEnough() {
        DialogPresenter simpleTipsDialogPresenter = DialogHelper.createSimpleTipsDialog(getContext(),
                StringUtil.format(R.string.coupon_unenough),
                StringUtil.format(R.string.send_gift_get_coupon),
                StringUtil.format(R.string.get_coupon1),
                "",
                new SimpleTipsDialogPresenter.OptListener() {
                    @Override
                    public boolean dismiss(DialogPresenter dialogPresenter, boolean dontShowChecked) {
                        dialogPresenter.dismiss();
                        return false;
                    }

                    @Override
                    public boolean confirm(DialogPresenter dialogPresenter, Object tag) {
                        dialogPresenter.dismiss();
                        new GetCouponPresenter(getContext(), mViewDelegate.isNewArea()).show();
                        return false;
                    }
                });
        simpleTipsDialogPresenter.show();
    }

    /**
     * Used when a draw returns several results; the whole bean goes to the multi-reward dialog,
     * and a KnapsackBean event is posted afterwards.
     */
    private void showTenGift(DialDialBean rsBean) {
        DialogHelper.createRewardTenDialog(getContext(),
                StringUtil.format(getContext(), R.string.wish_get),
                StringUtil.format(getContext(), R.string.go_and_get), rsBean).show();
        EventBus.getDefault().post(new KnapsackBean());
    }

    /**
     * The label joins name, "X" and value, so name "Rose" with value 3 reads "RoseX3".
     */
    private void showOneGift(DialDialBean.RsBean rsBean) {
        DialogHelper.createRewardGotTipDialog(getContext(),
                StringUtil.format(getContext(), R.string.wish_get),
                "",
                StringUtil.format(getContext(), R.string.go_and_get),
                rsBean.pic, rsBean.name + "X" + rsBean.value, null).show();
        EventBus.getDefault().post(new KnapsackBean());
    }

    /**
     * Shown when a single-result draw has value 0.
     */
    private void showNotGift() {
        DialogHelper.createSimpleTipsDialog(getContext(),
                StringUtil.format(R.string.not_get_gift), "", StringUtil.format(R.string.ensure), "", null).show();
    }


    @Override
    protected void bindEvenListener() {
        // The order matters: intView selects the new area before the index request, so the first
        // setPanData in fillGiftPanViewWithData fills the wheel with the common slots that match
        // the visible area.
        super.bindEvenListener();
        intView();
        mViewDelegate.setOnClickListener(this, R.id.tv_newuser, R.id.tv_vipuser, R.id.iv_close,
                R.id.view_left, R.id.view_right, R.id.tv_win_record, R.id.tv_play_introduce,
                R.id.tv_get_prize, R.id.iv_box, R.id.iv_top, R.id.tv_start);
        mModel.dialIndex();
        mModel.exchangeStatus();
        setOnDismissListener(this);
    }

    private void intView() {
        mViewDelegate.clickNewArea();
        mViewDelegate.initPan();
    }

    @Override
    protected Class<GiftPanDelegate> getDelegateClass() {
        return GiftPanDelegate.class;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof GiftPanDataBean) {
            fillGiftPanViewWithData((GiftPanDataBean) arg);
        } else if (arg instanceof DialDialBean) {
            startAnimation((DialDialBean) arg);
            // Re-enables the arrow right after the spin is started, so the button is clickable
            // again while isArrowRun guards keep blocking new requests.
            mViewDelegate.get(R.id.iv_arrow).setClickable(true);
        } else if (arg instanceof Error) {
            mViewDelegate.get(R.id.iv_arrow).setClickable(true);
        } else if (arg instanceof PanStatus) {
            mPanStatus = (PanStatus) arg;
            PanStatus data = (PanStatus) arg;
            setDot(data);
            // A new status cancels the effect of an earlier box tap, so the next VIP switch uses
            // this status.
            hadClick = false;
        }

    }

    /**
     * Acts only while the VIP area is shown; in the new area the stored status is applied later by
     * the tv_vipuser click.
     */
    public void setDot(PanStatus data) {
        if (!mViewDelegate.isNewArea()) {
            if (data.status == 0)
                mViewDelegate.setDotVisbility(View.GONE);
            else
                mViewDelegate.setDotVisbility(View.VISIBLE);
        }
    }


    /**
     * Ignores empty draws. Otherwise it logs the draw, stores the remaining count in both the view
     * and RuntimeDataManager, and finds the slot index of maxValueId in the visible area's list.
     * It then spins to that index and installs the end listener that shows the reward and forwards
     * the broadcast records.
     */
    private void startAnimation(DialDialBean rsBean) {
        if (rsBean == null || rsBean.rs == null || rsBean.rs.size() == 0)
            return;

        sendBeUserBehavior(rsBean);

        mViewDelegate.setMyNum(rsBean.residueTimes);
        RuntimeDataManager.getInstance().setDialTimes(rsBean.residueTimes);
        // If the index response has not filled mPanDataBean yet, or maxValueId matches no slot
        // in the shown area, -1 is passed to clickArrow.
        int id = -1;

        if (mViewDelegate.isNewArea()) {
            // The loop condition also covers a null mPanDataBean, so the search is skipped and id
            // stays -1.
            for (int i = 0; mPanDataBean != null && i < mPanDataBean.common.size(); i++) {
                if (mPanDataBean.common.get(i).id == rsBean.maxValueId) {
                    id = i;
                    break;
                }
            }
        } else {
            for (int i = 0; mPanDataBean != null && i < mPanDataBean.vip.size(); i++) {
                if (mPanDataBean.vip.get(i).id == rsBean.maxValueId) {
                    id = i;
                    break;
                }
            }
            // A VIP draw can change the exchange state, so the status (and hence the dot) is
            // requested again.
            mModel.exchangeStatus();
        }

        mViewDelegate.clickArrow(id);

        // The listener is set after clickArrow starts the spin; its stop callback captures rsBean,
        // so it reports this draw.
        mViewDelegate.setListener(new GiftPanDelegate.EndListener() {
            @Override
            public void stop() {
                // One result with value 0 means nothing was won; more than one result always goes
                // to the multi-reward dialog.
                if (rsBean.rs.size() == 1) {
                    final DialDialBean.RsBean rs = rsBean.rs.get(0);
                    if (rs.value == 0) {
                        showNotGift();
                    } else {
                        showOneGift(rs);
                    }
                } else {
                    showTenGift(rsBean);
                }
                // Each record string is sent on a pool thread rather than the calling thread,
                // tagged with mSelfId.
                for (final DialDialBean.RecordBean recordBean : rsBean.radio) {
                    XXThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            StringBuffer str = new StringBuffer();
                            str.append(recordBean.str);
                            Client.getClient().sendMsg414(str.toString(), mSelfId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a comma-separated list of gift ids, writing "no" for id 0; ids 12, 0, 7 give
     * "12,no,7". The area and option labels match the ones whenTurnNumUnEnough logs for the same
     * choice.
     */
    private void sendBeUserBehavior(DialDialBean rsBean) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < rsBean.rs.size(); i++) {
            if (i == 0) {
                if (rsBean.rs.get(0).gift_id == 0) {
                    stringBuffer.append("no");
                } else {
                    stringBuffer.append(rsBean.rs.get(0).gift_id);
                }
            } else {
                if (rsBean.rs.get(i).gift_id == 0) {
                    stringBuffer.append(",no");
                } else {
                    stringBuffer.append("," + rsBean.rs.get(i).gift_id);
                }
            }
        }
        if (mViewDelegate.isNewArea()) {
            if (mViewDelegate.isNewAreaChooseLeft()) {
                UserBehaviorUtils.room_turntable_Lottery("newplayer", "N1", stringBuffer.toString());
            } else {
                UserBehaviorUtils.room_turntable_Lottery("newplayer", "N10", stringBuffer.toString());
            }
        } else {
            if (mViewDelegate.isVipAreaChooseLeft()) {
                UserBehaviorUtils.room_turntable_Lottery("vipplayer", "V10", stringBuffer.toString());
            } else {
                UserBehaviorUtils.room_turntable_Lottery("vipplayer", "V100", stringBuffer.toString());
            }
        }
    }

    private void fillGiftPanViewWithData(GiftPanDataBean panDataBean) {

        // Fresh collections on every response, so lists already handed to the view are replaced
        // instead of changed.
        mComPics = new ArrayList<>();
        mComNums = new ArrayList<>();
        mVipPics = new ArrayList<>();
        mVipNums = new ArrayList<>();
        mCommonMap = new HashMap<>();
        mVipMap = new HashMap<>();


        mPanDataBean = panDataBean;

        for (GiftPanDataBean.CommonBean common : panDataBean.common) {
            mComPics.add(common.pic);
            mComNums.add(common.value);
            mCommonMap.put(common.id, common);
        }
        for (GiftPanDataBean.CommonBean vip : panDataBean.vip) {
            mVipPics.add(vip.pic);
            mVipNums.add(vip.value);
            mVipMap.put(vip.id, vip);
        }

        mViewDelegate.setPanData(mComPics, mComNums, panDataBean);
        // The server's count overwrites the shared count that whenTurnNumUnEnough checks.
        RuntimeDataManager.getInstance().setDialTimes(panDataBean.dialTimes);
        mViewDelegate.setMyNum(panDataBean.dialTimes);

        List<String> lamps = new ArrayList<>();
        // With no records the method returns before setLamp, so whatever ticker was shown stays.
        if (panDataBean.record == null || panDataBean.record.size() <= 0)
            return;
        for (GiftPanDataBean.RecordBean lamp : panDataBean.record) {
            lamps.add(lamp.str);
        }
        mViewDelegate.setLamp(lamps);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initWindow() {
        Window win = getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        mModel.deleteObservers();
        EventBus.getDefault().unregister(this);
        mViewDelegate.stopLamp();
        RuntimeDataManager.getInstance().setGiftPanShowing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg414(GiftPanDataBean.RecordBean data) {
        if (mPanDataBean == null)
            return;

        // The index response may carry no record list, so one is created on demand.
        if (mPanDataBean.record == null) {
            mPanDataBean.record = new ArrayList<>();
        }

        // keep at most 20 records, newest first
        if (mPanDataBean.record.size() >= 20) {
            // At 20 records the oldest (last) entry is removed before the insert, so the size
            // stays at 20.
            mPanDataBean.record.remove(mPanDataBean.record.size() - 1);
            mPanDataBean.record.add(0, data);
        } else {
            mPanDataBean.record.add(0, data);
        }

        List<String> lamps = new ArrayList<>();
        for (GiftPanDataBean.RecordBean lamp : mPanDataBean.record) {
            lamps.add(lamp.str);
        }
        mViewDelegate.setLamp(lamps);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPanBean(PanBean pan) {
        // Shows the count already stored in RuntimeDataManager, then opens MoFangPresenter with
        // the received PanBean.
        mViewDelegate.setMyNum(RuntimeDataManager.getInstance().getDialTimes());
        new MoFangPresenter(getContext()).show(pan);
    }
}
