/*
 * Shows a live-room red-pack dialog with three claimable packs, a balance line, a marquee of other
 * users' claims, and a two-page pager with bag and friend views. onCreateView binds the views and
 * calls getcodeforredpack. That method fetches a server timestamp, signs it with the user id, and
 * passes the result to initData, which loads the room data and builds each slot's state and
 * countdown. Tapping a pack asks the socket Client for it on the executor, and refreshFromClient
 * applies the JSON reply. The three countdown timers and the EventBus registration live from
 * construction until onStop.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RoomRedPackBean;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.event.RedPack1;
import com.ixnoria.up.now.live.event.ShareSucess;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.adapter.RedBagFriendAdapter;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.ui.view.RedDialogBagView;
import com.ixnoria.up.now.live.ui.view.RedDialogFriendView;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Every slot-related field comes in threes: index 1, 2 and 3 match task_1..task_3, redType 1..3
 * and the second argument of Client.getRedPack. Any change to one slot must be mirrored in the
 * other two.
 */
public class RoomRedBagDialog extends BaseAlertDialog<RoomRedBagDialog> {

    /**
     * Each rlRedpackN is the tap target for slot N. rlMyRedPack opens the shop page with the
     * current pack count.
     */
    private RelativeLayout rlRedpack1, rlRedpack2, rlRedpack3, rlMyRedPack;
    private SimpleDraweeView sdvRedpack1, sdvRedpack2, sdvRedpack3;
    private ImageView ivRedpack1, ivRedpack2, ivRedpack3, ivRedpack1black, ivRedpack2black, ivRedpack3black;
    private TextView tvpacknum, tvRedpack1cdown, tvRedpack2cdown, tvRedpack3cdown;
    private Context ctx;

    /**
     * A single animator is shared by all three slots, so stopping it for one slot stops it for
     * whichever slot started it last.
     */
    private final WebpAnimate webpAnimate;
    private LinearLayout llBar;
    private RoomRedPackBean roomRedPackBean;
    /**
     * friendList is created here but nothing in this class reads or fills it. The friend page gets
     * its data straight from roomRedPackBean.
     */
    private final List<RoomRedPackBean.ResultDataBean.TaskDetailBean> friendList;
    private RecyclerView rvMyFriendsList = null;
    private RedBagFriendAdapter redBagFriendAdapter = null;
    /**
     * needGuide is set by the second constructor and cleared on every client reply in
     * refreshFromClient.
     */
    private boolean needGuide = false;
    private String selfid;
    private ExecutorService executorService;
    private GetLevelResBean getLevelResBean;
    /**
     * One timer per slot. Each startCountDownN cancels the previous timer before replacing it, so
     * a slot never has two timers writing to its label.
     */
    private CountDownTimer countDownTimer1, countDownTimer2, countDownTimer3;
    /**
     * These hold the last absolute expiry time, in seconds, that refreshFromClient received for
     * each slot. Zero means none has arrived yet, and the Re == 5 branch then falls back to the
     * task expiry from the loaded data.
     */
    private long nextgettime1, nextgettime2, nextgettime3;
    private TextView tvRedpack1get, tvRedpack2get, tvRedpack3get;
    private TextView tvRedpack1invite, tvRedpack2invite, tvRedpack3invite;
    private ViewPager viewpager;
    /**
     * Caches the pager page views by position, so a page that is destroyed and then instantiated
     * again gets back the same View instead of a new one.
     */
    private Map<Integer, View> map = new HashMap<>();
    private TextView tvTabFriend, tvTabBag;
    private RedDialogBagView redDialogBagView;
    /**
     * Holds the claim records copied from the latest loaded data. It is cleared and refilled on
     * each setScrollContent call.
     */
    private final List<RoomRedPackBean.ResultDataBean.ExchangeRecordsBean> scrollList;
    private TextView tvScroll;
    private TextView tvTips;

