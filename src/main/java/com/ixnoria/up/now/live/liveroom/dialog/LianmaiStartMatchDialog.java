/*
 * Bottom dialog in which the current anchor sets up a PK link-up request with a second anchor,
 * then posts it as an IMMsg32 on EventBus. onCreateView binds the views, creates a fresh IMMsg32
 * and asks HttpApiProxy.wheatTime for up to three duration choices, which become the radio options
 * and the default countdown. The second anchor's fields of that message are filled by
 * onlineZBChoose when LianMaiZhuboListDialog reports a pick, and the subject and penalty boxes by
 * onLianmaiTip from the tip and penalty dialogs. The confirm click adds this anchor's own profile
 * and the chosen time, and only posts once opponent fields have been set.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnLianmaiTip;
import com.ixnoria.up.now.live.Interface.OnlineZBChoose;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.WheatTimeBean;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LianmaiStartMatchDialog extends BottomBaseDialog<LianmaiStartMatchDialog> {

    EditText etLmZbid;
    TextView tvChooseOnlinezb;
    EditText etLmTitle;
    TextView tvLmGametip;
    EditText etLmPunish;
    TextView tvLmPunishtip;
    TextView tvLmConfirm;
    TextView tvLmCancel;
    RadioButton rb5min;
    RadioButton rb10min;
    RadioButton rb15min;
    /**
     * Seconds per minute; server durations are in minutes, so a duration of 5 gives time = 5 * 60
     * = 300 seconds.
     */
    public int min_s = 60;

    public LianmaiStartMatchDialog(Context context) {
        super(context);
    }

    /**
     * Message built up across callbacks and sent on confirm; it is created in onCreateView, and
     * the listeners that write to it are only reachable from views bound there.
     */
    private IMMsg32 iMMsg32;
    private LianMaiZhuboListDialog lianMaiZhuboListDialog;
    /**
     * Shared by LianMaiTipDialog and LianMaiPunishDialog, each calling its own method; a null pick
     * is ignored so the box keeps its current text.
     */
    private OnLianmaiTip onLianmaiTip = new OnLianmaiTip
            () {
        @Override
        public void onTipsClick(String tips) {
            if (tips != null) {
                etLmTitle.setText
                        (tips);
            }
        }

        @Override
        public void onPunishClick(String punish) {
            if (punish != null) {
                etLmPunish.setText(punish);
            }
        }
    };
    private View rootView;
    private OnlineZBChoose onlineZBChoose = new OnlineZBChoose
            () {
        // Both IDs go through Long.parseLong, so they must be numeric strings or a
        // NumberFormatException is thrown before the list dialog is dismissed.
        @Override
        public void onChoose(String zb_id, String liveId, String zb_head, String zb_name) {
            etLmZbid.setText(zb_id);
            iMMsg32.setActor2RoomID(Long.parseLong(liveId));
            iMMsg32.setActor2UserID(Long.parseLong(zb_id));
            iMMsg32.setActor2Nick(zb_name);
            iMMsg32.setActor2Head(zb_head);
            if (lianMaiZhuboListDialog != null) {
                lianMaiZhuboListDialog.dismiss();
            }
        }
    };
    RadioGroup radioGroup;
    public TextView tv_5min;
    public TextView tv_10min;
    public TextView tv_15min;
    /**
     * Duration choices from the server, null until wheatTime succeeds; entry 0, 1 and 2 belong to
     * the first, second and third radio button whatever their actual minutes.
     */
    private List<WheatTimeBean.ListBean> resultData;
    /**
     * Countdown in seconds sent as pktime; stays 300 if the server reply never arrives or has no
     * usable entries.
     */
    private int time = 300;

    @Override
    public View onCreateView() {
        dismissAnim(null);
        rootView = View.inflate(mContext, R.layout.dialog_startmatch, null);
        etLmZbid = rootView.findViewById(R.id.et_lm_zbid);
        tvChooseOnlinezb = rootView.findViewById(R.id.tv_choose_onlinezb);
        rb5min = rootView.findViewById(R.id.rb_5min);
        rb10min = rootView.findViewById(R.id.rb_10min);
        rb15min = rootView.findViewById(R.id.rb_15min);

        tv_10min = rootView.findViewById(R.id.tv_10min);
        tv_15min = rootView.findViewById(R.id.tv_15min);
        tv_5min = rootView.findViewById(R.id.tv_5min);
        etLmTitle = rootView.findViewById(R.id.et_lm_title);
        tvLmGametip = rootView.findViewById(R.id.tv_lm_gametip);
        etLmPunish = rootView.findViewById(R.id.et_lm_punish);
        tvLmPunishtip = rootView.findViewById(R.id.tv_lm_punishtip);
        tvLmConfirm = rootView.findViewById(R.id.tv_lm_confirm);
        tvLmCancel = rootView.findViewById(R.id.tv_lm_cancel);
        radioGroup = rootView.findViewById(R.id.radioGroup);
        tvShow = rootView.findViewById(R.id.tv_show);
        mIvClose = rootView.findViewById(R.id.iv_close);
        // A new message per view creation, so an opponent picked in an earlier creation does not
        // carry over.
        iMMsg32 = new IMMsg32();

        tv_5min.setOnClickListener(clickListener);
        tv_10min.setOnClickListener(clickListener);
        tv_15min.setOnClickListener(clickListener);
        tvChooseOnlinezb.setOnClickListener(clickListener);
        tvLmConfirm.setOnClickListener(clickListener);
        tvLmCancel.setOnClickListener(clickListener);
        tvLmGametip.setOnClickListener(clickListener);
        tvLmPunishtip.setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_ask).setOnClickListener(clickListener);
        mIvClose.setOnClickListener(clickListener);
        // Maps the checked button to its list index; the size guard leaves time unchanged when
        // that entry is missing. Example: list durations [5, 10] and rb_10min checked gives time =
        // 60 * 10 = 600.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_5min:
                        if (resultData != null && resultData.size() >= 1) {
                            time = min_s * resultData.get(0).duration;
                        }
                        break;
                    case R.id.rb_10min:
                        if (resultData != null && resultData.size() >= 2) {
                            time = min_s * resultData.get(1).duration;
                        }
                        break;
                    case R.id.rb_15min:
                        if (resultData != null && resultData.size() >= 3) {
                            time = min_s * resultData.get(2).duration;
                        }

                        break;
                }
            }
        });

        // Asynchronous; until this succeeds the buttons keep their layout visibility and time
        // keeps its default. Lists of size 1 to 3 reveal that many buttons and labels and reset
        // time to the first entry; other sizes change nothing.
        HttpApiProxy.wheatTime(new RetrofitCallback<WheatTimeBean>() {
            @Override
            public void onSuccess(WheatTimeBean wheatTimeBean) {
                LogUtils.d("wheatTimeBean " +
                        "  " + JsonUtil.toJson(wheatTimeBean));
                resultData = wheatTimeBean.getList();

                if (resultData.size() == 3) {
                    rb5min.setVisibility(View.VISIBLE);
                    tv_5min.setVisibility(View.VISIBLE);
                    rb10min.setVisibility(View.VISIBLE);
                    tv_10min.setVisibility(View.VISIBLE);
                    rb15min.setVisibility(View.VISIBLE);
                    tv_15min.setVisibility(View.VISIBLE);
                    time = resultData.get(0).duration * min_s;
                    // Labels show each entry's minutes through the min_front format string.
                    tv_5min.setText(StringUtil.format(getContext(), R.string.min_front, resultData.get(0).duration));
                    tv_10min.setText(StringUtil.format(getContext(), R.string.min_front, resultData.get(1).duration));
                    tv_15min.setText(StringUtil.format(getContext(), R.string.min_front, resultData.get(2).duration));

                } else if (resultData.size() == 2) {
                    rb5min.setVisibility(View.VISIBLE);
                    tv_5min.setVisibility(View.VISIBLE);
                    rb10min.setVisibility(View.VISIBLE);
                    tv_10min.setVisibility(View.VISIBLE);
                    time = resultData.get(0).duration * min_s;
                    tv_5min.setText(StringUtil.format(getContext(), R.string.min_front, resultData.get(0).duration));
                    tv_10min.setText(StringUtil.format(getContext(), R.string.min_front, resultData.get(1).duration));

                } else if (resultData.size() == 1) {
                    rb5min.setVisibility(View.VISIBLE);
                    tv_5min.setVisibility(View.VISIBLE);
                    time = resultData.get(0).duration * min_s;
                    tv_5min.setText(StringUtil.format(getContext(), R.string.min_front, resultData.get(0).duration));
                }
            }
        });
        return rootView;
    }

    TextView tvShow;
    /**
     * One listener for every clickable view, dispatching on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_choose_onlinezb:
                    // The list dialog reports its pick back through onlineZBChoose, which also
                    // dismisses it.
                    lianMaiZhuboListDialog = new LianMaiZhuboListDialog(getContext(),
                            v, onlineZBChoose);
                    lianMaiZhuboListDialog.show();
                    break;

                case R.id.tv_lm_confirm:
                    String pktip = etLmTitle.getText().toString();
                    String pkpunish = etLmPunish.getText().toString();
                    iMMsg32.setMyAgree(88);
                    // This anchor's own profile comes from SPUtils with "" as fallback; ROOM_ID
                    // and USER_ID must hold numeric strings because they are parsed with
                    // Long.parseLong below.
                    String zb_head = (String) SPUtils.get(getContext(), UserInfoConstant.HEAD_URL, "");
                    String zb_name = (String) SPUtils.get(getContext(), UserInfoConstant.NICKNAME, "");
                    String liveId = (String) SPUtils.get(getContext(), UserInfoConstant.ROOM_ID, "");
                    String zb_id = (String) SPUtils.get(getContext(), UserInfoConstant.USER_ID, "");

                    iMMsg32.setActor1Head(zb_head); // 主播1 头像地址
                    iMMsg32.setActor1Nick(zb_name); // 主播1 昵称
                    iMMsg32.setActor1RoomID(Long.parseLong(liveId)); // 主播1直播间ID
                    iMMsg32.setActor1UserID(Long.parseLong(zb_id)); // 主播1 ID
                    iMMsg32.setPktime(time); // 倒计时时间(s)
                    iMMsg32.setType(2); // 2 PK

                    // An empty box is replaced by the not_setting text so the message always
                    // carries a penalty and a subject.
                    if (pkpunish == null || pkpunish.equals(""))
                        iMMsg32.setPkpunish
                                (DianjingApp.getString2(R.string.not_setting)); // 惩罚
                    else
                        iMMsg32.setPkpunish(pkpunish); // 惩罚

                    if (pktip == null || pktip.equals(""))
                        iMMsg32.setPksubject
                                (DianjingApp.getString2(R.string.not_setting)); // 主题
                    else
                        iMMsg32.setPksubject(pktip); // 主题
                    // Treats the opponent as not chosen only when both nick and ID are unset;
                    // returning without dismiss keeps the dialog open so the anchor can still pick
                    // one.
                    if (iMMsg32.getActor2Nick() == null && iMMsg32.getActor2UserID() == 0) {
                        ToastUtils.showTaost(getContext(), DianjingApp.getString2(R.string
                                .choose_pk_anchor_first));
                        return;
                    }

                    // Behaviour report gets the opponent ID, the "pk" tag and this anchor's ID,
                    // and is sent before the event is posted.
                    UserBehaviorUtils.send_call_start(String.valueOf(iMMsg32
                            .getActor2UserID()), "pk", zb_id);
                    // Delivered to whichever EventBus subscribers take IMMsg32; the dialog closes
                    // right after.
                    EventBus.getDefault().post(iMMsg32);
                    dismiss();
                    break;

                case R.id.tv_lm_cancel:
                    dismiss();
                    break;

                case R.id.tv_lm_gametip:
                    LianMaiTipDialog lianMaiTipDialog = new LianMaiTipDialog(getContext(),
                            onLianmaiTip);
                    lianMaiTipDialog.show();
                    break;

                case R.id.tv_lm_punishtip:
                    LianMaiPunishDialog lianMaiPunishDialog =
                            new LianMaiPunishDialog(getContext(),
                                    onLianmaiTip);
                    lianMaiPunishDialog.show();
                    break;
                // The help icon toggles the explanation text and its close icon together; iv_close
                // below hides both.
                case R.id.iv_ask:
                    if (tvShow.getVisibility() == View.VISIBLE) {
                        tvShow.setVisibility(View.GONE);
                        mIvClose.setVisibility(View.GONE);
                    } else {
                        tvShow.setVisibility(View.VISIBLE);
                        mIvClose.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.iv_close:
                    tvShow.setVisibility(View.GONE);
                    mIvClose.setVisibility(View.GONE);
                    break;
                // The duration labels forward their clicks by checking the matching radio button,
                // which fires the RadioGroup listener that updates time.
                case R.id.tv_5min:
                    rb5min.setChecked(true);
                    break;
                case R.id.tv_10min:
                    rb10min.setChecked(true);
                    break;
                case R.id.tv_15min:
                    rb15min.setChecked(true);
                    break;
            }
        }
    };
    View mIvClose;

    @Override
    public void setUiBeforShow() {
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(R.color
                ._ccff460a), 1, 1, DisplayHelper.dpToPx(4),
                DisplayHelper
                        .dpToPx(4), DisplayHelper.dpToPx(24), rootView.findViewById(R.id.view_right));
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(R.color.b6b6c2_20),
                1,
                1, DisplayHelper.dpToPx(4), DisplayHelper
                        .dpToPx(4), DisplayHelper.dpToPx(24), rootView.findViewById(R.id.view_left));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Transparent window and no dim or blur, so the live room behind stays fully visible.
        getWindow().setBackgroundDrawableResource(R.color.nocolor);//此处可以设置dialog显示的背景色
        // 去掉背景变暗和模糊效果
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

}
