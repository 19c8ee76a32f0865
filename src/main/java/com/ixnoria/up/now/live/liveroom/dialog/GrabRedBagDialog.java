/*
 * Red packet grab dialog with four panels: waiting to grab, amount won, a third result panel, and
 * a list of who got how much. The constructor takes absolute times. onCreateView binds the views
 * with ButterKnife and builds two countdowns: a start countdown that sets canGetRed and a close
 * countdown that dismisses the dialog; in step 1 it starts both and shows the first panel. A grab
 * tap calls the registered ClickListener, and the caller switches panels through onstep2 or
 * onstep3. showothergrab loads the list panel on a tap or on pull-to-refresh, and onStop unbinds
 * the views and cancels both timers.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GrabRedListBean;
import com.ixnoria.up.now.live.ui.adapter.GrabRVAdapter;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//展示抢红包的弹框


public class GrabRedBagDialog extends BaseAlertDialog<GrabRedBagDialog> implements View.OnClickListener {
    private Context ctx;
    /**
     * Only step 1 starts the timers and shows the first panel. Steps 2 and 3 do nothing in
     * onCreateView.
     */
    private int step;
    /**
     * Epoch-millisecond moment when grabbing opens, compared directly with
     * System.currentTimeMillis() in onCreateView.
     */
    private long countdown;
    private String redid;
    /**
     * Epoch-millisecond moment when the dialog closes on its own, unless a grab tap cancels the
     * close timer.
     */
    private long closetime;
    private String nick;
    private CountDownTimer timer;
    private CountDownTimer closetimer;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.iv_grabclose)
    ImageView ivGrabclose;
    @BindView(R.id.tv_dis_miss)
    TextView tvDisMIss;
    @BindView(R.id.tv_getgrab)
    TextView tvGetgrab;
    @BindView(R.id.tv_showothergrab)
    TextView tvShowothergrab;
    @BindView(R.id.tv_showothergrab3)
    TextView tvShowothergrab3;
    @BindView(R.id.tv_userid)
    TextView tvUserid;
    @BindView(R.id.rl_grabred1)
    RelativeLayout rlGrabred1;
    @BindView(R.id.tv_userid2)
    TextView tvUserid2;
    @BindView(R.id.tv_grabnum)
    TextView tvGrabnum;
    @BindView(R.id.rl_grabred2)
    RelativeLayout rlGrabred2;
    @BindView(R.id.tv_userid3)
    TextView tvUserid3;
    @BindView(R.id.rl_grabred3)
    RelativeLayout rlGrabred3;
    @BindView(R.id.tv_userid4)
    TextView tvUserid4;
    @BindView(R.id.tv_haveget)
    TextView tvHaveget;
    @BindView(R.id.tv_sun_accont)
    TextView tvSunAccont;
    @BindView(R.id.rv_getreduser)
    RecyclerView rvGetreduser;
    @BindView(R.id.rl_grabred4)
    RelativeLayout rlGrabred4;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.ll_grab_loading)
    LinearLayout llGrabLoading;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Becomes true when the start countdown finishes, or at creation if that time has already
     * passed. Until then a grab tap only shows a toast.
     */
    private boolean canGetRed = false;
    ClickListener clickListener;
    /**
     * Backing list for the adapter. It is cleared and refilled on every successful list load, so
     * repeated loads do not duplicate rows.
     */
    private final List<GrabRedListBean.ResultDataBean.ListBean> grabList;

    public GrabRedBagDialog(Context context, int step, long countdown, long closetime, String redid, String nick) {
        super(context);
        this.ctx = context;
        this.step = step;
        this.countdown = countdown;
        this.redid = redid;
        this.closetime = closetime;
        this.nick = nick;
        grabList = new ArrayList<>();
    }

    @Override
    public View onCreateView() {
        rootView = View.inflate(mContext, R.layout.dialog_grabredbag, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Example: a countdown 5,400 ms ahead gives a timer whose ticks show 5, 4 and so on,
        // because millisUntilFinished / 1000 truncates. A time at or before now unlocks grabbing
        // at once and no timer is built.
        long countm = countdown - System.currentTimeMillis();
        if (countm <= 0) {
            canGetRed = true;
            tvCountdown.setText(DianjingApp.getString2(R.string.start_grap));
        } else {
            timer = new CountDownTimer(countm, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCountdown.setText(StringUtil.format(ctx, R.string.s_front, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    canGetRed = true;
                    tvCountdown.setText(DianjingApp.getString2(R.string.start_grap));
                }
            };
        }
        long countm1 = closetime - System.currentTimeMillis();
        // An already passed close time dismisses the dialog from inside onCreateView and leaves
        // closetimer null; the later null checks allow for that.
        if (countm1 <= 0) {
            dismiss();
        } else {
            closetimer = new CountDownTimer(countm1, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvDisMIss.setText(StringUtil.format(ctx, R.string.s_front, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            };
        }
        onClickEnent();
        // Timers are started only here, so a dialog opened at step 2 or 3 has no running
        // countdowns even when they were built.
        switch (step) {
            case 1:
                if (timer != null) {
                    timer.start();
                }
                if (closetimer != null) {
                    closetimer.start();
                }
                rlGrabred1.setVisibility(View.VISIBLE);
                tvUserid.setText(nick);
                break;
            case 2:
                break;
            case 3:
                break;
        }
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh waits one second before reloading. showothergrab ends the
                // refresh on every response path that still has bound views.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showothergrab();
                    }
                }, 1000);
            }

            @Override
            public void onfinish() {
                super.onfinish();
            }
        });
        return rootView;
    }

    private void onClickEnent() {
        // Returning true consumes every touch on the loading overlay, so taps cannot reach the
        // views beneath it while a list request runs.
        llGrabLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @OnClick({R.id.ll_actiongrab, R.id.tv_showothergrab, R.id.tv_showothergrab3, R.id.iv_grabclose})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_grabclose:
                dismiss();
                break;
            case R.id.ll_actiongrab:
                // clickListener must be set through setClickListener before the grab area is
                // tapped after opening. Cancelling the close timer keeps the dialog up for the
                // result instead of letting it dismiss itself mid-grab.
                if (canGetRed) {
                    clickListener.click1(redid);
                    if (closetimer != null)
                        closetimer.cancel();
                } else {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.time_not_arrive));
                }


                break;
            case R.id.tv_showothergrab:
                showothergrab();
                break;
            case R.id.tv_showothergrab3:
                showothergrab();
                break;
        }
    }

    private void showothergrab() {
        // After onStop unbinds, ButterKnife sets the bound fields to null. This check, and the
        // matching ones in the callbacks, stop work on a dialog whose views are gone.
        if (llGrabLoading == null) {
            return;
        }
        llGrabLoading.setVisibility(View.VISIBLE);
        String url = IpAddressContant.GRAB_RED_LIST_URL + redid;
        new VolleyRequest(ctx, url, url)
                .request(new VolleyListener() {
                    @Override
                    public void okResp(BaseResp resp) {
                        if (llGrabLoading == null) {
                            return;
                        }
                        LogUtils.print("查看大家手气   " + resp.getS());
                        try {
                            // Only a resultCode of "Success" switches to the list panel. Any other
                            // code, a parse failure or a missing field hides the loading overlay,
                            // ends the refresh and shows the same data error toast.
                            GrabRedListBean grabRedListBean = (new Gson()).fromJson(resp.getS(), GrabRedListBean.class);
                            if (grabRedListBean.getResultCode().equals("Success")) {
                                rlGrabred1.setVisibility(View.GONE);
                                rlGrabred2.setVisibility(View.GONE);
                                rlGrabred4.setVisibility(View.VISIBLE);
                                llGrabLoading.setVisibility(View.GONE);
                                refreshLayout.finishRefresh();
                                GrabRedListBean.ResultDataBean.InfoBean info = grabRedListBean.getResultData().getInfo();
                                tvUserid4.setText(info.getSend_nickname());
                                tvHaveget.setText(StringUtil.format(ctx, R.string.had_get_all, info.getGetnumber(), info.getNumber()));
                                tvSunAccont.setText(StringUtil.format(ctx, R.string.all_price, info.getAmount()));
                                // The header shows the sender nickname, how many packets were
                                // taken out of the total number, and the total amount. The rows
                                // are then replaced and a fresh vertical adapter is set on each
                                // load.
                                grabList.clear();
                                grabList.addAll(grabRedListBean.getResultData().getList());
                                GrabRVAdapter.OnItemClickListener onItemClickListener = new GrabRVAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                    }
                                };
                                GrabRVAdapter grabRVAdapter = new GrabRVAdapter(ctx, grabList, onItemClickListener);

                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                rvGetreduser.setLayoutManager(linearLayoutManager);
                                rvGetreduser.setAdapter(grabRVAdapter);
                            } else {
                                llGrabLoading.setVisibility(View.GONE);
                                refreshLayout.finishRefresh();
                                ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.get_date_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            llGrabLoading.setVisibility(View.GONE);
                            refreshLayout.finishRefresh();
                            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.get_date_error));

                        }
                    }

                    @Override
                    public void onErrorResp(BaseResp resp) {
                        if (llGrabLoading == null) {
                            return;
                        }
                        llGrabLoading.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        //获取红包数据失败
                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.get_date_error));

                    }
                });

    }

    /**
     * Switches from the waiting panel to the amount panel, showing the nickname and num as given.
     */
    public void onstep2(String num) {
        rlGrabred1.setVisibility(View.GONE);
        rlGrabred2.setVisibility(View.VISIBLE);
        tvUserid2.setText(nick);
        tvGrabnum.setText(num);
    }

    /**
     * Hides the first two panels and shows the third, labelled with the nickname.
     */
    public void onstep3() {
        rlGrabred1.setVisibility(View.GONE);
        rlGrabred2.setVisibility(View.GONE);
        rlGrabred3.setVisibility(View.VISIBLE);
        tvUserid3.setText(nick);
    }

    /**
     * Receives the red packet id when a grab tap is accepted. The dialog itself sends no grab
     * request.
     */
    public interface ClickListener {
        void click1(String redId);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding nulls the view fields that showothergrab and its callbacks check. The timers
        // are cancelled so their ticks and finish no longer touch views or dismiss the dialog.
        unbinder.unbind();
        if (timer != null) {
            timer.cancel();
        }
        if (closetimer != null) {
            closetimer.cancel();
        }
    }
}
