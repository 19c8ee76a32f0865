/*
 * Shows a centred popup card with another user's profile, built from the one-to-one anchor info
 * request, and lets the viewer follow or unfollow, report, send a gift, start a call or open a
 * private chat. The caller builds the card and then calls showPop, which inflates the layout,
 * binds views and click handlers, and fires initData when the id passes a numeric check. The
 * response fills the profile fields and two horizontal lists: medals, lit ones first, and labels.
 * Tapping a medal raises the medal strip and opens a detail panel, and a tap on the outer layout
 * closes it again. While the card is open the host activity's window is dimmed to half opacity,
 * and full opacity comes back on dismiss.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.CardClick;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.PrivateChatConfig;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.liveroom.activity.LiveState;
import com.ixnoria.up.now.live.okhttpbean.response.OneToOneAnchorInfo;
import com.ixnoria.up.now.live.rongim.RongIMHelper;
import com.ixnoria.up.now.live.ui.activity.FeedBackActivity;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds a single popup per showPop call. All view fields stay null until showPop inflates the
 * layout, so none of the private helpers may run before it.
 */
public class ShowSingleMsgCard {

    private LinearLayout ll_detail;
    private TextView sendgift;
    private TextView sendnum;
    private TextView id;
    private TextView nickname;
    private TextView local;
    private TextView focusnum;
    private TextView btFocusother;
    private TextView btCancelother;
    private TextView fansnum;
    private TextView report;
    private RelativeLayout popClose;
    private ImageView ivSex;
    private View popView;
    /**
     * Horizontal medal strip. It uses resultHzBeanList as its adapter data, and setVisOrGone
     * resizes it.
     */
    RecyclerView recyclerView;
    private TextView manifesto;
    private TextView mAge;
    private RecyclerView mRecyclerViewLabel;
    private PopupWindow popupWindow;
    private ImageView ivheadview;
    Context ctx;
    private String strNickname;
    private View view;
    /**
     * Id of the user shown on the card. It is parsed as a long in showPop and as an int for
     * gifting, so it must be numeric.
     */
    private String otherid;
    /**
     * Id of the viewing user, sent as selfid and compared with otherid to decide whether the
     * private chat entry is shown.
     */
    private String userid;
    private CommRecycleAdapter<OneToOneAnchorInfo.ResultHzBean> recycleAdapter;
    private LinearLayout ll_out;
    private TextView tv_title;
    private TextView tv_medalDesc;
    private TextView tv_dmtime;
    private TextView tv_lightUpDay;
    private TextView tv_medalCountTxt;
    private CardClick onRoomCardClick;
    private TextView tv_call;
    /**
     * Call state of the shown user, compared against LiveState values when the call button is
     * tapped.
     */
    private int mState;
    /**
     * Always equal to otherid. It is set in the constructor and sent as the roomid extra with a
     * report.
     */
    private String roomid;


    /**
     * Only stores its arguments and reads the shared level resource bean. No view work happens
     * until showPop.
     */
    public ShowSingleMsgCard(Context ctx, Activity activity, View v, CardClick onRoomCardClick,String userId,String otherid,
                             int mState) {
        this.ctx = ctx;
        view = v;
        mActivity = activity;
        this.onRoomCardClick = onRoomCardClick;
        this.getLevelResBean = ResourceUtils.getmResBean();

        this.otherid = otherid;
        roomid = otherid;
        userid = userId;
        this.mState = mState;

    }

