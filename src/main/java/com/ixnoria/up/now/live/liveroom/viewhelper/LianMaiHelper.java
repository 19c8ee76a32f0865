/*
 * Turns the IM messages of types 32, 33, 34 and 35 into the popups, countdowns, score bar and
 * result images of a two-party link-up or PK session between actor1 and actor2. caseMsg32 branches
 * on the message subtype: requests get a popup plus a two-minute entry in imMsg32ListRequest,
 * acceptances build imMsg33 and run a five-second countdown in popupWindowAgree that then starts
 * the conference on the host activity, refusals show a notice, and end messages tear the session
 * down. caseMsg33 sets up a session that is already running when imMsg33 is still empty, caseMsg34
 * pushes score updates and the punishment stage, and caseMsg35 sets the remaining time. The PK
 * views come from a ViewStub that is inflated lazily and only once, guarded by pkInitFirst and
 * pkInitSecond, and imMsg33 must be set before any score or result drawing. As an Observer of
 * searchModel, update receives the other side's room and switches to the matching live activity.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.IMMsg33;
import com.ixnoria.up.now.live.bean.IMMsg34;
import com.ixnoria.up.now.live.bean.IMMsg35;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.imodel.SearchModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterCommonActivity;
import com.ixnoria.up.now.live.liveroom.dialog.LianMaiChooseDialog;
import com.ixnoria.up.now.live.liveroom.view.IPKView;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理连麦和接受消息的界面
 */
public class LianMaiHelper implements Observer {
        /**
         * Anchor view for every popup. Each popup's x and y offsets are computed from this view's
         * width and height.
         */
        protected ImageView mIvLianMai;
        protected Activity activity;
    /**
     * Runs the one-second tick runnables of the accept countdown. Each clear uses
     * removeCallbacksAndMessages(null), which drops every pending post on this handler at once.
     */
    protected Handler popupHander = new Handler();

    /**
     * Pending incoming requests, newest first, with at most one entry per actor1 ID. Each entry is
     * removed by msg32Handler two minutes after it was added. The same list object is handed to
     * LianMaiChooseDialog, to mPkView and to getRequestList callers.
     */
    protected List<IMMsg32> imMsg32ListRequest = new ArrayList<>();
    /**
     * Shared by the incoming-request popup and the accept countdown popup. For request popups, the
     * content view's tag holds the IMMsg32 being shown.
     */
    private PopupWindow popupWindow;
    protected PopupWindow popupWindowRefause;
    PopupWindow popupSelf;

    protected RelativeLayout rllmThemeParent;
    /**
     * True while the five-second start countdown in popupWindowAgree runs. End messages use it to
     * cancel that countdown and put lianAftertime back to 5.
     */
    private boolean daojishizhong = false;
    /**
     * Set by end messages (12/22) and cleared by accept messages (10/20). The countdown checks it
     * at zero so that a session that has already ended never starts its conference.
     */
    private boolean hasOver = false;

    protected RelativeLayout rel_lianmaiTop;
    protected TextView tvLmTheme;
    protected TextView tvLmLeftTime;
    protected TextView tvLmOtherName;
    protected TextView tvLeftScore;
    protected TextView tvRightScore;
    private RelativeLayout llPkResult;
    protected RelativeLayout rlEnterOtherRoom;
    private ImageView ivlmpkresrAgain;

    private RelativeLayout rl_bar_parent;
    private RelativeLayout rel_pk_notice;
    private TextView tv_pk_notice;
    private TextView tv_startPK;

    private SimpleDraweeView ivlmpkresl;
    private SimpleDraweeView ivlmpkresr;
    private RelativeLayout rel_lian_sucess;
    private RelativeLayout rel_sucess_left;
    private ImageView iv_sucess_lian_num_left;
    private RelativeLayout rel_sucess_right;
    private ImageView iv_sucess_lian_num_right;
    protected int screenwidth;
    protected int screenheight;
    /**
     * Current session description. While it is null, caseMsg33 may fill it. Once it is set,
     * caseMsg34, setProgressUi and pkSimImageShow read it to work out which side is self.
     */
    protected IMMsg33 imMsg33;
    protected String selfid;
    private boolean tuPongHadLian;