    /**
     * Stores the collaborators, creates the animator and lists, and registers with EventBus at
     * once. Sticky events posted earlier may therefore arrive before onCreateView has bound any
     * views.
     */
    public RoomRedBagDialog(Context context, String selfid, GetLevelResBean getLevelResBean, ExecutorService executorService) {
        super(context);
        this.ctx = context;
        this.selfid = selfid;
        this.executorService = executorService;
        this.getLevelResBean = getLevelResBean;
        webpAnimate = new WebpAnimate(context);
        friendList = new ArrayList<>();
        scrollList = new ArrayList<>();
        // Must be balanced by the unregister in onStop. Registering the same instance twice makes
        // EventBus throw, so each dialog instance should be constructed once and shown at most
        // until stopped.
        EventBus.getDefault().register(this);
    }

    /**
     * Does the same setup as the shorter constructor and also records needGuide. The client and
     * scene arguments are accepted but not stored.
     */
    public RoomRedBagDialog(Context context, Client client, String selfid, GetLevelResBean getLevelResBean, ExecutorService executorService,
                            boolean needGuide, String scene) {
        super(context);
        this.ctx = context;
        this.selfid = selfid;
        this.needGuide = needGuide;
        this.executorService = executorService;
        this.getLevelResBean = getLevelResBean;
        webpAnimate = new WebpAnimate(context);
        friendList = new ArrayList<>();
        scrollList = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    /**
     * Binds every view from my_red_bag_dialog and wires the close button and tab clicks. It then
     * starts the network chain that fills the dialog, so the pager adapter and slot listeners only
     * exist after that chain succeeds.
     */
    @Override
    public View onCreateView() {
        final View inflate = View.inflate(mContext, R.layout.my_red_bag_dialog, null);
        tvScroll = (TextView) inflate.findViewById(R.id.tv_scroll);
        tvTips = (TextView) inflate.findViewById(R.id.tv_redbagtips);

        rlRedpack1 = (RelativeLayout) inflate.findViewById(R.id.rl_redpack1);
        ivRedpack1 = (ImageView) inflate.findViewById(R.id.iv_redpack1);
        ivRedpack1black = (ImageView) inflate.findViewById(R.id.iv_redpack1_black);
        sdvRedpack1 = (SimpleDraweeView) inflate.findViewById(R.id.sdv_redpack1);
        tvRedpack1cdown = (TextView) inflate.findViewById(R.id.tv_redpack1_cdown);
        tvRedpack1get = (TextView) inflate.findViewById(R.id.tv_redpack1_get);
        tvRedpack1invite = (TextView) inflate.findViewById(R.id.tv_redpack1_invite);

        rlRedpack2 = (RelativeLayout) inflate.findViewById(R.id.rl_redpack2);
        ivRedpack2 = (ImageView) inflate.findViewById(R.id.iv_redpack2);
        ivRedpack2black = (ImageView) inflate.findViewById(R.id.iv_redpack2_black);
        sdvRedpack2 = (SimpleDraweeView) inflate.findViewById(R.id.sdv_redpack2);
        tvRedpack2cdown = (TextView) inflate.findViewById(R.id.tv_redpack2_cdown);
        tvRedpack2get = (TextView) inflate.findViewById(R.id.tv_redpack2_get);
        tvRedpack2invite = (TextView) inflate.findViewById(R.id.tv_redpack2_invite);

        rlRedpack3 = (RelativeLayout) inflate.findViewById(R.id.rl_redpack3);
        ivRedpack3 = (ImageView) inflate.findViewById(R.id.iv_redpack3);
        ivRedpack3black = (ImageView) inflate.findViewById(R.id.iv_redpack3_black);
        sdvRedpack3 = (SimpleDraweeView) inflate.findViewById(R.id.sdv_redpack3);
        tvRedpack3cdown = (TextView) inflate.findViewById(R.id.tv_redpack3_cdown);
        tvRedpack3get = (TextView) inflate.findViewById(R.id.tv_redpack3_get);
        tvRedpack3invite = (TextView) inflate.findViewById(R.id.tv_redpack3_invite);

        tvpacknum = (TextView) inflate.findViewById(R.id.tv_myredpack_num);

        rlMyRedPack = (RelativeLayout) inflate.findViewById(R.id.rl_my_rendpack_ticket);

        viewpager = (ViewPager) inflate.findViewById(R.id.red_view_pager);

        tvTabFriend = (TextView) inflate.findViewById(R.id.tv_red_dialog_friend);
        tvTabBag = (TextView) inflate.findViewById(R.id.tv_red_dialog_bag);
        final ImageView closeButton = (ImageView) inflate.findViewById(R.id.ivclose);
        llBar = (LinearLayout) inflate.findViewById(R.id.socket_bar);
        // Returning true consumes every touch on the loading bar. While it is visible, taps cannot
        // reach the packs or tabs beneath it.
        llBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The bag tab is page 0 and the friend tab is page 1, matching the positions in
        // pageAdapter.instantiateItem.
        tvTabBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(0);
                setBag();
            }
        });
        tvTabFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(1);
                setFriend();
            }
        });
        // The room data request needs a signed code, so the timestamp fetch runs first and
        // initData is only reached from its success callback.
        getcodeforredpack();
        return inflate;
    }

    /**
     * Loads the room red-pack data using the signed code and renders everything from it. The
     * adapter, page listener and slot click listeners are only attached once a response parses. If
     * the request fails, the slots keep their layout defaults and tapping them does nothing.
     */
    private void initData(final String time) {
        llBar.setVisibility(View.VISIBLE);
        // The code is appended directly to the base URL, so it must already be URL-encoded, which
        // getcodeforredpack does.
        final String url = IpAddressContant.ROOM_RED_PACK_URL + time;
        VolleyRequest request = new VolleyRequest(ctx, url, url);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                Log.i("roomredpack", resp.getS());
                LogUtils.log("房间红包 --  " + resp.getS());
                // The bar is hidden before parsing. Each failure path below hides it again as
                // well, so no outcome leaves it blocking input.
                llBar.setVisibility(View.GONE);
                try {
                    roomRedPackBean = new Gson().fromJson(resp.getS(), RoomRedPackBean.class);
                    // The adapter is set before the result code is checked, so the bag and friend
                    // pages are built even when the server reports a failure. An offscreen limit
                    // of 2 keeps both pages alive, because the count is only 2.
                    viewpager.setAdapter(pageAdapter);
                    viewpager.setOffscreenPageLimit(2);
                    viewpager.setCurrentItem(0);
                    setBag();
                    initViewPagerEvent();
                    // Status per task maps to slot state: 0 shows the invite button, 1 greys the
                    // slot and counts down to expiretime, and 2 makes it claimable. Any other
                    // status leaves the slot as the layout defines it.
                    if ("Success".equals(roomRedPackBean.getResultCode())) {
                        final int status1 = roomRedPackBean.getResultData().getTaskList().getTask_1().getStatus();
                        final int status2 = roomRedPackBean.getResultData().getTaskList().getTask_2().getStatus();
                        final int status3 = roomRedPackBean.getResultData().getTaskList().getTask_3().getStatus();
                        if (status1 == 0) {
                            notFinishMission(ivRedpack1black, sdvRedpack1, tvRedpack1cdown, tvRedpack1get, tvRedpack1invite);
                        } else if (status1 == 1) {
                            final long expiretime = roomRedPackBean.getResultData().getTaskList().getTask_1().getExpiretime();
                            canNotGetRedpack(ivRedpack1black, sdvRedpack1, tvRedpack1cdown, tvRedpack1get, tvRedpack1invite);
                            startCountDown1(expiretime, tvRedpack1cdown);
                        } else if (status1 == 2) {
                            canGetRedpack(ivRedpack1black, sdvRedpack1, tvRedpack1cdown, tvRedpack1get, tvRedpack1invite);
                        }

                        // Task 2 and task 3 expiry times are read into an int here and widened to
                        // long when passed to the countdown. Task 1's is read as long.
                        if (status2 == 1) {
                            final int expiretime = roomRedPackBean.getResultData().getTaskList().getTask_2().getExpiretime();
                            canNotGetRedpack(ivRedpack2black, sdvRedpack2, tvRedpack2cdown, tvRedpack2get, tvRedpack2invite);
                            startCountDown2(expiretime, tvRedpack2cdown);
                        } else if (status2 == 2) {
                            canGetRedpack(ivRedpack2black, sdvRedpack2, tvRedpack2cdown, tvRedpack2get, tvRedpack2invite);
                        } else if (status2 == 0) {
                            notFinishMission(ivRedpack2black, sdvRedpack2, tvRedpack2cdown, tvRedpack2get, tvRedpack2invite);
                        }

                        if (status3 == 1) {
                            final int expiretime = roomRedPackBean.getResultData().getTaskList().getTask_3().getExpiretime();
                            canNotGetRedpack(ivRedpack3black, sdvRedpack3, tvRedpack3cdown, tvRedpack3get, tvRedpack3invite);
                            startCountDown3(expiretime, tvRedpack3cdown);
                        } else if (status3 == 2) {
                            canGetRedpack(ivRedpack3black, sdvRedpack3, tvRedpack3cdown, tvRedpack3get, tvRedpack3invite);
                        } else if (status3 == 0) {
                            notFinishMission(ivRedpack3black, sdvRedpack3, tvRedpack3cdown, tvRedpack3get, tvRedpack3invite);
                        }

                        // The balance field arrives encoded and is decoded before parsing. A value
                        // that does not decode to a number throws into the catch below, which
                        // skips the rest of the rendering, including the click listeners.
                        double myredpack = Double.parseDouble(MD5Util.decode(roomRedPackBean.getResultData().getMyRedpack()));

                        // The balance is in hundredths. For example, a decoded 1250 becomes 12.5,
                        // which format2 renders as "12.50".
                        tvpacknum.setText(StringUtil.format(ctx, R.string.my_shuijing_mei, format2(myredpack / 100)));

                        setScrollContent();

                        // Click listeners are attached only on a successful load, so the packs
                        // cannot be tapped before the data they depend on exists.
                        initOnClick(roomRedPackBean);
                    } else {
                        // A non-success body is parsed again as ErrorBean only to show its
                        // message. The slots stay in their layout state.
                        Gson gson = new Gson();
                        ErrorBean errorBean = gson.fromJson(resp.getS(), ErrorBean.class);
                        ToastUtils.showTaost(ctx, errorBean.getResultMsg());
                        llBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    LogUtils.log("exception  " + e.getMessage());
                    e.printStackTrace();
                    llBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.net_error));
                llBar.setVisibility(View.GONE);
            }
        });
        if (this.needGuide) {

        }
    }

    /**
     * Builds one HTML string by concatenating a formatted line per claim record. Amounts are in
     * hundredths like the balance, so a redPack of "300" shows as "3.00".
     */
    private void setScrollContent() {
        scrollList.clear();
        scrollList.addAll(roomRedPackBean.getResultData().getExchangeRecords());
        String html = "";
        for (int i = 0; i < scrollList.size(); i++) {
            // A record whose redPack is not numeric throws here. That propagates into initData's
            // catch, so the click listeners for that load are never attached.
            html += StringUtil.format(ctx, R.string.success_get, scrollList.get(i).getNickname(), format2(Double.parseDouble(scrollList.get(i).getRedPack()) / 100));
        }
        tvScroll.setText(Html.fromHtml(html));
        tvScroll.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 走马灯效果需要设为此属性
        tvScroll.setHorizontallyScrolling(true);
        // The marquee only scrolls while the TextView has focus, which is why focus is requested
        // after the ellipsize and scrolling settings.
        tvScroll.requestFocus();
    }

    /**
     * Claimable state: hides the grey overlay, countdown and invite, shows the animated image and
     * the get label, and starts the shared animation on this slot's image.
     */
    private void canGetRedpack(ImageView black, SimpleDraweeView image, TextView cdown, TextView get, TextView invite) {
        black.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        cdown.setVisibility(View.GONE);
        get.setVisibility(View.VISIBLE);
        invite.setVisibility(View.GONE);
        webpAnimate.webpAnimateStartWithRes(ctx, image, R.drawable.hb_bg);
    }

    /**
     * Waiting state: shows the grey overlay and the countdown label only. It stops the shared
     * animation, which also stops it on any other slot that was animating.
     */
    private void canNotGetRedpack(ImageView black, SimpleDraweeView image, TextView cdown, TextView get, TextView invite) {
        black.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
        cdown.setVisibility(View.VISIBLE);
        get.setVisibility(View.GONE);
        invite.setVisibility(View.GONE);
        webpAnimate.stopWebpAnmi();
    }

    /**
     * Exhausted state: like the waiting state but with no countdown, used when the server reports
     * no next countdown after a claim.
     */
    private void NoRedpack(ImageView black, SimpleDraweeView image, TextView cdown, TextView get, TextView invite) {
        black.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
        cdown.setVisibility(View.GONE);
        get.setVisibility(View.GONE);
        invite.setVisibility(View.GONE);
        webpAnimate.stopWebpAnmi();
    }

    /**
     * expiretime is an absolute time in epoch seconds. The timer runs for the gap to now and ticks
     * each second. For example, an expiry 90 s ahead gives a 90000 ms timer whose labels count
     * down from the 90 s mark.
     */
    private void startCountDown1(long expiretime, final TextView textView) {
        long curTime = System.currentTimeMillis() / 1000;
        // If the expiry is already past, the period is zero or negative. CountDownTimer.start then
        // calls onFinish immediately, so the slot switches straight to claimable.
        long period = expiretime - curTime;
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        countDownTimer1 = new CountDownTimer(period * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = TransMillsToMinUtils.timeParse(millisUntilFinished);
                textView.setText(time);
            }

            @Override
            public void onFinish() {
                // When the wait ends, the slot becomes claimable locally without asking the server
                // again. onFinish always targets slot 1's views, whatever textView was passed in.
                canGetRedpack(ivRedpack1black, sdvRedpack1, tvRedpack1cdown, tvRedpack1get, tvRedpack1invite);
            }
        };
        countDownTimer1.start();
    }

    /**
     * Same as startCountDown1, but for slot 2's timer and views.
     */
    private void startCountDown2(long expiretime, final TextView textView) {
        long curTime = System.currentTimeMillis() / 1000;
        long period = expiretime - curTime;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        countDownTimer2 = new CountDownTimer(period * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = TransMillsToMinUtils.timeParse(millisUntilFinished);
                textView.setText(time);
            }

            @Override
            public void onFinish() {
                canGetRedpack(ivRedpack2black, sdvRedpack2, tvRedpack2cdown, tvRedpack2get, tvRedpack2invite);
            }
        };
        countDownTimer2.start();
    }

    /**
     * Same as startCountDown1, but for slot 3's timer and views.
     */
    private void startCountDown3(long expiretime, final TextView textView) {
        long curTime = System.currentTimeMillis() / 1000;
        long period = expiretime - curTime;
        if (countDownTimer3 != null) {
            countDownTimer3.cancel();
        }
        countDownTimer3 = new CountDownTimer(period * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = TransMillsToMinUtils.timeParse(millisUntilFinished);
                textView.setText(time);
            }

            @Override
            public void onFinish() {
                canGetRedpack(ivRedpack3black, sdvRedpack3, tvRedpack3cdown, tvRedpack3get, tvRedpack3invite);
            }
        };
        countDownTimer3.start();
    }

    /**
     * Task-not-done state: grey overlay plus the invite button, with no countdown or get label.
     */
    private void notFinishMission(ImageView black, SimpleDraweeView image, TextView cdown, TextView get, TextView invite) {
        black.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
        cdown.setVisibility(View.GONE);
        get.setVisibility(View.GONE);
        invite.setVisibility(View.VISIBLE);
        webpAnimate.stopWebpAnmi();
    }

    /**
     * Fetches the server's timestamp and builds the request code as the URL-encoded MD5 of selfid,
     * "|" and timestamp. Using the server's clock rather than the device's keeps the signature
     * tied to server time. A parse failure is only logged, and the dialog then stays unfilled.
     */
    private void getcodeforredpack() {
        String id = IpAddressContant.SERVER_TIMESTAMP_URL;
        VolleyRequest request = new VolleyRequest(ctx, id, id);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                try {
                    JSONObject jsonObject = new JSONObject(resp.getS());
                    String timestamp = jsonObject.getString("timestamp");
                    String sign = MD5Util.md5(selfid + "|" + timestamp);
                    sign = sign.trim();
                    // The trimmed digest is URL-encoded because initData concatenates it into the
                    // query without further escaping.
                    String code = UrlEncodeUtils.encode(sign);
                    initData(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.net_error));
            }
        });
    }

    /**
     * Opens the shop page with a URL from resources and the app-wide pack count, not the balance
     * shown in this dialog.
     */
    public void goMyInComWebActivity() {
        String url = DianjingApp.getString2(R.string.cry_shop);
        GoWebBrowserActivityUtil.jumpToCry_Shop(ctx, url, DianjingApp.getInstance().getRedPackNum());
    }

    /**
     * Attaches the tips, shop and per-slot claim listeners. It is called again on every successful
     * reload, and each call replaces the previous listeners, so they never stack.
     */
    public void initOnClick(RoomRedPackBean roomRedPackBean) {
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RedBagGonglueDialog(ctx).show();
            }
        });
        rlMyRedPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMyInComWebActivity();
            }
        });
        rlRedpack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar blocks further taps until refreshFromClient hides it. If the client
                // never replies, it stays up.
                llBar.setVisibility(View.VISIBLE);
                // The socket call runs on the shared executor so the network write stays off the
                // UI thread. The Thread object is only used as a Runnable here and is never
                // started itself.
                executorService.execute(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().getRedPack(16, 1);
                    }
                }));
            }
        });
        rlRedpack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBar.setVisibility(View.VISIBLE);
                executorService.execute(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().getRedPack(16, 2);
                    }
                }));
            }
        });
        rlRedpack3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBar.setVisibility(View.VISIBLE);
                executorService.execute(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().getRedPack(16, 3);
                    }
                }));
            }
        });
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }

    /**
     * Cancels all three countdowns so their callbacks stop touching views after the dialog stops,
     * then unregisters from EventBus. Sticky events therefore reach this instance only between
     * construction and stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        if (countDownTimer3 != null) {
            countDownTimer3.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rounds to exactly two decimals with HALF_UP and a zero before the point. For example, 0.4
     * becomes "0.40" and 12 becomes "12.00".
     */
    private static String format2(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(d);
    }

    /**
     * Applies a claim reply given as a JSON string. It always clears needGuide, hides the bar and
     * updates the balance, then branches on Re. Replies with any Re other than 0, 7 or 5 only
     * update the balance. Missing keys or bad JSON fall into the catch, which only hides the bar.
     */
    public void refreshFromClient(String result) {
        try {
            needGuide = false;
            llBar.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(result);
            double AfterRedPack = jsonObject.getDouble("AfterRedPack");
            final int redType = jsonObject.getInt("redType");
            int Re = jsonObject.getInt("Re");
            // AfterRedPack is in hundredths like the initial balance, so 875 shows as "8.75".
            tvpacknum.setText(StringUtil.format(ctx, R.string.my_shuijing_mei, format2(AfterRedPack / 100)));
            // Re 0 is the only branch that reads winType, NextCountDownTime and getRedPack, so
            // those keys may be absent in other replies without throwing.
            if (Re == 0) {
                int winType = jsonObject.getInt("winType");
                long nextCountDownTime = jsonObject.getLong("NextCountDownTime");
                String getRedPack = jsonObject.getString("getRedPack");

                new CanGetRedBagDialog(ctx, getRedPack, winType, getLevelResBean).show();
                // A next countdown of 0 marks the slot exhausted. Otherwise it is the slot's next
                // absolute expiry in epoch seconds, which drives a new countdown and is remembered
                // for the Re == 5 branch.
                if (nextCountDownTime == 0) {
                    switch (redType) {
                        case 1:
                            NoRedpack(ivRedpack1black, sdvRedpack1, tvRedpack1cdown, tvRedpack1get, tvRedpack1invite);
                            break;
                        case 2:
                            NoRedpack(ivRedpack2black, sdvRedpack2, tvRedpack2cdown, tvRedpack2get, tvRedpack2invite);
                            break;
                        case 3:
                            NoRedpack(ivRedpack3black, sdvRedpack3, tvRedpack3cdown, tvRedpack3get, tvRedpack3invite);
                            break;
                    }
                } else {
                    switch (redType) {
                        case 1:
                            canNotGetRedpack(ivRedpack1black, sdvRedpack1, tvRedpack1cdown, tvRedpack1get, tvRedpack1invite);
                            startCountDown1(nextCountDownTime, tvRedpack1cdown);
                            // The value is stored after the timer starts, so a later Re == 5 reply
                            // for this slot shows this newer expiry rather than the one from the
                            // initial load.
                            nextgettime1 = nextCountDownTime;
                            break;
                        case 2:
                            canNotGetRedpack(ivRedpack2black, sdvRedpack2, tvRedpack2cdown, tvRedpack2get, tvRedpack2invite);
                            startCountDown2(nextCountDownTime, tvRedpack2cdown);
                            nextgettime2 = nextCountDownTime;
                            break;
                        case 3:
                            canNotGetRedpack(ivRedpack3black, sdvRedpack3, tvRedpack3cdown, tvRedpack3get, tvRedpack3invite);
                            startCountDown3(nextCountDownTime, tvRedpack3cdown);
                            nextgettime3 = nextCountDownTime;
                            break;
                    }
                }


            } else if (Re == 7) {
                // Re 7 opens NotFinishMissionRedDialog for the slot. Dismissing it reruns the
                // whole timestamp-and-load chain, so slot states are rebuilt from the server
                // afterwards.
                switch (redType) {
                    case 1:
                        final NotFinishMissionRedDialog dialog1 = new NotFinishMissionRedDialog(ctx, 1, selfid, getLevelResBean);
                        dialog1.show();
                        // The listener is attached after show(). This still works because
                        // dismissal happens later, and each dismissal triggers a single reload.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                getcodeforredpack();
                            }
                        });
                        break;
                    case 2:
                        final NotFinishMissionRedDialog dialog2 = new NotFinishMissionRedDialog(ctx, 2, selfid, getLevelResBean);
                        dialog2.show();
                        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                getcodeforredpack();
                            }
                        });
                        break;
                    case 3:
                        final NotFinishMissionRedDialog dialog3 = new NotFinishMissionRedDialog(ctx, 3, selfid, getLevelResBean);
                        dialog3.show();
                        dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                getcodeforredpack();
                            }
                        });
                        break;
                }

            } else if (Re == 5) {
                // Re 5 shows CanNotGetRedDialog with the slot's remembered expiry. Before any Re 0
                // reply, that comes from the initial load, so if the load never succeeded,
                // roomRedPackBean is null and the catch swallows the failure.
                switch (redType) {
                    case 1:
                        if (nextgettime1 == 0) {
                            nextgettime1 = roomRedPackBean.getResultData().getTaskList().getTask_1().getExpiretime();
                        }
                        CanNotGetRedDialog canNotGetRedDialog1 = new CanNotGetRedDialog(ctx, nextgettime1, redType, selfid);
                        canNotGetRedDialog1.show();
                        break;
                    case 2:
                        if (nextgettime2 == 0) {
                            nextgettime2 = roomRedPackBean.getResultData().getTaskList().getTask_2().getExpiretime();
                        }
                        CanNotGetRedDialog canNotGetRedDialog2 = new CanNotGetRedDialog(ctx, nextgettime2, redType, selfid);
                        canNotGetRedDialog2.show();
                        break;
                    case 3:
                        if (nextgettime3 == 0) {
                            nextgettime3 = roomRedPackBean.getResultData().getTaskList().getTask_3().getExpiretime();
                        }
                        CanNotGetRedDialog canNotGetRedDialog3 = new CanNotGetRedDialog(ctx, nextgettime3, redType, selfid);
                        canNotGetRedDialog3.show();
                        break;
                }
            }
        } catch (Exception e) {
            llBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so the latest RedPack event is delivered again on registration. The value is
     * inserted as given, without the divide-by-100 and formatting used elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRedPack(RedPack redPack) {
        String format = StringUtil.format(ctx, R.string.my_shuijing_mei, redPack.getRedPack());
        tvpacknum.setText(format);
    }

    /**
     * Opens a bag entry by id once the bag page exists. Before the pager builds page 0, the event
     * is ignored. Any exception from openBag is swallowed, so a bad id leaves the dialog
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRedPack(RedPack1 redPack) {
        if (redDialogBagView != null) {
            try {
                redDialogBagView.openBag(redPack.getRedPackId());
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Uses reflection on TabLayout's private mTabStrip to reach the tab container. It then gives
     * every tab an equal weight with the given side margins, converted from dip using the system
     * display metrics. At density 3.0, for example, leftDip 10 becomes 30 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip evenly. Resetting the padding first means
            // only the margins control the gap between tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * Exactly two pages: 0 is the bag view and 1 is the friend view. Both are built from
     * roomRedPackBean, so the adapter must not be set before that field is filled.
     */
    PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Pages are created once and then reused from the map. Later reloads do not rebuild
            // them with new data, although initData sets the adapter again.
            if (map.get(position) == null) {
                switch (position) {
                    case 0:
                        redDialogBagView = new RedDialogBagView(ctx, roomRedPackBean, selfid);
                        map.put(position, redDialogBagView.getView());
                        break;
                    case 1:
                        RedDialogFriendView redDialogFriendView = new RedDialogFriendView(ctx, roomRedPackBean, getLevelResBean);
                        map.put(position, redDialogFriendView.getView());
                        break;
                }
            }
            // destroyItem has already removed the view from the container, so re-adding the cached
            // view does not leave it with two parents.
            container.addView(map.get(position));
            return map.get(position);
        }
    };

    /**
     * Gives the friend tab the first color and the bag tab the second. setBag is its mirror, and
     * together they keep exactly one tab in the first color.
     */
    public void setFriend() {
        tvTabFriend.setTextColor(Color.parseColor("#ff386f"));
        tvTabBag.setTextColor(Color.parseColor("#666666"));
    }

    public void setBag() {
        tvTabFriend.setTextColor(Color.parseColor("#666666"));
        tvTabBag.setTextColor(Color.parseColor("#ff386f"));
    }

    /**
     * Keeps the tab colors in sync when the user swipes instead of tapping a tab.
     */
    private void initViewPagerEvent() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    setBag();
                } else if (i == 1) {
                    setFriend();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Lets the bag page release its text view when the dialog leaves the window. This happens only
     * if page 0 was built.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (redDialogBagView != null) {
            redDialogBagView.destroyTextView();
        }
    }

    /**
     * Receives sticky ShareSucess events while registered and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void shareSuccess(ShareSucess sucess) {

    }
}
