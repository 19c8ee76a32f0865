/*
 * Shows a user's information card as a centered dialog, either inside a live room (the
 * seven-argument constructor, driven by a MsgCardBean carrying both users' role flags) or as a
 * display-only card (the four-argument constructor). show() runs a fixed sequence: the base
 * show(), then intitView binds views from mViewDelegate and applies role-based visibility, then
 * onclickEvent wires the buttons, then initData fetches the profile and medal list over HTTP and
 * fills the views in its callback. The medal list, its adapter and the detail panel are shared by
 * the adapter's item clicks and clickListener, which clears the selection when the outer layout is
 * tapped. Follow and unfollow swap the two buttons and update push tags and the performance
 * service's follow list.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnRoomCardClick;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.MsgCardBean;
import com.ixnoria.up.now.live.bean.PrivateChatConfig;
import com.ixnoria.up.now.live.bean.UserPopCardMsgBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.liveroom.dialog.OperatorListDialog;
import com.ixnoria.up.now.live.rongim.RongIMHelper;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.activity.FeedBackActivity;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.ui.delegate.MsgCardDeletage;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShowRoomMsgCardDialog extends DialogPresenter {

    long time;
    Context ctx;
    Activity activity;
    private ImageView popClose;             //关闭弹窗的 X
    private CustomRoundView ivheadview;    //头像
    RecyclerView recyclerView;
    private ImageView ivSex;                //性别
    private TextView nickname;              //昵称
    private TextView id;                    //ID
    private TextView local;                 //地域
    private TextView focusnum;              //关注数量
    private TextView fansnum;               //粉丝数量
    private TextView sendnum;               //送出数量
    private TextView report;                //举报
    private TextView atother;               //@ta
    private TextView sendgift;              //送礼物
    private TextView operator_anchor;       //操作主播
    private TextView btFocusother;           //关注
    private TextView btCancelother;          //取消关注
    private OnRoomCardClick onRoomCardClick;
    private String strNickname;
    /**
     * Set only by the room constructor and null on the display-only path, where intitView skips
     * VisOrInVis because mOnlyShow is true.
     */
    private MsgCardBean msgCardBean;
    private String smallPicUrl;
    private int isRobot;
    /**
     * Millisecond timestamp of entering the room, used only to compute the stay time sent with the
     * follow log.
     */
    private long enterRoomTime;

    /**
     * Compared with otherid when following, so the follow log is sent only for the current room's
     * anchor.
     */
    private String nowzhuboid;
    private String openstate;

    private boolean mOnlyShow;//只展示，隐藏举报、底部操作栏和关注按钮
    private LinearLayout ll_detail;
    private TextView tv_title;
    private TextView tv_medalDesc;
    private TextView tv_dmtime;
    private TextView tv_lightUpDay;
    private TextView tv_medalCountTxt;

    private CommRecycleAdapter<UserPopCardMsgBean.ResultHzBean> recycleAdapter;
    /**
     * Medal list from the profile response, reordered in place so lit medals come first; the
     * adapter, setdetial and clickListener all index this same list. It stays null until
     * initData's callback runs.
     */
    private List<UserPopCardMsgBean.ResultHzBean> resultHzBeanList;
    /**
     * Natural width of the follow button, measured once in intitView.
     */
    private int btwidth;
    /**
     * Level resources from ResourceUtils; its badge level data supplies the medal pictures.
     */
    private GetLevelResBean getLevelResBean;

    private String userid;
    private String otherid;
    private String roomid;
    private boolean isAdmin;
    private ConstraintLayout ll_out;

    /**
     * Room card: the viewer's id, the card owner's id, the room id and the owner's admin flag are
     * all copied out of msgCardBean, so it must be non-null.
     */
    public ShowRoomMsgCardDialog(Context context, Activity activity, OnRoomCardClick onRoomCardClick
            , MsgCardBean msgCardBean, String nowzhuboid, long enterRoomTime, String openstate) {
        super(context);
        time = System.currentTimeMillis();
        this.ctx = context;
        this.activity = activity;
        this.onRoomCardClick = onRoomCardClick;
        this.msgCardBean = msgCardBean;
        this.nowzhuboid = nowzhuboid;
        getLevelResBean = ResourceUtils.getmResBean();

        this.enterRoomTime = enterRoomTime;
        this.openstate = openstate;

        otherid = msgCardBean.getDesId();
        roomid = msgCardBean.getRoomId();
        userid = msgCardBean.getSelfId();
        isAdmin = msgCardBean.isDesIsAdmin();
    }

    /**
     * Display-only card: roomid, msgCardBean and onRoomCardClick stay null, and passing onlyShow
     * true hides the report link, the bottom bar and the follow button.
     */
    public ShowRoomMsgCardDialog(Context context, String userid, String otherid, boolean onlyShow) {
        super(context);
        time = System.currentTimeMillis();
        this.ctx = context;
        this.userid = userid;
        this.otherid = otherid;
        this.mOnlyShow = onlyShow;
        getLevelResBean = ResourceUtils.getmResBean();
    }

    /**
     * Order matters here: the views are bound before the listeners are set, and both happen before
     * initData, whose callback writes into those views.
     */
    @Override
    public void show() {
        super.show();
        intitView();
        onclickEvent();
        id.setText("ID: " + otherid);
        // Only non-zero ids below this bound trigger the profile request. For example "123456"
        // loads data, while "0" or "400000000" leave the card with just the ID text. otherid must
        // parse as a long.
        if (Long.parseLong(otherid) < 400000000 && Long.parseLong(otherid) != 0) {
            initData();
        }
    }

    private void initData() {
        // The selfid and otherid parameters are joined with '&', so they follow the query the base
        // URL already carries.
        String url = IpAddressContant.USER_POP_CARD_URL + "&selfid=" + userid + "&otherid=" + otherid;

        // Each field of the card is filled in dataOk, which uses only the first element of the
        // response's result data.
        new VolleyRequest(ctx, url, url).startRequest(new VolleyListenerImp<UserPopCardMsgBean>(ctx, UserPopCardMsgBean.class, DianjingApp.getString2(R.string.infomartion_card)) {
            @Override
            public void dataOk(UserPopCardMsgBean userPopCardMsgBean) {
                final UserPopCardMsgBean.ResultDataBean resultDataBean = userPopCardMsgBean.getResultData().get(0);
                // An exception in the avatar or medal setup is only logged; the VIP border,
                // nickname, counts, follow buttons and gender icon below still run.
                try {
                    String headImgUrl = resultDataBean.getAvatar();
                    GlideUtil.disPlayByUrl(ctx, headImgUrl, ivheadview, R.drawable.no_icon_tip2x);

                    // Tapping the avatar serializes the profile bean to JSON for the user info
                    // screen and then records the click.
                    ivheadview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUserInfo = JsonUtil.toJson(resultDataBean);
                            OtherMessageActivityNew.jumpToUserInfoActivity(ctx, strUserInfo, "video");
                            UserBehaviorUtils.sendChatvideoInformation(resultDataBean.getId());
                        }
                    });

                    // Stable partition with lit medals first. For lights A=0, B=1, C=0, D=1 the
                    // list becomes B, D, A, C. The response's own list is cleared and refilled, so
                    // the adapter receives that same object.
                    resultHzBeanList = userPopCardMsgBean.getResultHz();
                    // 已点亮的勋章排在前面
                    List<UserPopCardMsgBean.ResultHzBean> shanList = new ArrayList<>();
                    List<UserPopCardMsgBean.ResultHzBean> heiList = new ArrayList<>();
                    for (int i = 0; i < resultHzBeanList.size(); i++) {
                        if (resultHzBeanList.get(i).getIsLight() == 1) {
                            shanList.add(resultHzBeanList.get(i));
                        } else {
                            heiList.add(resultHzBeanList.get(i));
                        }
                    }
                    resultHzBeanList.clear();
                    resultHzBeanList.addAll(shanList);
                    resultHzBeanList.addAll(heiList);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // Captured as final so the adapter's convert can read it for every row.
                    final List<GetLevelResBean.BadgelevelDataBean> badgelevelData = getLevelResBean.getBadgelevelData();
                    recycleAdapter = new CommRecycleAdapter<UserPopCardMsgBean.ResultHzBean>(resultHzBeanList, ctx, R.layout.item_layout_dianliang) {

                        @Override
                        public void convert(final CommRecycleViewHolder holder, final UserPopCardMsgBean.ResultHzBean resultHzBean) {
                            // Without badge level data no medal can be drawn, so the whole card is
                            // dismissed on the first bind.
                            if (badgelevelData == null) {
                                dismiss();
                                return;
                            }
                            // Linear search for the badge whose level equals this medal's ID;
                            // unlit medals (isLight 0) get getPic and others getPic_l. The loop
                            // stops at the first match, and no match sets no image.
                            for (int i = 0; i < badgelevelData.size(); i++) {
                                GetLevelResBean.BadgelevelDataBean resBean = badgelevelData.get(i);
                                if (!resultHzBean.getMedalID().equals(resBean.getBadgelevel())) {

                                } else {
                                    if (resultHzBean.getIsLight() == 0) {
                                        holder.setImageRound(R.id.iv_dian1, resBean.getPic(), 999);
                                    } else {
                                        holder.setImageRound(R.id.iv_dian1, resBean.getPic_l(), 999);
                                    }
                                    break;
                                }
                            }

                            // The isVisOrGone flag marks the selected medal, and iv_up1 is its
                            // indicator.
                            if (resultHzBean.isVisOrGone()) {
                                holder.getView(R.id.iv_up1).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.iv_up1).setVisibility(View.GONE);
                            }
                            // A tap clears the flag on every medal, sets it on this one and
                            // rebinds, so at most one indicator shows; the detail panel then shows
                            // this row's medal.
                            holder.getView(R.id.iv_dian1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    for (int i = 0; i < resultHzBeanList.size(); i++) {
                                        resultHzBeanList.get(i).setVisOrGone(false);
                                    }
                                    resultHzBean.setVisOrGone(true);
                                    notifyDataSetChanged();
                                    ll_detail.setVisibility(View.VISIBLE);
                                    // The holder position indexes resultHzBeanList directly, which
                                    // holds because the adapter was built over that same list.
                                    setdetial(holder.getPos());
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(recycleAdapter);
                } catch (Exception e) {
                    LogUtils.log("exception  " + e.getMessage());
                }

                // VIP levels 1, 2 and 3 each get their own border color. Levels 0 and 4 keep the
                // red border that onclickEvent set earlier in show(), because this callback runs
                // later and only overrides it for those three levels.
                switch (Integer.parseInt(resultDataBean.getVip_level())) {
                    case 0:
                        break;
                    case 1:
                        ivheadview.setBorderColor(Color.parseColor("#ff2a2a"));
                        break;

                    case 2:
                        ivheadview.setBorderColor(Color.parseColor("#1e73ff"));
                        break;
                    case 3:
                        ivheadview.setBorderColor(Color.parseColor("#fffd5c"));
                        break;
                    case 4:
                        break;
                }
                strNickname = resultDataBean.getNickname();
                nickname.setText(strNickname);

                local.setText(resultDataBean.getLocation());
                focusnum.setText(resultDataBean.getFollow_total() + "");
                fansnum.setText(resultDataBean.getFans_total() + "");
                // The gold spent total is parsed as a long and then formatted with the English or
                // Chinese number style, depending on the app language.
                long userSend = Long.parseLong(resultDataBean.getGold_consume_total());

                if (AppLanguageUtils.isEn()) {
                    sendnum.setText(StringUtil.formatNumEnglish(userSend));
                } else {
                    sendnum.setText(StringUtil.formatNumChina(userSend));
                }

                // isfollow "0" means not yet followed: the follow button appears (only invisible
                // on a display-only card) and unfollow is gone. Any other value shows unfollow.
                if ("0".equals(resultDataBean.getIsfollow())) {
                    btFocusother.setVisibility(mOnlyShow ? View.INVISIBLE : View.VISIBLE);
                    btCancelother.setVisibility(View.GONE);
                } else {
                    btFocusother.setVisibility(View.INVISIBLE);
                    btCancelother.setVisibility(View.VISIBLE);
                }

                // On one's own card the follow button is hidden whatever isfollow says.
                if (userid.equals(otherid)) {
                    btFocusother.setVisibility(View.INVISIBLE);
                }

                // Gender "0" shows the girl icon; every other value shows the boy icon.
                if ("0".equals(resultDataBean.getGender())) {
                    ivSex.setImageResource(R.drawable.girl);
                } else {
                    ivSex.setImageResource(R.drawable.boy);
                }
            }
        });
    }

    /**
     * Fetches every view through the MsgCardDeletage cast; onclickEvent and initData dereference
     * these fields, so this must run first.
     */
    private void intitView() {
        recyclerView = ((MsgCardDeletage) mViewDelegate).get(R.id.recycleView);
        ivSex = ((MsgCardDeletage) mViewDelegate).get(R.id.iv_card_sex);
        popClose = ((MsgCardDeletage) mViewDelegate).get(R.id.iv_close_dialog);
        ivheadview = ((MsgCardDeletage) mViewDelegate).get(R.id.iv_card_headview);
        report = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_report);

        id = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_id);
        nickname = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_nicekname);
        local = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_local);

        focusnum = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_focus_num);
        fansnum = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_fans_num);
        sendnum = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_send_num);

        atother = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_atother);
        sendgift = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_sendgift);
        operator_anchor = ((MsgCardDeletage) mViewDelegate).get(R.id.operator_anchor);

        btFocusother = ((MsgCardDeletage) mViewDelegate).get(R.id.bt_pop_user_card_focus_other);
        btCancelother = ((MsgCardDeletage) mViewDelegate).get(R.id.bt_pop_user_card_cancel_focus_other);

        // Taps on the outer layout go to clickListener, which collapses an open medal detail
        // panel.
        ll_out = ((MsgCardDeletage) mViewDelegate).get(R.id.ll_out);
        ll_out.setOnClickListener(clickListener);

        ll_detail = ((MsgCardDeletage) mViewDelegate).get(R.id.ll_detail);
        // Measuring with UNSPECIFIED in both directions gives the button's natural size, free of
        // any parent constraint.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        btFocusother.measure(w, h);
        btwidth = btFocusother.getMeasuredWidth();

        tv_title = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_title);
        tv_medalDesc = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_MedalDesc);
        tv_dmtime = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_Dmtime);
        tv_lightUpDay = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_LightUpDay);
        tv_medalCountTxt = ((MsgCardDeletage) mViewDelegate).get(R.id.tv_MedalCountTxt);

        // INVISIBLE on the bottom bar and follow button keeps their space in the layout, while the
        // report link is removed with GONE.
        if (mOnlyShow) {
            report.setVisibility(View.GONE);
            ((MsgCardDeletage) mViewDelegate).get(R.id.rel_bottom).setVisibility(View.INVISIBLE);
            btFocusother.setVisibility(View.INVISIBLE);
        } else {
            VisOrInVis();
        }
    }

    /**
     * Later rules override earlier ones. For example, if viewer and target are both anchors and
     * the viewer is not official, the desIsAnchor rule hides the operator entry, but the
     * both-anchors block shows it again during a PK.
     */
    private void VisOrInVis() {
        String selfId = msgCardBean.getSelfId();
        // 是自己的名片
        if (selfId.equals(msgCardBean.getDesId())) {
            report.setVisibility(View.GONE);
            ((MsgCardDeletage) mViewDelegate).get(R.id.rel_bottom).setVisibility(View.INVISIBLE);
            btFocusother.setVisibility(View.INVISIBLE);
        }
        // 自己主播或官方或控管
        boolean sreIsAnchor = msgCardBean.isSreIsAnchor();
        boolean sreIsAdmin = msgCardBean.isSreIsAdmin();
        boolean sreIsGuangFang = msgCardBean.isSreIsGuanFang();
        // 对方主播或官方或控管
        boolean desIsAnchor = msgCardBean.isDesIsAnchor();
        boolean desIsAdmin = msgCardBean.isDesIsAdmin();
        boolean desIsGuangFang = msgCardBean.isDesIsGuanFang();

        // An official target's operator entry is hidden unless the viewer is an anchor.
        if (desIsGuangFang && !sreIsAnchor) {
            operator_anchor.setVisibility(View.GONE);
        }
        //对方是主播 但是自己不是官方
        if (desIsAnchor && !sreIsGuangFang) {
            operator_anchor.setVisibility(View.GONE);
        }
        //自己不是主播 不是管理 不是官方 vip等级为0
        if (!(msgCardBean.isSreIsGuanFang()
        ) && !(msgCardBean.isSreIsAnchor()
        ) && !msgCardBean.isSreIsAdmin() && msgCardBean.getMyVip() == 0) {
            operator_anchor.setVisibility(View.GONE);
        }

        //对方是主播和自己都是主播
        if (desIsAnchor && sreIsAnchor) {
            ((MsgCardDeletage) mViewDelegate).get(R.id.rel_bottom).setVisibility(View.VISIBLE);
            ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_atother).setVisibility(View.INVISIBLE);
            ((MsgCardDeletage) mViewDelegate).get(R.id.tv_card_sendgift).setVisibility(View.INVISIBLE);
            if (msgCardBean.isNowIsPk()) {
                operator_anchor.setVisibility(View.VISIBLE);
            } else {
                operator_anchor.setVisibility(View.GONE);
            }

        }

        // The private chat entry needs a non-null config that allows starting a chat, and it never
        // appears on one's own card.
        PrivateChatConfig privateChatConfig = RuntimeDataManager.getInstance().getPrivateChatConfig();
        if (privateChatConfig != null && privateChatConfig.canStartChat() && !TextUtils.equals(selfId, otherid)) {
            mViewDelegate.get(R.id.tv_card_rong_private).setVisibility(View.VISIBLE);
        } else {
            mViewDelegate.get(R.id.tv_card_rong_private).setVisibility(View.GONE);
        }
    }

    /**
     * pos must be a valid index into resultHzBeanList. The remaining time and the lit days each
     * fill a one-argument string resource.
     */
    private void setdetial(int pos){
        UserPopCardMsgBean.ResultHzBean resultHzBean = resultHzBeanList.get(pos);
        tv_title.setText(resultHzBean.getMedalName());
        tv_medalDesc.setText(resultHzBean.getMedalDesc());
        String remainedTime = StringUtil.format(ctx, R.string.remained_time, new Object[]{resultHzBean.getDmtime()});
        tv_dmtime.setText(remainedTime);
        tv_lightUpDay.setText(StringUtil.format(ctx, R.string.go_time, new Object[]{resultHzBean.getLightUpDay()}));
        tv_medalCountTxt.setText(resultHzBean.getMedalCountTxt());
    }

    /**
     * Sets a 2-width red avatar border as the default, which the VIP switch in initData may later
     * recolor.
     */
    private void onclickEvent() {

        ivheadview.setBorderWidth(2);
        ivheadview.setBorderColor(ctx.getResources().getColor(R.color.red));

        // Opens feedback with the target id and room id; roomid is null when the card was built
        // with the display-only constructor.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, FeedBackActivity.class);
                intent.putExtra("aimid", String.valueOf(otherid));
                intent.putExtra("roomid", roomid);
                ctx.startActivity(intent);

            }
        });

        // otherid is parsed to an int for the room callback, and the card closes afterwards.
        atother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRoomCardClick.onAtClick(Integer.parseInt(otherid), strNickname);
                dismiss();
            }
        });

        // Hands the same MsgCardBean to the operator list dialog and closes the card.
        operator_anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pk操作
                new OperatorListDialog(ctx, msgCardBean).show();
                dismiss();
            }
        });

        // The gift callback runs only while the socket client is connected, and otherwise a toast
        // is shown. The card closes either way.
        sendgift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Client.getClient().isConnected()) {
                    onRoomCardClick.OnSendGiftClick(Integer.parseInt(otherid), strNickname);
                } else {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.service_had_break));
                }
                dismiss();
            }
        });

        popClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btFocusother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On success the target is announced over the socket, the buttons swap, the target
                // id is added as a push tag and the follow list in the performance service gains
                // the target.
                VolleyListenerImp AddfocusListener = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.focus)) {

                    @Override
                    public void dataOk(LiveRoomFocusApiBean liveRoomfocusApiBean) {

                        // The socket call runs on a new thread so that the response callback does
                        // not wait for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Client.getClient().AuthorityOpera(300, Integer.parseInt(otherid), 8);
                            }
                        }).start();

                        btFocusother.setVisibility(View.INVISIBLE);
                        btCancelother.setVisibility(View.VISIBLE);
                        ToastUtils.showTaost(ctx, liveRoomfocusApiBean.getResultMsg());

                        HashSet<String> set = new HashSet<>();
                        set.add(String.valueOf(otherid));
                        JPushInterface.addTags(ctx, 100, set);
                        //性能服务添加关注列表
                        PerformanceServiceImp.addFocus(otherid);
                    }
                };
                // Only sends the request; the behavior log below runs immediately, before any
                // response arrives.
                HttpReqDataUtil.addFocus(ctx, AddfocusListener, userid, String.valueOf(otherid));

                // The follow event is logged only when otherid equals nowzhuboid. The stay time is
                // in whole seconds; entering 95,500 ms ago sends "95".
                if (otherid.equals(nowzhuboid)) {
                    UserBehaviorUtils.send_anchor_focus(nowzhuboid, String.valueOf((System.currentTimeMillis() - enterRoomTime) / 1000), "popup", openstate);
                }

            }
        });

        btCancelother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the follow path without a socket announcement: the buttons swap back,
                // the push tag is deleted and the target is removed from the performance service.
                VolleyListenerImp CancelfocusListener = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class) {

                    @Override
                    public void dataOk(LiveRoomFocusApiBean liveRoomfocusApiBean) {
                        btCancelother.setVisibility(View.GONE);
                        btFocusother.setVisibility(View.VISIBLE);
                        ToastUtils.showTaost(ctx, liveRoomfocusApiBean.getResultMsg());

                        HashSet<String> set = new HashSet<>();
                        set.add(String.valueOf(otherid));
                        JPushInterface.deleteTags(ctx, 100, set);
                        //性能服务删除关注
                        PerformanceServiceImp.removeFocus(otherid);
                    }

                };
                HttpReqDataUtil.cancelFocus(ctx, CancelfocusListener, userid, String.valueOf(otherid));
            }
        });

        // The private chat entry shares clickListener with the outer layout.
        mViewDelegate.setOnClickListener(clickListener, R.id.tv_card_rong_private);

    }

    /**
     * The ll_out branch acts only while the detail panel is visible. That state is reached only
     * through a medal tap, so resultHzBeanList and recycleAdapter are already set by then. The
     * private chat branch passes strNickname, which stays null until the profile response arrives.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_out:
                    if (ll_detail.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < resultHzBeanList.size(); i++) {
                            resultHzBeanList.get(i).setVisOrGone(false);
                        }
                        recycleAdapter.notifyDataSetChanged();
                        ll_detail.setVisibility(View.GONE);
                    }
                    break;

                case R.id.tv_card_rong_private:
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "room_information");
                    RongIMHelper.jumpToPrivateConversation(ctx, otherid, strNickname, bundle);
                    break;
            }
        }
    };

    /**
     * A ColorDrawable of 0 is fully transparent, so only the card layout is drawn, wrapped to its
     * content and centered.
     */
    @Override
    protected void initWindow() {
        Window window = getWindow();
        Drawable background = new ColorDrawable(0);
        window.setBackgroundDrawable(background);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        window.setAttributes(lp);
    }

    /**
     * Names MsgCardDeletage as the delegate type, which every mViewDelegate cast in this class
     * depends on.
     */
    @Override
    protected Class getDelegateClass() {
        return MsgCardDeletage.class;
    }


}