    /**
     * Expires a pending request. A what == 0 message carrying the IMMsg32 is posted two minutes
     * after the request is queued in caseMsg32.
     */
    Handler msg32Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                IMMsg32 obj = (IMMsg32) msg.obj;
                // Only the first entry with the same actor1 ID is removed, then the method
                // returns. A request that is no longer in the list leaves the popup untouched.
                for (int i = 0; i < imMsg32ListRequest.size(); i++) {
                    if (obj.getActor1UserID() == imMsg32ListRequest.get(i).getActor1UserID()) {
                        imMsg32ListRequest.remove(i);
                        if (obj.getType() == 1 || obj.getType() == 2) {
                            // This closes popupWindow only while it shows a request from the same
                            // actor1 ID, and only for request types 1 and 2. Only the first entry
                            // matching the actor1 ID is removed.
                            Object shown = popupWindow.getContentView().getTag();
                            if (!popupWindow.isShowing() || !(shown instanceof IMMsg32)
                                    || ((IMMsg32) shown).getActor1UserID() != obj.getActor1UserID()) {
                                return;
                            }
                            popupWindow.dismiss();
                        }
                        return;
                    }
                }
            }
        }
    };
    private CustomDialog customDialogAgain;
    /**
     * The accepted session's message. It is set on 10/20 and cleared on 12/22. While it is set, a
     * type-2 request from either participant opens the re-request dialog instead of the popup.
     */
    protected IMMsg32 nowIMMsg32;
    protected String nowZhuboId;
    SearchModel searchModel = new SearchModel(this);
    private IPKView mPkView;

    /**
     * pkInitFirst stays true until initViewLianMai has looked up the full PK view set.
     * pkInitSecond stays true until the common (type 10) path has run. Together they make sure the
     * ViewStub is inflated exactly once, whichever path runs first, because an inflated stub can
     * no longer be found by findViewById.
     */
    protected boolean pkInitFirst = true;
    protected boolean pkInitSecond = true;
    /**
     * Only one timer is alive at a time: startLmCountdown cancels the old timer before creating a
     * new one.
     */
    private CountDownTimer lmTimer;
    private View rootView;
    protected ProgressBar pbLmPk;
    /**
     * Loaded lazily by whichever of setProgressUi and pkUIReset runs first, then swapped into
     * pbLmPk as needed.
     */
    Drawable drawMax;
    Drawable draw;
    protected boolean nowIsPk = false;

    /**
     * No views are looked up here. Every PK view stays null until initViewLianMai or the type-10
     * path of caseMsg32 runs.
     */
    public LianMaiHelper(Activity activity, ImageView mIvLianMai, View rootView, String nowZhuboId,
                         IPKView ipk) {
        this.rootView = rootView;
        this.mIvLianMai = mIvLianMai;
        this.activity = activity;
        screenwidth = ScreenUtils.getScreenW(activity);
        selfid = SPUtils.getString(UserInfoConstant.USER_ID);
        this.nowZhuboId = nowZhuboId;
        this.mPkView = ipk;
    }

    /**
     * Seconds left before a session starts. It is shown, then decremented once per second: after
     * one second the text shows 4, and after five seconds it reaches 0 and the session starts. It
     * is put back to 5 at zero and when a session ends mid-countdown, so the next countdown again
     * starts from 5.
     */
    protected int lianAftertime = 5;

    private void initViewLianMai() {
        // Inflates the stub only if the type-10 path has not already inflated it. The later
        // lookups search rootView, so they also find views that were inflated earlier.
        if (pkInitSecond) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.view_stub_pk);
            viewStub.inflate();
        }
        rllmThemeParent = (RelativeLayout) rootView
                .findViewById(R.id.rl_theme_bar_parent);
        // Must follow the rllmThemeParent lookup, because setpkBottomUI sets that view's layout
        // params.
        setpkBottomUI();
        tvLmTheme = (TextView) rootView.findViewById(R.id.tv_lianmai_theme);
        tvLmLeftTime = (TextView) rootView.findViewById(R.id.tv_lianmai_lefttime);
        pbLmPk = (ProgressBar) rootView.findViewById(R.id.pb_lianmai_pk);
        tvLmOtherName = (TextView) rootView.findViewById(R.id.tv_lm_otherzbname);
        rlEnterOtherRoom = (RelativeLayout) rootView.findViewById(R.id.rl_lm_enterotherroom);
        tvLeftScore = (TextView) rootView.findViewById(R.id.tv_lm_left_score);
        tvRightScore = (TextView) rootView.findViewById(R.id.tv_lm_right_score);
        llPkResult = (RelativeLayout) rootView.findViewById(R.id.ll_pk_result);
        ivlmpkresl = (SimpleDraweeView) rootView.findViewById(R.id.iv_lm_pk_res_left);
        ivlmpkresr = (SimpleDraweeView) rootView.findViewById(R.id.iv_lm_pk_res_right);
        ivlmpkresrAgain = (ImageView) rootView.findViewById(R.id.iv_lmpkagain);
        rel_lianmaiTop = (RelativeLayout) rootView.findViewById(R.id.rel_lianmaiTop);
        tv_startPK = (TextView) rootView.findViewById(R.id.tv_startPK);
        rl_bar_parent = (RelativeLayout) rootView.findViewById(R.id.rl_bar_parent);
        rel_pk_notice = (RelativeLayout) rootView.findViewById(R.id.rel_pk_notice);
        tv_pk_notice = (TextView) rootView.findViewById(R.id.tv_pk_notice);
        rel_lian_sucess = (RelativeLayout) rootView.findViewById(R.id.rel_lian_sucess);
        rel_sucess_left = (RelativeLayout) rootView.findViewById(R.id.rel_sucess_left);
        rel_sucess_right = (RelativeLayout) rootView.findViewById(R.id.rel_sucess_right);
        iv_sucess_lian_num_left = (ImageView) rootView.findViewById(R.id.iv_sucess_lian_num_left);
        iv_sucess_lian_num_right = (ImageView) rootView.findViewById(R.id.iv_sucess_lian_num_right);

        if (rlEnterOtherRoom != null) {
            rlEnterOtherRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // imMsg33 is read at click time, so the click opens the other side of the
                    // session current at that moment: actor2 when self is actor1, otherwise
                    // actor1. The result arrives later through update.
                    if (imMsg33.isActor1()) {
                        searchModel.getDate(selfid, String.valueOf(imMsg33.getActor2UserID()));
                    } else {
                        searchModel.getDate(selfid, String.valueOf(imMsg33.getActor1UserID()));
                    }
                }
            });
        }
    }

    /**
     * 其它主播请求连麦
     *
     * @param context
     */
    private void popupWindow(final Context context, final IMMsg32 imMsg32) {
        // Popup for a request from another party. Type 1 is a common request and any other type is
        // a PK request; tapping the popup opens the chooser for the whole pending list.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.invite_lianmai_dialog, null);
        // Tagged so that msg32Handler can tell whether this popup still shows the request that
        // expired.
        contentView.setTag(imMsg32);
        // Only one request popup is shown at a time; a new request replaces the one on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());// 要为popWindow设置一个背景才有效
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);    //计算大小
        int width = contentView.getMeasuredWidth();
        // Centres the popup horizontally over mIvLianMai and lifts it two icon heights. For
        // example, a popup 300 px wide over an icon 100 px wide and 80 px tall gives x = -150 + 50
        // = -100 and y = -160.
        popupWindow.showAsDropDown(mIvLianMai, -width / 2 + mIvLianMai.getWidth() / 2, -mIvLianMai.getHeight() * 2);
        TextView tv_sendName = (TextView) contentView.findViewById(R.id.tv_sendName);
        if (imMsg32.getType() == 1) {
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.request_common_lianmai_with_you, imMsg32.getActor1Nick()));
        } else {
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.request_pk_lianmai_with_you, imMsg32.getActor1Nick()));
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出对话框
                new LianMaiChooseDialog(activity, imMsg32ListRequest).show();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 自己发送pk:random 88
     * 自己发送common:random 77
     *
     * @param random
     */
    public void popuSelfApply(int random) {
        // Shows the "request sent" popup for self. 88 means PK and 77 means common; any other
        // value leaves the layout's default text.
        View contentView = LayoutInflater.from(DianjingApp.getInstance()).inflate(
                R.layout.invite_lianmai_dialog, null);
        // Closes the request, refusal and self popups first, so this one is the only popup on
        // screen.
        ppWindowDismiss();
        popupSelf = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupSelf.setTouchable(true);
        popupSelf.setBackgroundDrawable(new ColorDrawable());// 要为popWindow设置一个背景才有效
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);    //计算大小
        int width = contentView.getMeasuredWidth();
        popupSelf.showAsDropDown(mIvLianMai, -width / 2 + mIvLianMai.getWidth() / 2, -mIvLianMai.getHeight() * 2);
        TextView tv_sendName = (TextView) contentView.findViewById(R.id.tv_sendName);
        if (random == 88) {
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.send_pk));
        } else if (random == 77) {
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.send_lianmai));
        }
        // The self request popup closes itself after 60000 ms (60 s). The check reads the popup
        // created here, so a newer popup is left alone.
        final PopupWindow shownSelf = popupSelf;
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shownSelf.isShowing()) {
                    shownSelf.dismiss();
                }
            }
        }, 60000);
    }

    /**
     * 其它主播拒绝连麦
     *
     * @param context
     */
    private void popupWindowRefause(final Context context, final IMMsg32 imMsg32) {
        // Shows that the other side refused. The text names actor2, the party who answered the
        // request.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.invite_lianmai_dialog, null);
        ppWindowDismiss();
        popupWindowRefause = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindowRefause.setTouchable(true);
        popupWindowRefause.setBackgroundDrawable(new ColorDrawable());// 要为popWindow设置一个背景才有效
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);    //计算大小
        int width = contentView.getMeasuredWidth();
        popupWindowRefause.showAsDropDown(mIvLianMai, -width / 2 + mIvLianMai.getWidth() / 2, -mIvLianMai.getHeight() * 2);
        TextView tv_sendName = (TextView) contentView.findViewById(R.id.tv_sendName);
        // 21 is a PK refusal and 11 a common refusal; any other type keeps the layout's default
        // text.
        if (imMsg32.getType() == 21) {
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.pk_refuse, imMsg32.getActor2Nick()));
        } else if (imMsg32.getType() == 11) {
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.common_refuse, imMsg32.getActor2Nick()));
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowRefause.dismiss();
            }
        });
    }

    public void clickSendLianMai() {
        // Passes the live pending list, so mPkView sees later additions and expiries.
        mPkView.clickSendLianMai(imMsg32ListRequest);
    }

    /**
     * 关闭所有弹出窗口
     */
    private void ppWindowDismiss() {
        if (popupWindowRefause != null) {
            popupWindowRefause.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (popupSelf != null) {
            popupSelf.dismiss();
        }
    }

    /**
     * 处理33消息
     *
     * @param data
     */
    public void caseMsg33(String data) {
        // Only takes effect while imMsg33 is null. Types 10/20 in caseMsg32 fill imMsg33, so a 33
        // message that arrives after an acceptance is ignored here.
        if (imMsg33 == null) {
            imMsg33 = JsonUtil.fromJson(data, IMMsg33.class);
            // Throws NumberFormatException if nowZhuboId is not a number.
            imMsg33.setZhuboId(Long.parseLong(nowZhuboId));
            // A type-3 message is still kept in imMsg33, so later 33 messages are skipped and
            // caseMsg34 acts on it, but no UI is set up.
            if (imMsg33.getType() == 3) {
                return;
            }
            nowIsPk = true;
            mPkView.setNowIsPk(nowIsPk);
            if (activity.getClass() == LiveAduCommonActivity.class) {
                ((LiveAduCommonActivity) activity).setCloseOther2(imMsg33);
            }
            if (pkInitFirst) {
                pkInitFirst = false;
                initViewLianMai();
            }
            // Hides every piece of the PK UI and zeroes the bar before the parts needed here are
            // shown again, so no result left over from an earlier session stays visible.
            pkUIReset();
            long actor1incomeGold = imMsg33.getActor1incomeGold();
            long actor2incomeGold = imMsg33.getActor2incomeGold();
            setProgressUi(actor1incomeGold, actor2incomeGold);
            if (imMsg33.isActor1()) {
                tvLmOtherName.setText(imMsg33.getActor2Nick());
            } else {
                tvLmOtherName.setText(imMsg33.getActor1Nick());
            }
            rllmThemeParent.setVisibility(View.VISIBLE);
            rel_lianmaiTop.setVisibility(View.VISIBLE);
            rl_bar_parent.setVisibility(View.VISIBLE);
            rlEnterOtherRoom.setVisibility(View.VISIBLE);
            setpkBottomUI();
            popupHander.removeCallbacksAndMessages(null);
            if (activity.getClass() == LiveAduCommonActivity.class) {
                ((LiveAduCommonActivity) activity).startPKConference(true);
            }
            // Uses the same 5-second offset that popupWindowAgree applies after its start
            // countdown. For example, a pktime of 300 runs the timer for 295 s.
            startLmCountdown(imMsg33.getPktime() - 5);
            // Type 1 is the punishment stage. An IMMsg34 is seeded from the 33 totals and win
            // counts, so pkSimImageShow can draw the current winner at once.
            if (imMsg33.getType() == 1) {
                tvLmTheme.setText(StringUtil.format(DianjingApp.getInstance(), R.string.punishment_x, imMsg33.getPkpunish()));
                llPkResult.setVisibility(View.VISIBLE);
                if (activity.getClass() == LiveAduCommonActivity.class) {
                    ivlmpkresrAgain.setVisibility(View.INVISIBLE);
                } else {
                    ivlmpkresrAgain.setVisibility(View.VISIBLE);
                }
            //PK开始状态初始化
                IMMsg34 immsg34 = new IMMsg34();
                immsg34.setActor1incomeGold(imMsg33.getActor1incomeGold());
                immsg34.setActor2incomeGold(imMsg33.getActor2incomeGold());
                immsg34.setActor1PKWinCount(imMsg33.getActor1PKWinCount());
                immsg34.setActor2PKWinCount(imMsg33.getActor2PKWinCount());
                pkSimImageShow(immsg34);
                mPkView.setAcBannerVisibility(View.GONE);
            } else {
                tvLmTheme.setText(StringUtil.format(DianjingApp.getInstance(), R.string.theme, imMsg33.getPksubject()));
                mPkView.setAcBannerVisibility(View.GONE);
            }
            // Calls ivChatRoomComHuiFu after a 500 ms delay.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPkView.ivChatRoomComHuiFu(rllmThemeParent);
                }
            }, 500);
        }
    }

    public void caseMsg35(IMMsg35 imMsg35){
        // actime is in seconds and is turned into milliseconds before formatting; for example, 95
        // becomes 95000 ms. If lmTimer is running, its next tick writes to the same view again.
        String date = TransMillsToMinUtils.timeParse(imMsg35.actime * 1000);
        if(tvLmLeftTime != null){
            tvLmLeftTime.setText(date);
        }
    }

    /**
     * 处理34消息
     *
     * @param imMsg34
     */
    public void caseMsg34(IMMsg34 imMsg34) {
        //如果是start开始了，设置上方titlebar,设置下方倒计时,结束时间初始化gold
        if (imMsg33 != null) {
            // Does nothing until a session exists in imMsg33. The score bar is updated on every 34
            // message.
            setProgressUi(imMsg34.getActor1incomeGold(), imMsg34.getActor2incomeGold());
            // A putime above 0 marks the punishment stage: results are drawn, the theme switches
            // to the punishment text and the countdown restarts from putime.
            if (imMsg34.getPutime() > 0) {
                mPkView.setAcBannerVisibility(View.GONE);
                pkSimImageShow(imMsg34);
            }
            if (imMsg34.getPutime() > 0) {
                tvLmTheme.setText(StringUtil.format(DianjingApp.getInstance(), R.string.punishment_x, imMsg33.getPkpunish()));
                // The "again" button only acts in LiveMasterCommonActivity, where it asks for a
                // new PK and then hides itself.
                ivlmpkresrAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.getClass() == LiveMasterCommonActivity.class) {
                            ((LiveMasterCommonActivity) activity).pkAgain();
                            ivlmpkresrAgain.setVisibility(View.GONE);
                        }
                    }
                });
                // Replaces the main PK countdown with the punishment time in seconds.
                startLmCountdown(imMsg34.getPutime());
            }
        }
    }

    /**
     * 处理显示结果滚动图片结束方法
     *
     * @param imMsg34
     */
    private void pkSimImageShow(IMMsg34 imMsg34) {
        // Index k-1 holds the streak badge for a streak of k, so only streaks 2 to 9 can be shown.
        List<Integer> imList = new ArrayList<>();
        imList.add(R.mipmap.iv_lian_1);
        imList.add(R.mipmap.iv_lian_2);
        imList.add(R.mipmap.iv_lian_3);
        imList.add(R.mipmap.iv_lian_4);
        imList.add(R.mipmap.iv_lian_5);
        imList.add(R.mipmap.iv_lian_6);
        imList.add(R.mipmap.iv_lian_7);
        imList.add(R.mipmap.iv_lian_8);
        imList.add(R.mipmap.iv_lian_9);
        llPkResult.setVisibility(View.VISIBLE);
        rel_lian_sucess.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams fLp;
        RelativeLayout.LayoutParams fFlp;
        // The winner's image is 140 dp square; the loser's image, and both images on a draw, are
        // 75 dp.
        fLp = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(DianjingApp.getInstance(), (float) 140), ScreenUtils.dp2px(DianjingApp.getInstance(), (float) 140));
        fFlp = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(DianjingApp.getInstance(), (float) 75), ScreenUtils.dp2px(DianjingApp.getInstance(), (float) 75));
        long actor1incomeGold = imMsg34.getActor1incomeGold();
        long actor2incomeGold = imMsg34.getActor2incomeGold();
        int actor1PKWinCount = imMsg34.getActor1PKWinCount();
        int actor2PKWinCount = imMsg34.getActor2PKWinCount();

        // The left side is always self. When self is actor1, actor1 is on the left; otherwise
        // actor2 is on the left, and the income comparison is flipped to match.
        if (imMsg33.isActor1()) {
            if (activity.getClass() == LiveAduCommonActivity.class) {
                ivlmpkresrAgain.setVisibility(View.INVISIBLE);
            } else {
                ivlmpkresrAgain.setVisibility(View.VISIBLE);
            }
            // Equal incomes, including 0 against 0, count as a draw and show no streak badge.
            if (actor1incomeGold > actor2incomeGold) {
                leftSucess(imList, fLp, fFlp, actor1PKWinCount);
            } else if (actor1incomeGold == actor2incomeGold) {
                leftAndRight(fFlp);
            } else {
                rightSucess(imList, fLp, fFlp, actor2PKWinCount);
            }
        } else {
            if (activity.getClass() == LiveAduCommonActivity.class) {
                ivlmpkresrAgain.setVisibility(View.INVISIBLE);
            } else {
                ivlmpkresrAgain.setVisibility(View.VISIBLE);
            }

            if (actor2incomeGold > actor1incomeGold) {
                leftSucess(imList, fLp, fFlp, actor2PKWinCount);
            } else if (actor1incomeGold == actor2incomeGold) {
                leftAndRight(fFlp);
            } else {
                rightSucess(imList, fLp, fFlp, actor1PKWinCount);
            }
        }
    }

    /**
     * The count passed in is the winning side's streak, whichever actor won.
     */
    private void rightSucess(List<Integer> imList, RelativeLayout.LayoutParams fLp, RelativeLayout.LayoutParams fFlp, int actor1PKWinCount) {
        ivlmpkresr.setImageResource(R.drawable.lmpkvic);
        ivlmpkresl.setImageResource(R.drawable.lmpkfal);
        ivlmpkresr.setLayoutParams(fLp);
        ivlmpkresl.setLayoutParams(fFlp);
        new WebpAnimate(DianjingApp.getInstance()).webpAnimateStartWithRes(DianjingApp.getInstance(), ivlmpkresr, R.drawable.lm_victory103s);
        // Streaks of 1 or of 10 and above show no badge. For example, a streak of 3 shows
        // imList.get(2), which is iv_lian_3.
        if (actor1PKWinCount > 1 && actor1PKWinCount < 10) {
            rel_sucess_right.setVisibility(View.VISIBLE);
            iv_sucess_lian_num_right.setImageResource(imList.get(actor1PKWinCount - 1));
        }
    }

    /**
     * A draw gives both sides the small draw image and no victory animation.
     */
    private void leftAndRight(RelativeLayout.LayoutParams fFlp) {
        ivlmpkresl.setImageResource(R.drawable.lmpkpj);
        ivlmpkresr.setImageResource(R.drawable.lmpkpj);
        ivlmpkresr.setLayoutParams(fFlp);
        ivlmpkresl.setLayoutParams(fFlp);
    }

    private void leftSucess(List<Integer> imList, RelativeLayout.LayoutParams fLp, RelativeLayout.LayoutParams fFlp, int actor1PKWinCount) {
        ivlmpkresl.setImageResource(R.drawable.lmpkvic);
        ivlmpkresr.setImageResource(R.drawable.lmpkfal);
        ivlmpkresl.setLayoutParams(fLp);
        ivlmpkresr.setLayoutParams(fFlp);
        new WebpAnimate(DianjingApp.getInstance()).webpAnimateStartWithRes(DianjingApp.getInstance(), ivlmpkresl, R.drawable.lm_victory103s);
        if (actor1PKWinCount > 1 && actor1PKWinCount < 10) {
            rel_sucess_left.setVisibility(View.VISIBLE);
            iv_sucess_lian_num_left.setImageResource(imList.get(actor1PKWinCount - 1));
        }
    }

    /**
     * 处理32消息
     *
     * @param imMsg32
     */
    public void caseMsg32(final IMMsg32 imMsg32) {
        // -1 closes self's request popup; 1/2 are incoming requests; 10/20 are acceptances; 11/21
        // are refusals; 12/22 are ends. In each pair, the second value is the PK variant.
        int type = imMsg32.getType();
        switch (type) {
            case -1:
                //关闭自己发出的请求弹窗
                if (popupSelf != null && popupSelf.isShowing()) {
                    popupSelf.dismiss();
                }
                break;
            case 1:
            case 2:
                //连麦之后收到别人的消息,1规则
                if (nowIMMsg32 != null && imMsg32.getType() == 2) {
                    boolean flagSame = false;
                    if (imMsg32.getActor1UserID() == nowIMMsg32.getActor1UserID() || imMsg32.getActor1UserID() == nowIMMsg32.getActor2UserID()) {
                        flagSame = true;
                    }
                    if (flagSame) {
                        if (customDialogAgain != null && customDialogAgain.isShowing()) {
                            customDialogAgain.dismiss();
                        }
                        customDialogAgain = new CustomDialog(activity, DianjingApp.getString2(R.string.tips_two),
                                StringUtil.format(DianjingApp.getInstance(), R.string.request_again, imMsg32.getActor1Nick()));
                        customDialogAgain.show();
                        customDialogAgain.setClickListener(new CustomDialog.ClickListenerLeft() {
                            @Override
                            public void clickLeft() {
                                // Marks the message with 99 and posts it on the EventBus, where
                                // subscribers pick up the repeat acceptance.
                                imMsg32.setMyAgree(99);
                                EventBus.getDefault().post(imMsg32);
                                customDialogAgain.dismiss();
                            }
                        });
                        break;
                    }
                } else {
                    //1规则
                    popupWindow(activity, imMsg32);
                    //2规则
                    boolean flag = false;
                    for (int i = 0; i < imMsg32ListRequest.size(); i++) {
                        if (imMsg32ListRequest.get(i).getActor1UserID() == imMsg32.getActor1UserID()) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        return;
                    } else {
                        // Inserted at index 0 so the list stays newest first.
                        imMsg32ListRequest.add(0, imMsg32);
                    }
                    Message msg32 = Message.obtain();
                    msg32.what = 0;
                    msg32.obj = imMsg32;
                    // 2 * 60000 = 120000 ms, which is two minutes until msg32Handler drops the
                    // entry.
                    msg32Handler.sendMessageDelayed(msg32, 2 * 60000);
                }
                break;
            case 10:
                //连麦或PK同意
            case 20:
                // Clears the end flag so the coming countdown is allowed to start the session.
                hasOver = false;
                // PK (20) needs the full view set and a reset. Common (10) only needs the stub
                // inflated and the theme parent and notice views looked up.
                if (imMsg32.getType() == 20) {
                    if (pkInitFirst) {
                        pkInitFirst = false;
                        initViewLianMai();
                    }
                    pkUIReset();
                } else {
                    if (pkInitSecond) {
                        pkInitSecond = false;
                        if(pkInitFirst){
                            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.view_stub_pk);
                            viewStub.inflate();
                        }
                        rllmThemeParent = (RelativeLayout) rootView
                                .findViewById(R.id.rl_theme_bar_parent);
                        rllmThemeParent.setVisibility(View.VISIBLE);
                        tv_pk_notice = (TextView) rootView.findViewById(R.id.tv_pk_notice);
                        rel_pk_notice = (RelativeLayout) rootView.findViewById(R.id.rel_pk_notice);
                    }
                }

                // Builds the session from the accept message with both incomes at 0. setType(33)
                // is overwritten, so the stored type ends up as 2.
                imMsg33 = new IMMsg33();
                imMsg33.setType(33);
                imMsg33.setZhuboId(Long.parseLong(nowZhuboId));
                imMsg33.setActor1Head(imMsg32.getActor1Head());
                imMsg33.setActor1Nick(imMsg32.getActor1Nick());
                imMsg33.setActor1UserID(imMsg32.getActor1UserID());
                imMsg33.setActor1incomeGold(0);
                imMsg33.setActor2Head(imMsg32.getActor2Head());
                imMsg33.setActor2Nick(imMsg32.getActor2Nick());
                imMsg33.setActor2UserID(imMsg32.getActor2UserID());
                imMsg33.setActor2incomeGold(0);
                imMsg33.setPktime(imMsg32.getPktime());
                imMsg33.setType(2);
                imMsg33.setPkpunish(imMsg32.getPkpunish());
                imMsg33.setPksubject(imMsg32.getPksubject());
                //被请求者
                popupWindowAgree(activity, imMsg32);
                // LiveMasterCommonActivity always fetches the room token. Other activities fetch
                // it only when self is actor1 or actor2, and selfid must parse as an int.
                if (activity.getClass() == LiveMasterCommonActivity.class) {
                    mPkView.getRoomToken(imMsg32);
                } else if (imMsg32.getActor1UserID() == Integer.parseInt(selfid) || imMsg32.getActor2UserID() == Integer.parseInt(selfid)) {
                    mPkView.getRoomToken(imMsg32);
                }

                nowIMMsg32 = imMsg32;
                // Called only when the activity is exactly LiveAduCommonActivity; subclasses do
                // not match getClass().
                if (activity.getClass() == LiveAduCommonActivity.class) {
                    ((LiveAduCommonActivity) activity).setCloseOther(nowIMMsg32);
                }
                break;
            case 11:
            //连麦或PK拒绝
            case 21:
                popupWindowRefause(activity, imMsg32);
                break;
            case 12:
            //连麦或PK结束
            case 22:
                // Clears the PK flag on the helper and on mPkView before any view work starts.
                nowIsPk = false;
                mPkView.setNowIsPk(nowIsPk);
                hasOver = true;
                mPkView.ivChatRoomComHuiFu(rllmThemeParent);
                // The master activity always calls stopCon. The audience activity calls stopCon
                // only when self is actor1 of a common end (12), and stopConAll in every other
                // case.
                if (activity.getClass() == LiveMasterCommonActivity.class) {
                    ((LiveMasterCommonActivity) activity).stopCon();
                    mPkView.setAcBannerVisibility(View.VISIBLE);
                }else if (activity.getClass() == LiveAduCommonActivity.class) {
                    mPkView.setAcBannerVisibility(View.VISIBLE);
                   if(imMsg32.getActor1UserID() == Long.parseLong(selfid) && imMsg32.getType()==12){
                       ((LiveAduCommonActivity) activity).stopCon();
                   }else {
                       ((LiveAduCommonActivity) activity).stopConAll();
                   }
                }
                nowIMMsg32 = null;
                // Only a PK end resets the PK views. A common end hides only the popups and the
                // notice below.
                if (imMsg32.getType() == 22) {
                    pkUIReset();
                }
                // Cancels a start countdown that is still running and puts lianAftertime back to 5
                // for the next session.
                if (daojishizhong) {
                    popupHander.removeCallbacksAndMessages(null);
                    daojishizhong = false;
                    lianAftertime = 5;
                }
                ppWindowDismiss();
                if (rel_pk_notice != null) {
                    rel_pk_notice.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 设置pk条进度
     *
     * @param actor1incomeGold
     * @param actor2incomeGold
     */
    private void setProgressUi(long actor1incomeGold, long actor2incomeGold) {
        //这部分为ProgressBar更新的关键代
        if (drawMax == null) {
            // Loaded once and shared with pkUIReset, so the two drawables are not fetched again on
            // every score update.
            drawMax = DianjingApp.getInstance().getResources().getDrawable(R.drawable.progress_bar_horizontal_exp_max);
            draw = DianjingApp.getInstance().getResources().getDrawable(R.drawable.progress_bar_horizontal_exp);
        }
        // a is self's share in percent. For example, self 30 and other 70 give 30 / 100 * 100 =
        // 30. With a total of 0, the division gives NaN, which casts to 0, but the zero-total
        // branch below does not use it.
        int a = 0;
        long total = actor1incomeGold + actor2incomeGold;
        if (imMsg33.isActor1()) {
            tvLeftScore.setText(String.valueOf(actor1incomeGold));
            tvRightScore.setText(String.valueOf(actor2incomeGold));
            a = (int) ((actor1incomeGold * 1.0f / total) * 100);
        } else {
            tvLeftScore.setText(String.valueOf(actor2incomeGold));
            tvRightScore.setText(String.valueOf(actor1incomeGold));
            a = (int) ((actor2incomeGold * 1.0f / total) * 100);
        }
        if (total != 0) {
            // At 98 % or more, the bar switches to the max drawable. The new drawable copies the
            // old one's bounds so it draws at the same size.
            if (a >= 98) {
                drawMax.setBounds(pbLmPk.getProgressDrawable().getBounds());
                pbLmPk.setProgressDrawable(drawMax);
                // Setting 0 first makes the next setProgress a changed value, so the bar is
                // redrawn with the swapped drawable.
                pbLmPk.setProgress(0);
            } else {
                draw.setBounds(pbLmPk.getProgressDrawable().getBounds());
                pbLmPk.setProgressDrawable(draw);
                pbLmPk.setProgress(0);
            }
            pbLmPk.setProgress(a);
        } else {
            // A zero total shows an even 50/50 bar.
            pbLmPk.setProgress(50);
        }
    }

    /**
     * PK（或惩罚）剩下的时间：tvLmLeftTime 每秒走一次，格式同 caseMsg35；新的倒计时取代上一个。
     *
     * @param putime 秒
     */
    private void startLmCountdown(int putime) {
        if (lmTimer != null) {
            lmTimer.cancel();
        }
        // The long multiply keeps large second counts from overflowing. A putime of 0 or less ends
        // at once, and onFinish shows zero time.
        lmTimer = new CountDownTimer(putime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvLmLeftTime.setText(TransMillsToMinUtils.timeParse(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                tvLmLeftTime.setText(TransMillsToMinUtils.timeParse(0));
            }
        }.start();
    }

    /**
     * 请求连麦后服务器发回token后，判断主播/观众
     *
     * @param context
     * @param imMsg32
     */
    private void popupWindowAgree(final Context context, final IMMsg32 imMsg32) {
        // Shown to both sides once a request is accepted. Type 20 counts down to the PK start; any
        // other type counts down to the common session start.
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.invite_lianmai_dialog, null);
        ppWindowDismiss();
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Not touchable, so taps pass through while the countdown runs.
        popupWindow.setTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());// 要为popWindow设置一个背景才有效
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);    //计算大小
        int width = contentView.getMeasuredWidth();
        popupWindow.showAsDropDown(mIvLianMai, -width / 2 + mIvLianMai.getWidth() / 2, -mIvLianMai.getHeight() * 2);
        final TextView tv_sendName = (TextView) contentView.findViewById(R.id.tv_sendName);
       if (imMsg32.getType() == 20) {
            daojishizhong = true;
            // The first text shows the full lianAftertime (normally 5) before the first tick.
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.pk_start_time, lianAftertime));
            rllmThemeParent.setVisibility(View.VISIBLE);
            tv_startPK.setVisibility(View.VISIBLE);
            rel_pk_notice.setVisibility(View.VISIBLE);
            tv_pk_notice.setVisibility(View.VISIBLE);
            String msg33png = StringUtil.format(DianjingApp.getInstance(), R.string.one_one_pk, imMsg32.getActor1Nick(), imMsg32.getActor2Nick(), lianAftertime);
            tv_pk_notice.setText(msg33png);
            // In the master activity, the enter-other-room button stays hidden during the
            // countdown.
            if (activity.getClass() == LiveMasterCommonActivity.class) {
                rlEnterOtherRoom.setVisibility(View.GONE);
            }
            // The first tick comes one second later. Each tick repeats itself every second until
            // lianAftertime reaches 0.
            popupHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lianAftertime = lianAftertime - 1;
                    String pkStartTime = StringUtil.format(DianjingApp.getInstance(), R.string.pk_start_time, lianAftertime);
                    tv_sendName.setText(pkStartTime);
                    String sttr = StringUtil.format(DianjingApp.getInstance(), R.string.one_one_pk, imMsg32.getActor1Nick(), imMsg32.getActor2Nick(), lianAftertime);
                    tv_pk_notice.setText(sttr);
                    if (lianAftertime > 0) {
                        popupHander.postDelayed(this, 1000);
                    } else {
                        // Reset before the hasOver check, so the value is ready for the next
                        // session even when this one has already ended.
                        lianAftertime = 5;
                        popupWindow.dismiss();
                        // The popup is dismissed either way, but an ended session stops here
                        // before any conference or PK UI starts.
                        if (hasOver) {
                            return;
                        }
                        nowIsPk = true;
                        mPkView.setNowIsPk(nowIsPk);
                        mPkView.ivChatRoomComHuiFu(rllmThemeParent);
                        //开启涂朋会话,主播是一个会话，pk是一个会话
                        if (activity.getClass() == LiveMasterCommonActivity.class) {
                            ((LiveMasterCommonActivity) activity).startPKConference(imMsg32);
                        }else if (activity.getClass() == LiveAduCommonActivity.class) {
                            ((LiveAduCommonActivity) activity).startPKConference(false);
                        }
                        daojishizhong = false;
                        rllmThemeParent.setVisibility(View.VISIBLE);
                        rel_lianmaiTop.setVisibility(View.VISIBLE);
                        rl_bar_parent.setVisibility(View.VISIBLE);
                        rel_pk_notice.setVisibility(View.GONE);
                        tv_pk_notice.setVisibility(View.GONE);
                        tv_startPK.setVisibility(View.GONE);
                        setpkBottomUI();
                        // The PK timer runs for pktime minus the five seconds already used by this
                        // countdown.
                        startLmCountdown(imMsg32.getPktime() - 5);
                        String theme = String.format(DianjingApp.getInstance().getResources().getString(R.string.theme), imMsg32.getPksubject());
                        tvLmTheme.setText(theme);
                        // Drops any tick still queued on popupHander.
                        popupHander.removeCallbacksAndMessages(null);
                        //开始动画
                        final SimpleDraweeView sdvLmAnim = new SimpleDraweeView(context);
                        // A 500 x 300 px start animation is placed in the centre of the theme
                        // parent and removed after 67 * 20 = 1340 ms.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(500, 300);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        sdvLmAnim.setLayoutParams(layoutParams);
                        rllmThemeParent.addView(sdvLmAnim);
                        final WebpAnimate wat = new WebpAnimate(DianjingApp.getInstance());
                        wat.webpAnimateStartWithRes(DianjingApp.getInstance(), sdvLmAnim, R.drawable.lmstart067s);
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wat.stopWebpAnmi();
                                rllmThemeParent.removeView(sdvLmAnim);
                            }
                        }, 67 * 20);
                        // Every activity shows the other party's nick: actor2 when self is actor1,
                        // otherwise actor1. Only the master activity keeps the enter-other-room
                        // button hidden and unclickable.
                        if (activity.getClass() == LiveMasterCommonActivity.class) {
                            if (imMsg33.isActor1()) {
                                tvLmOtherName.setText(imMsg33.getActor2Nick());
                            } else {
                                tvLmOtherName.setText(imMsg33.getActor1Nick());
                            }
                            rlEnterOtherRoom.setClickable(false);
                            rlEnterOtherRoom.setVisibility(View.GONE);
                            mPkView.setAcBannerVisibility(View.GONE);
                        } else if (activity.getClass() == LiveAduCommonActivity.class) {
                            rlEnterOtherRoom.setVisibility(View.VISIBLE);
                            mPkView.setAcBannerVisibility(View.GONE);
                            if (imMsg33.isActor1()) {
                                tvLmOtherName.setText(imMsg33.getActor2Nick());
                            } else {
                                tvLmOtherName.setText(imMsg33.getActor1Nick());
                            }
                        } else if (activity.getClass() == LiveAduSingleActivity.class) {
                            rlEnterOtherRoom.setVisibility(View.VISIBLE);
                            mPkView.setAcBannerVisibility(View.GONE);
                            if (imMsg33.isActor1()) {
                                tvLmOtherName.setText(imMsg33.getActor2Nick());
                            } else {
                                tvLmOtherName.setText(imMsg33.getActor1Nick());
                            }
                        }
                        // After 500 ms, the PK flag and ivChatRoomComHuiFu are applied again.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nowIsPk = true;
                                mPkView.setNowIsPk(nowIsPk);
                                mPkView.ivChatRoomComHuiFu(rllmThemeParent);
                            }
                        }, 500);
                    }
                }
            }, 1000);
        } else {
            setpkBottomUI();
            rel_pk_notice.setVisibility(View.VISIBLE);
            tv_pk_notice.setVisibility(View.VISIBLE);
            rllmThemeParent.setVisibility(View.VISIBLE);
            String str = StringUtil.format(DianjingApp.getInstance(), R.string.com_start_time, imMsg32.getActor1Nick(), imMsg32.getActor2Nick(), lianAftertime);
            tv_pk_notice.setText(str);
            daojishizhong = true;
            tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.common_time, lianAftertime));
            // In the audience activity, page scrolling is turned off only when self is actor1.
            if (activity.getClass() == LiveAduCommonActivity.class) {
                if (imMsg32.getActor1UserID() == Long.parseLong(selfid)) {
                    ((LiveAduCommonActivity) activity).setViewPageScroll(false);
                }
            }
            popupHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lianAftertime = lianAftertime - 1;
                    tv_sendName.setText(StringUtil.format(DianjingApp.getInstance(), R.string.common_time, lianAftertime));
                    String str = StringUtil.format(DianjingApp.getInstance(), R.string.com_start_time, imMsg32.getActor1Nick(), imMsg32.getActor2Nick(), lianAftertime);
                    tv_pk_notice.setText(str);
                    if (lianAftertime > 0) {
                        popupHander.postDelayed(this, 1000);
                    } else {
                        // At zero, the theme area and the popup content are hidden before the
                        // hasOver check.
                        rllmThemeParent.setVisibility(View.GONE);
                        daojishizhong = false;
                        lianAftertime = 5;
                        popupWindow.dismiss();
                        contentView.setVisibility(View.GONE);
                        if (hasOver) {
                            return;
                        }
                        // The master activity always starts the common conference. The audience
                        // activity starts it only when self is actor1.
                        if (activity.getClass() == LiveMasterCommonActivity.class) {
                            ((LiveMasterCommonActivity) activity).startComConference(imMsg32);
                        } else if (activity.getClass() == LiveAduCommonActivity.class) {
                            if (imMsg32.getActor1UserID() == Long.parseLong(selfid)) {
                                tuPongHadLian = true;
                                //开启涂朋会话
                                ((LiveAduCommonActivity) activity).startComConference(imMsg32);
                            }
                        }
                        popupHander.removeCallbacksAndMessages(null);
                    }
                }
            }, 1000);

        }

    }

    /**
     * 重置PK界面
     */
    private void pkUIReset() {
        // Returns when no PK views have been looked up yet, for example before any session.
        if (rllmThemeParent == null) {
            return;
        }
        rllmThemeParent.setVisibility(View.GONE);
        rel_lianmaiTop.setVisibility(View.GONE);
        rl_bar_parent.setVisibility(View.GONE);
        rlEnterOtherRoom.setVisibility(View.GONE);
        llPkResult.setVisibility(View.GONE);
        rel_pk_notice.setVisibility(View.GONE);
        tv_pk_notice.setVisibility(View.GONE);
        rel_lian_sucess.setVisibility(View.GONE);
        rel_sucess_left.setVisibility(View.GONE);
        rel_sucess_right.setVisibility(View.GONE);
        if (drawMax == null) {
            drawMax = DianjingApp.getInstance().getResources().getDrawable(R.drawable.progress_bar_horizontal_exp_max);
            draw = DianjingApp.getInstance().getResources().getDrawable(R.drawable.progress_bar_horizontal_exp);
        }
        draw.setBounds(pbLmPk.getProgressDrawable().getBounds());
        pbLmPk.setProgressDrawable(draw);
        // Back to an even 50/50 bar with the normal drawable and both scores at 0.
        pbLmPk.setProgress(50);

        tvLeftScore.setText(String.valueOf(0));
        tvRightScore.setText(String.valueOf(0));
    }

    /**
     * 设置PK区域的大小和位置
     */
    private void setpkBottomUI() {
        // Integer steps: half the screen width at a 9:16 ratio. For example, a width of 1080 gives
        // 540, then 60, then 960 px high.
        int paramsHeight = (screenwidth) / 2 / 9 * 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenwidth, paramsHeight);
        int i = (int) Dp2PxUtils.dp2px(DianjingApp.getInstance(), 64);
        // Placed 64 dp below the status bar.
        layoutParams.topMargin = i + StatusBarHeightUtil.getStateBar3(DianjingApp.getInstance().getCurrentActivity());
        rllmThemeParent.setLayoutParams(layoutParams);
    }

    /**
     * Clearing both handlers and the PK timer keeps delayed countdowns and request timeouts from
     * touching views after destroy. deleteObservers detaches this helper from searchModel.
     */
    public void onDestroy() {
        if (popupHander != null) {
            popupHander.removeCallbacksAndMessages(null);
        }
        if (msg32Handler != null) {
            msg32Handler.removeCallbacksAndMessages(null);
        }
        if (lmTimer != null) {
            lmTimer.cancel();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupSelf != null && popupSelf.isShowing()) {
            popupSelf.dismiss();
        }
        if (popupWindowRefause != null && popupWindowRefause.isShowing()) {
            popupWindowRefause.dismiss();
        }
        searchModel.deleteObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        //进入对方主播的房间
        if (data instanceof RoomMsgFromListBean) {
            Intent intent = null;
            RoomMsgFromListBean roomMsgFromListBean = (RoomMsgFromListBean) data;
            String liveMode = roomMsgFromListBean.getLiveMode();

            // liveMode "1" with liveclass "1" opens LiveAduCommonActivity, with any other
            // liveclass LiveAduSingleActivity; any other liveMode, null included, opens
            // LiveAduComputerActivity.
            if ("1".equals(liveMode)) {
                String liveclass = roomMsgFromListBean.getLiveclass();
                if ("1".equals(liveclass)) {
                    intent = new Intent(activity, LiveAduCommonActivity.class);
                } else {
                    intent = new Intent(activity, LiveAduSingleActivity.class);
                }
            } else {
                intent = new Intent(activity, LiveAduComputerActivity.class);
            }
            // The room bean goes to the new activity as JSON under "roommsgFromList". The current
            // activity finishes before the new one starts.
            intent.putExtra("roommsgFromList", JsonUtil.toJson(data));
            mPkView.goToOhterRoom();
            activity.finish();
            activity.startActivity(intent);
        }
    }

    public List<IMMsg32> getRequestList() {
        // Returns the same list this helper adds to and removes from, not a copy.
        return imMsg32ListRequest;
    }
}
