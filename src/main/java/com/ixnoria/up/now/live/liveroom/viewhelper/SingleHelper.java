/*
 * Drives the one-to-one call panel inside a live room. It switches among the info, confirm, busy,
 * low-balance and waiting panels, sends call messages through the socket client on the given
 * executor, and logs steps with UserBehaviorUtils. set1v1UI should run first, because msg41 and
 * permissionOk read the per-minute price from the AnchorInfo it stores. A start tap sends message
 * 41; msg41 then checks the balance against that price and requests permissions, and permissionOk
 * shows either the confirm panel or the busy panel, depending on mCallingState. Cancel, stop,
 * recharge and the hang-up types handled by hangUP all return to the info panel through
 * callCancel, which also resets video mode.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AnchorInfo;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.IMMsg41;
import com.ixnoria.up.now.live.bean.Label;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.event.SendOneToOneSucess;
import com.ixnoria.up.now.live.helper.DownTrackHelper;
import com.ixnoria.up.now.live.liveroom.activity.LiveState;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;

public class SingleHelper implements View.OnClickListener {
    /**
     * Host callbacks; may be null, and every use checks for that.
     */
    EventListener eventListener;
    /**
     * True while the call is set to video; the voice button toggles it and resetView sets it back
     * to true.
     */
    private boolean mIsVideo = true;
    /**
     * Whether the user already follows the anchor; only setCallingStateView reads it, to label the
     * follow button.
     */
    private boolean mRoomFocus;
    private ViewHolder mViewHolder;
    private View mView;
    private Context mCtx;
    String mZhuboId;
    String mRoomId;
    RoomMsgFromListBean mRoomMsgFromListBean;
    private String mSelfId;
    ExecutorService mExecutorService;
    //1是可以拨打 2是主播忙 3是未上麦
    private int mCallingState;
    private long mTime;
    /**
     * Captured once, when the helper is built, and used for finishing on a closed account, for the
     * permission request and for string formatting. It stays that activity even if another one
     * comes to the front later.
     */
    private Activity activity = DianjingApp.getInstance().getCurrentActivity();

    public SingleHelper(View view, String zhuboId, String roomId, RoomMsgFromListBean roomMsgFromListBean, ExecutorService executorService) {
        mView = view;
        mCtx = view.getContext();
        // Own user id from shared preferences; clickStart parses it as a long for message 41.
        mSelfId = (String) SPUtils.get(mCtx, UserInfoConstant.USER_ID, "");
        // initView must run before initClick and setOnTouch, which read the views it stores in
        // mViewHolder.
        initView(view);
        initClick();
        this.mZhuboId = zhuboId;
        this.mRoomId = roomId;
        this.mRoomMsgFromListBean = roomMsgFromListBean;
        this.mExecutorService = executorService;
        DownTrackHelper.getInstance().downloadTrackWithProgress(null, false);
        setOnTouch();
    }

    private void setOnTouch() {
        // Returning true consumes touches that no child of the confirm panel handles, so they do
        // not fall through to views beneath it; the cancel and ensure buttons still get their
        // clicks.
        mViewHolder.rel_send_call.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * Hides every panel and the hang-up message; each panel-showing method here calls it first, so
     * only one panel is visible at a time.
     */
    public void setGone() {
        mViewHolder.rel_info.setVisibility(View.GONE);
        mViewHolder.rel_send_call.setVisibility(View.GONE);
        mViewHolder.rel_master_busy.setVisibility(View.GONE);
        mViewHolder.rel_money_unenough.setVisibility(View.GONE);
        mViewHolder.rel_call_wait.setVisibility(View.GONE);
        mViewHolder.mTVHangUpMessage.setVisibility(View.GONE);
    }

    private AnchorInfo mInfoResp;

    /**
     * Stores the anchor's info and shows the info panel with labels, manifesto and per-minute
     * price; infoResp.label must be non-null here, unlike in clickStart, where it is checked.
     */
    public void set1v1UI(AnchorInfo infoResp) {
        mInfoResp = infoResp;
        setGone();
        mViewHolder.rel_info.setVisibility(View.VISIBLE);
        List<Label> states = new ArrayList<>();
        for (int i = 0; i < infoResp.label.length; i++) {
            states.add(infoResp.label[i]);
        }
        // With no labels, the recycler keeps whatever layout manager and adapter it had before.
        if (states.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mCtx, LinearLayoutManager.HORIZONTAL, false);
            mViewHolder.recycleView_text.setLayoutManager(layoutManager);

            CommRecycleAdapter adapter = new CommRecycleAdapter<Label>(states, mCtx, R.layout.item_label_text_2) {

                @Override
                public void convert(CommRecycleViewHolder holder, Label labelsBean) {
                    holder.setText(R.id.tv, labelsBean.name);
                }
            };

            mViewHolder.recycleView_text.setAdapter(adapter);
        }
        mViewHolder.tv_content.setText(infoResp.manifesto);
        mViewHolder.tv_money_min.setText(StringUtil.format(activity, R.string.money_min, infoResp.get_bean));

    }


    private void initClick() {
        mViewHolder.ll_start.setOnClickListener(this);
        mViewHolder.tv_addFocus.setOnClickListener(this);
        mViewHolder.tv_ensure.setOnClickListener(this);
        mViewHolder.tv_cancel.setOnClickListener(this);
        mViewHolder.iv_stop.setOnClickListener(this);
        mViewHolder.tv_go_pay.setOnClickListener(this);
        mViewHolder.iv_go_voice.setOnClickListener(this);
    }

    public void setStartVisibiliey() {
        mViewHolder.ll_start.setVisibility(View.VISIBLE);
    }

    //点击开始拨打
    public void clickStart() {
        // Message 41 is sent even when set1v1UI has not run; only the behavior log below needs
        // mInfoResp.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Client.getClient().sendMsg41(41, Long.parseLong(mSelfId));
            }
        });
        //大数据记录开始时间
        if (mInfoResp == null) {
            return;
        }
        // Joins label ids, each followed by a comma: ids 3 and 7 give "3,7,", and no labels give
        // an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (mInfoResp.label != null && mInfoResp.label.length > 0) {
            for (int i = 0; i < mInfoResp.label.length; i++) {
                stringBuffer.append(mInfoResp.label[i].id);
                stringBuffer.append(",");
            }
        }
        UserBehaviorUtils.sendCallStart(mRoomMsgFromListBean.getId(), mInfoResp.get_bean, stringBuffer.toString());
    }

    @Override
    public void onClick(View v) {
        // An account state of -1 closes the captured activity and ignores the click.
        if (UserInfoConstant.ACCOUNT_STATE == -1) {
            activity.finish();
            return;
        }
        switch (v.getId()) {

            case R.id.ll_start:
                //开始拨打
                clickStart();
                break;
            case R.id.tv_cancel:
                callCancel();
                // Cancelling from the confirm panel logs error code 1005 after returning to the
                // info panel.
                UserBehaviorUtils.sendCallError(mRoomMsgFromListBean.getId(), String.valueOf(1005));
                break;
            case R.id.tv_ensure:
                //发起拨打
                //判断主播状态
                //1是可以拨打 2是主播忙 3是未上麦
                if (mCallingState != 1) {
                    // mCallingState can change through setCallingState after the confirm panel
                    // appears; if it is no longer 1, confirming only returns to the info panel.
                    callCancel();
                } else {
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Sends type 38 with value 1 off the UI thread; the stop button sends
                            // the same type with 4.
                            Client.getClient().sendMsg19(38, 1);
                        }
                    });
                    //大数据记录信息
                    UserBehaviorUtils.sendCallSuccess(mRoomMsgFromListBean.getId());
                    setGone();
                    mViewHolder.rel_call_wait.setVisibility(View.VISIBLE);
                    // Both the event bus and the host are told, the host getting
                    // LiveState.STATEWAIT to match the waiting panel just shown.
                    EventBus.getDefault().post(new SendOneToOneSucess());
                    if (eventListener != null) {
                        eventListener.setPhoneState(LiveState.STATEWAIT);
                    }
                }
                break;
            case R.id.tv_addFocus:
                if (eventListener != null) {
                    eventListener.clickAddFocus();
                }
                break;
            case R.id.tv_go_pay:
                // The confirm panel is closed before the host opens recharge.
                callCancel();
                if (eventListener != null) {
                    eventListener.goRecharge();
                }
                break;
            case R.id.iv_stop:
                //结束
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().sendMsg19(38, 4);
                    }
                });
                UserBehaviorUtils.sendLineError(mRoomMsgFromListBean.getId(), UserBehaviorConstant.USERCLOSE);
                callCancel();

                break;
            case R.id.iv_go_voice:
                //在视频与语音之间切换
                mIsVideo = !mIsVideo;
                mViewHolder.iv_go_voice.setImageResource(mIsVideo ? R.mipmap.live_single_to_voice : R.mipmap.iv_close_camera);
                mViewHolder.tv_change_voice.setText(StringUtil.format(activity, mIsVideo ? R.string.switch_to_voice : R.string.switch_to_video));
                if (eventListener != null) {
                    eventListener.switchVoice(mIsVideo);
                }
                break;
        }
    }

    public void setCancelTime() {
        mTime = System.currentTimeMillis();
    }
    /**
     * Compares the balance after message 41 with the per-minute price. For example, price "30"
     * with aftergold 45 requests storage, camera and microphone permissions with code 103, while
     * aftergold 20 shows the low-balance panel and logs 1004. get_bean must hold an integer
     * string, or parseInt throws.
     */
    public void msg41(IMMsg41 msg41) {
        if (mInfoResp == null) {
            return;
        }
        if (msg41.getAftergold() >= Integer.parseInt(mInfoResp.get_bean)) {
            PermissionGen.with(activity)
                    .addRequestCode(103)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    )
                    .request();
        } else {
            moneyNotEnoughOneMin();
            UserBehaviorUtils.sendCallError(mRoomMsgFromListBean.getId(), String.valueOf(1004));
        }
    }

    public void moneyNotEnoughOneMin() {
        setGone();
        mViewHolder.rel_money_unenough.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the confirm panel with the anchor's nickname and per-minute price only when
     * mCallingState is 1; any other state shows the busy panel instead. Needs mInfoResp already
     * set.
     */
    public void permissionOk() {
        if (mCallingState == 1) {
            setGone();
            mViewHolder.rel_send_call.setVisibility(View.VISIBLE);
            mViewHolder.tv_with_master.setText(StringUtil.format(mCtx, R.string.phone_with_who, mRoomMsgFromListBean.getNickname()));
            String use_money = StringUtil.format(mCtx, R.string.use_money_min, mInfoResp.get_bean);
            // Html.fromHtml renders any markup in the formatted use_money_min string.
            mViewHolder.tv_use_money_min.setText(Html.fromHtml(use_money));
        } else {
            setCallingStateView();
        }
    }

    /**
     * Types 4, 5 and 7 to 10 return to the info panel, and other types such as 6 change nothing.
     * Type 10 shows the hang-up message after callCancel, because the setGone inside callCancel
     * hides it first.
     */
    public void hangUP(IMMsg38 imMsg38) {
        switch (imMsg38.getType()) {
            case 4:
                //用户结束
                callCancel();
                break;
            case 5:
                callCancel();
                break;
            case 7:
                callCancel();
                break;
            case 8:
                callCancel();
                break;
            case 9:
                callCancel();
                break;
            case 10:
                //挂断并显示挂断提示
                callCancel();
                mViewHolder.mTVHangUpMessage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stores the follow flag and the anchor state together; neither refreshes the panels by
     * itself.
     */
    public void setCalling(int callingState, boolean roomFocus) {
        mRoomFocus = roomFocus;
        setCallingState(callingState);
    }

    //主播状态改变
    public void setCallingState(int callingState) {
        // Only stores the state; the panels reflect it the next time permissionOk,
        // setCallingStateView or the ensure button reads it.
        mCallingState = callingState;
        LogUtils.d("Before   " + callingState);
    }

    /**
     * States 2 and 3 get their own text and log error 1002 or 1003; any other state still shows
     * the busy panel but leaves mTVCallState's text as it was.
     */
    public void setCallingStateView() {
        setGone();
        mViewHolder.rel_master_busy.setVisibility(View.VISIBLE);
        if (mRoomFocus) {
            mViewHolder.tv_addFocus.setText(DianjingApp.getString2(R.string.had_focus));
        } else {
            mViewHolder.tv_addFocus.setText(DianjingApp.getString2(R.string.focus));
        }
        if (mCallingState == 2) {
            mViewHolder.mTVCallState.setText(DianjingApp.getString2(R.string.master_busy));
            UserBehaviorUtils.sendCallError(mRoomMsgFromListBean.getId(), String.valueOf(1002));
        } else if (mCallingState == 3) {
            mViewHolder.mTVCallState.setText(DianjingApp.getString2(R.string.master_unline));
            UserBehaviorUtils.sendCallError(mRoomMsgFromListBean.getId(), String.valueOf(1003));
        }
    }

    /**
     * Changes only the button text, not mRoomFocus.
     */
    public void setFocusOK() {
        mViewHolder.tv_addFocus.setText(DianjingApp.getString2(R.string.had_focus));
    }

    public void callCancel() {
        setGone();
        mViewHolder.rel_info.setVisibility(View.VISIBLE);
        resetView();
    }

    /**
     * Puts the voice toggle back to video, matching mIsVideo's initial value, so the next call
     * starts on video.
     */
    private void resetView() {
        mIsVideo = true;
        mViewHolder.iv_go_voice.setImageResource(R.mipmap.live_single_to_voice);
        mViewHolder.tv_change_voice.setText(StringUtil.format(activity, R.string.switch_to_voice));
    }

    /**
     * Looks each child up once and keeps it in the ViewHolder; the layout given to the constructor
     * must contain these ids, since later calls use the views without null checks.
     */
    private void initView(View view) {
        mViewHolder = new ViewHolder();
        mViewHolder.rel_info = view.findViewById(R.id.rel_info);
        mViewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        mViewHolder.recycleView_text = (RecyclerView) view.findViewById(R.id.recycleView_text);
        mViewHolder.tv_money_min = (TextView) view.findViewById(R.id.tv_money_min);
        mViewHolder.ll_start = view.findViewById(R.id.ll_start);
        mViewHolder.rel_send_call = view.findViewById(R.id.rel_send_call);
        mViewHolder.tv_with_master = (TextView) view.findViewById(R.id.tv_with_master);
        mViewHolder.tv_use_money_min = (TextView) view.findViewById(R.id.tv_use_money_min);
        mViewHolder.tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        mViewHolder.tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        mViewHolder.rel_master_busy = view.findViewById(R.id.rel_master_busy);
        mViewHolder.tv_addFocus = (TextView) view.findViewById(R.id.tv_addFocus);
        mViewHolder.rel_money_unenough = view.findViewById(R.id.rel_money_unenough);
        mViewHolder.tv_money_un_one_min = (TextView) view.findViewById(R.id.tv_money_un_one_min);
        mViewHolder.tv_go_pay = (TextView) view.findViewById(R.id.tv_go_pay);
        mViewHolder.rel_call_wait = view.findViewById(R.id.rel_call_wait);
        mViewHolder.iv_stop = (ImageView) view.findViewById(R.id.iv_stop);
        mViewHolder.tv_change_voice = (TextView) view.findViewById(R.id.tv_change_voice);
        mViewHolder.iv_go_voice = (ImageView) view.findViewById(R.id.iv_go_voice);
        mViewHolder.tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        mViewHolder.mTVHangUpMessage = (TextView) view.findViewById(R.id.tv_hangup_message);
        mViewHolder.mTVCallState = (TextView) view.findViewById(R.id.tv_callstate);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Callbacks the host implements: the follow request, recharge, the phone state after a
     * confirmed call and the video or voice switch.
     */
    public interface EventListener {
        void clickAddFocus();

        void goRecharge();

        void setPhoneState(int liveState);

        void switchVoice(boolean isVideo);

    }

    /**
     * Holds the looked-up views so findViewById runs only in initView.
     */
    private static class ViewHolder {
        View ll_start, rel_send_call, rel_master_busy, rel_money_unenough, rel_call_wait, rel_info;
        TextView mTVHangUpMessage, tv_with_master, tv_use_money_min, tv_cancel, tv_ensure, tv_addFocus, tv_money_un_one_min, tv_go_pay,
                tv_notice, tv_change_voice, tv_content, tv_money_min,mTVCallState;
        ImageView iv_stop, iv_go_voice;
        RecyclerView recycleView_text;
    }
}