    /**
     * Order matters here: the layout must be inflated before intitView and onclickEvent look up
     * views, and both must run before the popup is shown.
     */
    public void showPop() {
        popView = LayoutInflater.from(ctx).inflate(R.layout.usercard_single, null);
        // The final true makes the window focusable, so back presses and taps outside can dismiss
        // it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        intitView();

        onclickEvent();

        id.setText("ID: " + otherid);
        // Throws NumberFormatException if otherid is not numeric. Profile data is requested only
        // for ids below 400000000 and not zero; otherwise the card shows just the id line.
        if (Long.parseLong(otherid) < 400000000 && Long.parseLong(otherid) != 0) {
            initData();
        }

        // Input method and soft-input settings let the window resize if a keyboard appears while
        // the card is open.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.AnimPopwin);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


        //产生背景变暗效果
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling, so the
                // interceptor changes nothing.
                return false;
            }
        });
        // Dims the host activity window to half opacity. poponDismissListener restores it to 1
        // when the popup closes.
        backgroundAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.showTaost(ctx, "dissmiss");
            }
        });

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Fetches the shown user's profile and medals. Only a successful response is parsed and bound,
     * and error responses leave the card as first inflated.
     */
    private void initData() {

        // The base URL already carries a query string, so both ids are appended with "&".
        String url = IpAddressContant.ONE_TO_ONE_ANCHOR_INFO_URL + "&selfid=" + userid + "&otherid=" + otherid;
        new VolleyRequest(ctx, url, url).sendRequest(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                if (baseResp.isSuccess()) {
                    String json = baseResp.getS();
                    OneToOneAnchorInfo result = JsonUtil.fromJson(json, OneToOneAnchorInfo.class);
                    fillDateToView(result);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });

    }

    /**
     * Binds the profile response to the card. The try block covers the first element and the medal
     * list. Any exception there is logged, and binding stops only when no profile bean was ever
     * obtained.
     */
    private void fillDateToView(OneToOneAnchorInfo result) {


        try {
            // Only the first ResultData entry is used. An empty list throws here, and the catch
            // block then returns because resultDataBean is still null.
            resultDataBean = result.ResultData.get(0);
            String avatar_middle = resultDataBean.avatar_middle;
            GlideUtil.disPlayImageCircleByUrl(ctx, avatar_middle, ivheadview);
            // The avatar opens the user info screen with the profile bean as JSON. The click runs
            // after this method has finished, so it includes the LiveClass and isfollow values set
            // further down.
            ivheadview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherMessageActivityNew.jumpToUserInfoActivity(ctx, JsonUtil.toJson(resultDataBean), "video");

                    UserBehaviorUtils.send_user_home(4);
                }
            });
            // This keeps a reference to the response's own list rather than a copy, so the
            // reordering below changes it in place.
            resultHzBeanList = result.ResultHz;

            // Stable partition of medals: isLight == 1 goes first, everything else after, and each
            // group keeps its order. For example [A off, B on, C off] becomes [B, A, C].
            List<OneToOneAnchorInfo.ResultHzBean> on = new ArrayList<OneToOneAnchorInfo.ResultHzBean>();
            List<OneToOneAnchorInfo.ResultHzBean> off = new ArrayList<>();
            for (int i = 0; i < resultHzBeanList.size(); i++) {
                if (resultHzBeanList.get(i).isLight == 1) {
                    on.add(resultHzBeanList.get(i));
                } else {
                    off.add(resultHzBeanList.get(i));
                }
            }
            resultHzBeanList.clear();
            resultHzBeanList.addAll(on);
            resultHzBeanList.addAll(off);


            LinearLayoutManager liearLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(liearLayoutManager);
            // Badge art comes from the level resources read in the constructor and is matched to
            // each medal by its MedalID.
            final List<GetLevelResBean.BadgelevelDataBean> badgelevelData = getLevelResBean.getBadgelevelData();
            recycleAdapter = new CommRecycleAdapter<OneToOneAnchorInfo.ResultHzBean>(resultHzBeanList, ctx, R.layout.item_layout_dianliang) {
                @Override
                public void convert(final CommRecycleViewHolder holder, final OneToOneAnchorInfo.ResultHzBean resultHzBeanNext) {
                    // Linear scan for the first badge level equal to MedalID. isLight 0 shows the
                    // plain picture and any other value shows getPic_l. If nothing matches, the
                    // image is left unset.
                    for (int i = 0; i < badgelevelData.size(); i++) {
                        GetLevelResBean.BadgelevelDataBean badgelevelDataBean = badgelevelData.get(i);
                        if (resultHzBeanNext.MedalID.equals(badgelevelDataBean.getBadgelevel())) {
                            if (resultHzBeanNext.isLight == 0) {
                                holder.setImageRound(R.id.iv_dian1, badgelevelDataBean.getPic(), 999);
                            } else {
                                holder.setImageRound(R.id.iv_dian1, badgelevelDataBean.getPic_l(), 999);
                            }
                            break;
                        }
                    }
                    // Only the tapped medal has its flag set, so at most one item shows the iv_up1
                    // marker.
                    if (resultHzBeanNext.isVisOrGone()) {
                        holder.getView(R.id.iv_up1).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_up1).setVisibility(View.GONE);
                    }
                    holder.getView(R.id.iv_dian1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears every flag before setting the tapped one, which keeps the
                            // selection to a single medal. The full refresh then redraws the
                            // markers.
                            for (int i1 = 0; i1 < resultHzBeanList.size(); i1++) {
                                resultHzBeanList.get(i1).setVisOrGone(false);
                            }
                            resultHzBeanNext.setVisOrGone(true);
                            notifyDataSetChanged();
                            // The strip grows from 30dp to 40dp high while the detail panel is
                            // open.
                            setVisOrGone(true);
                            ll_detail.setVisibility(View.VISIBLE);
                            // The adapter position indexes resultHzBeanList, which is the same
                            // list as the adapter data, so the detail text matches the tapped
                            // medal.
                            setdetial(holder.getPos());
                        }
                    });
                }
            };

            recyclerView.setAdapter(recycleAdapter);

            // Starts in the collapsed 30dp height, with no medal selected.
            setVisOrGone(false);


        } catch (Exception e) {
            LogUtils.logError("exception  " + e.getMessage());
            if (resultDataBean == null) {
                return;
            }
        }

        Integer.parseInt(resultDataBean.vip_level);

        // Counts are concatenated with an empty string to become text. The sendnum view shows
        // connection_ratio.
        strNickname = resultDataBean.nickname;
        nickname.setText(strNickname);
        local.setText(resultDataBean.location);
        focusnum.setText(resultDataBean.follow_total + "");
        fansnum.setText(resultDataBean.fans_total + "");
        String gold_consume_total = resultDataBean.gold_consume_total;
        sendnum.setText(resultDataBean.connection_ratio);
        String is_follow = resultDataBean.is_follow;
        // These two fields are set on the bean so that the JSON passed to the user info screen
        // carries them.
        resultDataBean.LiveClass = "3";
        resultDataBean.isfollow = is_follow;
        // Per the original comment, "0" means not followed, so the follow button is shown. Any
        // other value shows the unfollow button.
        if (is_follow.equals("0")) {//未关注
            btFocusother.setVisibility(View.VISIBLE);
            btCancelother.setVisibility(View.GONE);
        } else {
            btFocusother.setVisibility(View.GONE);
            btCancelother.setVisibility(View.VISIBLE);
        }

        // Gender "0" gets the female icon, and every other value, including null, gets the male
        // icon.
        if ("0".equals(resultDataBean.gender)) {
            ivSex.setImageResource(R.mipmap.gender1v1_female);//female
        } else {
            ivSex.setImageResource(R.mipmap.gender1v1_male);//male
        }
        manifesto.setText(resultDataBean.manifesto);
        // Formats age into the my_age string resource using the activity as context.
        mAge.setText(StringUtil.format(mActivity, R.string.my_age, resultDataBean.age));
        fillDateToLabelRecyclerView(mRecyclerViewLabel, resultDataBean.label);

    }

    /**
     * Fills the label strip with each label's name. An empty list leaves the strip without an
     * adapter or layout manager.
     */
    private void fillDateToLabelRecyclerView(RecyclerView recyclerView, List<OneToOneAnchorInfo.ResultDataBean.LabelBean> label) {
        if (label.size() > 0) {
            LinearLayoutManager liearLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(liearLayoutManager);
            CommRecycleAdapter<OneToOneAnchorInfo.ResultDataBean.LabelBean> adapter = new CommRecycleAdapter<OneToOneAnchorInfo.ResultDataBean.LabelBean>(label, ctx, R.layout.item_label_text_3) {
                @Override
                public void convert(CommRecycleViewHolder holder, OneToOneAnchorInfo.ResultDataBean.LabelBean labelBean) {
                    holder.setText(R.id.tv, labelBean.name);
                }
            };
            recyclerView.setAdapter(adapter);

        }

    }

    /**
     * Profile of the shown user, set by fillDateToView and serialized when the avatar is tapped.
     */
    private OneToOneAnchorInfo.ResultDataBean resultDataBean;


    Activity mActivity;

    /**
     * Badge level pictures shared by the app, read from ResourceUtils when the card is built.
     */
    private GetLevelResBean getLevelResBean;
    /**
     * Medals in display order. The adapter, the medal click handler, the outer click handler and
     * setdetial all share this list.
     */
    private List<OneToOneAnchorInfo.ResultHzBean> resultHzBeanList;

    /**
     * Looks up all card views in popView, so it must run after inflation.
     */
    private void intitView() {
        recyclerView = (RecyclerView) popView.findViewById(R.id.recycleView);
        ivSex = (ImageView) popView.findViewById(R.id.iv_card_sex);
        popClose = (RelativeLayout) popView.findViewById(R.id.ll_room_card_pop_close);
        ivheadview = (ImageView) popView.findViewById(R.id.iv_card_headview);
        report = (TextView) popView.findViewById(R.id.tv_card_report);
        id = (TextView) popView.findViewById(R.id.tv_card_id);
        nickname = (TextView) popView.findViewById(R.id.tv_card_nicekname);
        local = (TextView) popView.findViewById(R.id.tv_card_local);
        focusnum = (TextView) popView.findViewById(R.id.tv_card_focus_num);
        fansnum = (TextView) popView.findViewById(R.id.tv_card_fans_num);
        sendnum = (TextView) popView.findViewById(R.id.tv_card_send_num);
        sendgift = (TextView) popView.findViewById(R.id.tv_card_sendgift);
        tv_call = (TextView) popView.findViewById(R.id.tv_call);

        btFocusother = (TextView) popView.findViewById(R.id.bt_pop_user_card_focus_other);
        btCancelother = (TextView) popView.findViewById(R.id.bt_pop_user_card_cancel_focus_other);

        ll_out = (LinearLayout) popView.findViewById(R.id.ll_out);

        // Taps on the outer layout go to clickListener, which closes an open medal detail panel.
        ll_out.setOnClickListener(clickListener);


        ll_detail = (LinearLayout) popView.findViewById(R.id.ll_detail);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        btFocusother.measure(w, h);

        tv_title = (TextView) popView.findViewById(R.id.tv_title);
        tv_medalDesc = (TextView) popView.findViewById(R.id.tv_MedalDesc);
        tv_dmtime = (TextView) popView.findViewById(R.id.tv_Dmtime);
        tv_lightUpDay = (TextView) popView.findViewById(R.id.tv_LightUpDay);
        tv_medalCountTxt = (TextView) popView.findViewById(R.id.tv_MedalCountTxt);
        manifesto = popView.findViewById(R.id.tv_signure);
        mRecyclerViewLabel = popView.findViewById(R.id.recycleView_label);
        mAge = popView.findViewById(R.id.tv_age);
        // Sets the private chat entry's visibility. onclickEvent attaches its click handler later.
        VisOrInVis();
    }

    /**
     * Shows the private chat entry only when a chat config exists, it allows starting a chat, and
     * the card is not the viewer's own. TextUtils.equals treats two nulls as equal.
     */
    private void VisOrInVis() {

        PrivateChatConfig privateChatConfig = RuntimeDataManager.getInstance().getPrivateChatConfig();

        if (privateChatConfig != null && privateChatConfig.canStartChat() && !TextUtils.equals(userid , otherid)) {
            popView.findViewById(R.id.tv_rong_im_access_single_roong).setVisibility(View.VISIBLE);
        }else {
            popView.findViewById(R.id.tv_rong_im_access_single_roong).setVisibility(View.GONE);
        }
    }

    /**
     * Both branches use a 200dp width and 50dp side margins. They differ only in height: 40dp when
     * a medal detail is open, 30dp otherwise.
     */
    private void setVisOrGone(boolean b) {
        if (b) {
            int widthDp = 200;
            int widthPx = ScreenUtils.dp2px(ctx, widthDp);
            int heiDp = 40;
            int heightPx = ScreenUtils.dp2px(ctx, heiDp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
            int leftMarginPx = ScreenUtils.dp2px(ctx, 50);
            layoutParams.leftMargin = leftMarginPx;

            int rightMarginPx = ScreenUtils.dp2px(ctx, 50);
            layoutParams.rightMargin = rightMarginPx;
            recyclerView.setLayoutParams(layoutParams);
        } else {
            int widthDp = 200;
            int widthPx = ScreenUtils.dp2px(ctx, widthDp);
            int heiDp = 30;
            int heightPx = ScreenUtils.dp2px(ctx, heiDp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
            int leftMarginPx = ScreenUtils.dp2px(ctx, 50);
            layoutParams.leftMargin = leftMarginPx;

            int rightMarginPx = ScreenUtils.dp2px(ctx, 50);
            layoutParams.rightMargin = rightMarginPx;
            recyclerView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Fills the detail panel from the medal at pos. Dmtime and LightUpDay are placed into the
     * remained_time and go_time string resources.
     */
    private void setdetial(int pos) {
        OneToOneAnchorInfo.ResultHzBean resultHzBeanNext = resultHzBeanList.get(pos);
        tv_title.setText(resultHzBeanNext.MedalName);
        tv_medalDesc.setText(resultHzBeanNext.MedalDesc);
        String format = StringUtil.format(ctx, R.string.remained_time, resultHzBeanNext.Dmtime);
        tv_dmtime.setText(format);
        tv_lightUpDay.setText(StringUtil.format(ctx, R.string.go_time, resultHzBeanNext.LightUpDay));
        tv_medalCountTxt.setText(resultHzBeanNext.MedalCountTxt);


    }

    /**
     * Shared handler for the outer layout and the private chat entry. It dispatches on the view
     * id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.ll_out:
                    // Acts only while the detail panel is visible. That can happen only after a
                    // medal tap, so recycleAdapter and resultHzBeanList are already set when they
                    // are used here.
                    if (ll_detail.getVisibility() == View.VISIBLE) {

                        // Undoes the medal selection: clears every flag, redraws the list, shrinks
                        // the strip back to 30dp and hides the panel.
                        for (int i = 0; i < resultHzBeanList.size(); i++) {
                            resultHzBeanList.get(i).setVisOrGone(false);
                        }
                        recycleAdapter.notifyDataSetChanged();
                        setVisOrGone(false);
                        ll_detail.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_rong_im_access_single_roong:
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "room_information");

                    // Opens a private conversation with the shown user. The "from" extra marks
                    // this card as the source.
                    RongIMHelper.jumpToPrivateConversation(ctx, otherid, strNickname, bundle);
                    break;
            }
        }
    };


    /**
     * Attaches the card's button handlers. The follow and unfollow handlers change the buttons
     * only after the server confirms.
     */
    private void onclickEvent() {
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, FeedBackActivity.class);
                // otherid is already a String, so valueOf returns the same text.
                intent.putExtra("aimid", String.valueOf(otherid));
                intent.putExtra("roomid", roomid);
                ctx.startActivity(intent);

            }
        });


        sendgift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Throws NumberFormatException if otherid exceeds the int range. The popup closes
                // once the callback returns.
                onRoomCardClick.OnSendGiftClick(Integer.parseInt(otherid), strNickname);
                popupWindow.dismiss();
            }
        });
        popClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //关注事件
        btFocusother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //关注接口调用
                VolleyListenerImp Listener = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.focus)) {

                    // Runs only after the follow request succeeds. It swaps the buttons, shows the
                    // server message, adds the shown user's id as a JPush tag with sequence 100,
                    // and records the event.
                    @Override
                    public void dataOk(LiveRoomFocusApiBean liveRoomFocusApi) {
                        btFocusother.setVisibility(View.GONE);
                        btCancelother.setVisibility(View.VISIBLE);
                        ToastUtils.showTaost(ctx, liveRoomFocusApi.getResultMsg());

                        //添加jpush标签
                        Set<String> set = new HashSet<String>();
                        set.add(String.valueOf(otherid));
                        JPushInterface.addTags(ctx, 100, set);

                        PerformanceServiceImp.recordEvent(otherid);
                    }

                };
                // The follow request goes through HttpReqDataUtil with the viewer as follower and
                // otherid as target.
                HttpReqDataUtil.addFocus(ctx,Listener,userid,String.valueOf(otherid));
            }
        });

        btCancelother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消关注接口调用
                VolleyListenerImp listenerImp = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class) {
                    // Mirrors the follow success path. It swaps the buttons back and removes the
                    // same JPush tag with sequence 100.
                    @Override
                    public void dataOk(LiveRoomFocusApiBean liveRoomFocusApi) {
                        btCancelother.setVisibility(View.GONE);
                        btFocusother.setVisibility(View.VISIBLE);
                        ToastUtils.showTaost(ctx, liveRoomFocusApi.getResultMsg());

                        //删除jpush标签
                        Set<String> set = new HashSet<String>();
                        set.add(String.valueOf(otherid));
                        JPushInterface.deleteTags(ctx, 100, set);

                        PerformanceServiceImp.recordEvent(otherid);
                    }
                };
                // The unfollow request uses the same id pair as the follow request.
                HttpReqDataUtil.cancelFocus(ctx,listenerImp,userid,String.valueOf(otherid));
            }
        });

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the shown user is on a call or away, the card shows a busy toast instead
                // of starting a call. The popup is dismissed in both branches.
                if (mState == LiveState.STATEPHONE || mState == LiveState.STATELEAVE) {
                    ToastUtils.showTaost(mActivity, DianjingApp.getString2(R.string.master_busy));
                    popupWindow.dismiss();
                } else {
                    // The callback may be null, in which case the call tap only closes the card.
                    if (onRoomCardClick != null) {
                        onRoomCardClick.onClickStartPhone();
                    }
                    popupWindow.dismiss();
                }
            }
        });

        // Attached here as well as in VisOrInVis, because intitView runs before this method.
        popView.findViewById(R.id.tv_rong_im_access_single_roong).setOnClickListener(clickListener);


    }

    /**
     * Sets the host activity window's alpha, which ranges from 0 to 1. The card passes 0.5 when
     * shown and 1 on dismiss.
     */
    public void backgroundAlpha(float v) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = v; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);

    }

    /**
     * 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full opacity. This is the dismiss listener that stays installed, because
            // showPop sets it last.
            backgroundAlpha(1f);
        }
    }

}
