/*
 * Dialog an audience member sees while a red packet is still counting down. It shows the remaining
 * time, and after two chained requests it also shows the largest packet amount, the rider card
 * validity and the rider picture. onCreateView starts the chain with getcode, which fetches a
 * server timestamp, signs it with the user id and hands the result to initData. The countdown view
 * is set up at once and runs independently of those requests. The close icon dismisses the dialog,
 * and onStop cancels the separate CountDownTimer if one exists.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetBagConditionBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.ui.widget.TimeTextView2;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;

import org.json.JSONObject;

/**
 * 红包倒计时期间观众看到的弹框
 */


public class CanNotGetRedDialog extends BaseAlertDialog<CanNotGetRedDialog> {
    private Context ctx;
    private long expiretime;
    private CountDownTimer countDownTimer1;
    private TimeTextView2 tvcount;
    private TextView tvRedNum;
    private ImageView ivRider;
    private ImageView ivclose;
    private TextView tvRiderTime;
    /**
     * Level data is read once, when the dialog is constructed; initData indexes its ride list to
     * pick the picture.
     */
    private GetLevelResBean getLevelResBean = ResourceUtils.getmResBean(); // 等级信息
    private String selfid;
    private int taskid;

    public CanNotGetRedDialog(Context context, long expiretime, int taskid, String selfid) {
        super(context);
        mIsPopupStyle = true;
        this.ctx = context;
        this.expiretime = expiretime;
        this.taskid = taskid;
        this.selfid = selfid;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.not_get_redpack_dialog, null);
        tvcount = (TimeTextView2) inflate.findViewById(R.id.tv_counttime);
        tvRedNum = (TextView) inflate.findViewById(R.id.tv_redbag_num);
        ivRider = (ImageView) inflate.findViewById(R.id.iv_rider);
        ivclose = (ImageView) inflate.findViewById(R.id.iv_no_red_close);
        tvRiderTime = (TextView) inflate.findViewById(R.id.tv_rider_time);
        getcode();
        long timestamp2 = System.currentTimeMillis();
        // expiretime is in seconds: it is scaled to milliseconds, the current time is subtracted,
        // and the difference is truncated to whole seconds. Example: 90,500 ms left gives count2 =
        // 90, so the view runs for 90,000 ms. A gap of less than one second past expiry truncates
        // to 0 and still takes the timer branch.
        long count2 = (expiretime * 1000 - timestamp2) / 1000;
        if (count2 < 0) {
            tvcount.setText(DianjingApp.getString2(R.string.try_again_later));
        } else {
            tvcount.setTimes(count2 * 1000);
            tvcount.run();
        }
        initOnClick();

        return inflate;
    }

    //进行异步请求
    private void initData(String code) {
        // The signed code is appended directly to the condition URL, followed by the task id. This
        // runs only from getcode's success path.
        String url = IpAddressContant.REDBAG_CONDITION_URL + code + "&taskid=" + taskid;
        new VolleyRequest(ctx, url, url)
                .request(new VolleyListenerImp<GetBagConditionBean>(ctx, GetBagConditionBean.class, DianjingApp.getString2(R.string.get_redbag_condition)) {
                    @Override
                    public void dataOk(GetBagConditionBean getBagConditionBean) {
                        String money = StringUtil.format(ctx, R.string.mei_front, getBagConditionBean.getResultData().getMaxRedpack());
                        tvRedNum.setText(money);
                        String timecount = StringUtil.format(ctx, R.string.validity_day, getBagConditionBean.getResultData().getRideValidTime());
                        tvRiderTime.setText(timecount);
                        int rideId = getBagConditionBean.getResultData().getRideId();
                        // Ids above zero are shifted down by one to index the ride list, so 3
                        // picks entry 2. An id of 0 is left as is and also picks entry 0.
                        if (rideId > 0) {
                            rideId = rideId - 1;
                        }
                        Glide.with(ctx).load(getLevelResBean.getRideLevelData().get(rideId).getPic_sta()).into(ivRider);

                    }
                });
    }
    //进行异步请求

    private void getcode() {
        String url = IpAddressContant.TIMESTAMP_URL;
        new VolleyRequest(ctx, url, url)
                .request(new VolleyListener() {
                    @Override
                    public void okResp(BaseResp resp) {
                        try {
                            // The response body must be JSON with a timestamp field. The string
                            // "selfid|timestamp" is MD5-hashed, trimmed and URL-encoded to form
                            // the code. A parse failure only logs the stack trace, so no condition
                            // request follows and the amount views stay as laid out.
                            String code = new JSONObject(resp.getS()).getString("timestamp");
                            String daimingwen = selfid + "|" + code;
                            String miwen = MD5Util.getMd5(daimingwen);
                            String s = UrlEncodeUtils.encode(miwen.trim());
                            initData(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onErrorResp(BaseResp resp) {
                        // A failed timestamp request shows a network error toast and skips the
                        // condition request as well.
                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.net_error));
                    }
                });
    }

    public void initOnClick() {
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds a one-second CountDownTimer from a fixed constant minus the current time in seconds.
     * Each tick writes into the given view through the can_get template, and the dialog is
     * dismissed when the timer ends. No timer is created when the difference is not positive.
     */
    private void startCountDown1(long expiretime, final TextView tvRedpackcdown) {
        int i = 1619089111;
        long timestamp = System.currentTimeMillis() / 1000;
        long count = (long) i - timestamp;
        if (count > 0) {
            countDownTimer1 = new CountDownTimer(count * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    String cc = TransMillsToMinUtils.timeParse(millisUntilFinished);
                    tvRedpackcdown.setText(StringUtil.format(ctx, R.string.can_get, cc));
                }

                public void onFinish() {
                    dismiss();
                }
            };
            countDownTimer1.start();
        }

    }


    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // countDownTimer1 is set only by startCountDown1, so the null check covers the case where
        // no timer was created.
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
    }
}
