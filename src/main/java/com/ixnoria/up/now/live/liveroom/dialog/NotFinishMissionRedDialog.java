/*
 * Popup explaining why a red-packet task is not done yet. It compares the user's invite count and
 * rich level with the task's requirements and shows the reward size and a ride picture. Loading
 * takes two chained network calls that onCreateView starts. getcode fetches a server timestamp and
 * hashes it with the user id into a code, and initData uses that code plus the task id to fetch
 * the conditions and fill the views. If the timestamp request fails, nothing more is fetched and
 * the placeholder texts stay.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnoria.up.now.live.ui.dialog.MyIncomeShaeDialog;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import org.json.JSONObject;

public class NotFinishMissionRedDialog extends BaseAlertDialog<NotFinishMissionRedDialog> {
    private Context ctx;
    private int taskid;
    private String selfid;
    private TextView tvMyInvited;
    private TextView tvNeedInvited;
    private TextView tvMyRedLevel;
    private TextView tvNeedRedLevel;
    private TextView tvConRedNum;
    private TextView tvConRiderTime;
    private TextView tvRemark;
    private ImageView ivConRider;
    private ImageView ivClose;
    private LinearLayout ll_invite;
    /**
     * Holds the ride level list. initData indexes it by the adjusted ride id to pick the picture,
     * so it needs an entry at every index the server's ride ids lead to.
     */
    private GetLevelResBean getLevelResBean;

    public NotFinishMissionRedDialog(Context context, int taskid, String selfid, GetLevelResBean getLevelResBean)  {
        super(context);
        mIsPopupStyle = true;
        this.ctx = context;
        this.taskid = taskid;
        this.selfid = selfid;
        this.getLevelResBean = getLevelResBean;
    }


    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.not_finish_redpack_dialog, null);
        tvMyInvited = (TextView) inflate.findViewById(R.id.tv_my_invited);
        tvNeedInvited = (TextView) inflate.findViewById(R.id.tv_need_invited);
        tvMyRedLevel = (TextView) inflate.findViewById(R.id.tv_my_redbag_level);
        tvNeedRedLevel = (TextView) inflate.findViewById(R.id.tv_need_redbag_level);
        tvConRedNum = (TextView) inflate.findViewById(R.id.tv_con_redbag_num);
        tvConRiderTime = (TextView) inflate.findViewById(R.id.tv_con_rider_time);
        tvRemark = (TextView) inflate.findViewById(R.id.tv_need_invited_get);
        ivConRider = (ImageView) inflate.findViewById(R.id.iv_con_rider);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_nomission_close);
        ll_invite = (LinearLayout) inflate.findViewById(R.id.ll_invite);

        // Puts a preset reward text in place for task ids 1 to 3 while loading. Any other id keeps
        // the layout text until dataOk replaces it.
        switch (taskid) {
            case 1:
                tvConRedNum.setText(DianjingApp.getString2(R.string.mei_5));
                break;
            case 2:
                tvConRedNum.setText(DianjingApp.getString2(R.string.mei_10));
                break;
            case 3:
                tvConRedNum.setText(DianjingApp.getString2(R.string.mei_20));
                break;
        }
       // The request chain starts here, so the network calls begin as soon as the view is built,
       // before the dialog appears.
       getcode();
        initOnClick();
        return inflate;
    }

    private void initData(String code) {
        String baseUrl = IpAddressContant.BAG_CONDITION_URL;
        // The code is joined directly onto the base URL with no separator, and the task id follows
        // as a second query parameter.
        String taskUrl = baseUrl + code + "&taskid=" + taskid;
        //请求任务的可被条件
        new VolleyRequest(ctx, taskUrl, taskUrl).request(new VolleyListenerImp<GetBagConditionBean>(ctx, GetBagConditionBean.class, DianjingApp.getString2(R.string.get_redbag_condition)) {
            @Override
            public void dataOk(GetBagConditionBean o) {
                // The user's own count is colored and followed by the required count; for 2 of 5
                // invites this shows 2/5 with only the 2 highlighted.
                tvMyInvited.setText(Html.fromHtml("<font color='#ff8b36'>" + o.getResultData().getMyInviteMan() + "</font>/" + o.getResultData().getInviteMan()));
                String inviterFriends = StringUtil.format(ctx, R.string.invite_friend_num, new Object[]{o.getResultData().getInviteMan()});
                tvNeedInvited.setText(inviterFriends);
                tvMyRedLevel.setText(Html.fromHtml("<font color='#ff8b36'>" + o.getResultData().getMyRichLevel() + "</font>/" + o.getResultData().getRichLevel()));

                String onLevel = StringUtil.format(ctx, R.string.on_level, new Object[]{o.getResultData().getRichLevel()});
                tvNeedRedLevel.setText(onLevel);
                String maxBag = StringUtil.format(ctx, R.string.mei_front, new Object[]{o.getResultData().getMaxRedpack()});
                tvConRedNum.setText(maxBag);
                String rideValidTime = StringUtil.format(ctx, R.string.validity_day, new Object[]{o.getResultData().getRideValidTime()});
                tvConRiderTime.setText(rideValidTime);
                tvRemark.setText(o.getResultData().getRemark());//描述
                // The ride id is shifted down by one to index the level list, so id 3 reads entry
                // 2. An id of 0 is not shifted and also reads entry 0.
                int rideid = o.getResultData().getRideId();
                if (rideid > 0) {
                    rideid = rideid - 1;
                }
                //加载坐骑图片
                Glide.with(ctx).load(getLevelResBean.getRideLevelData().get(rideid).getPic_sta()).into(ivConRider);
            }
        });
    }

    private void getcode() {
        String baseUrl = IpAddressContant.TIMESTAMP_URL;
        String getRedBagCodeUrl = baseUrl;
        new VolleyRequest(ctx, getRedBagCodeUrl, getRedBagCodeUrl).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                try {
                    JSONObject jsonObject = new JSONObject(baseResp.getS());
                    String timestamp = jsonObject.getString("timestamp");
                    // The code is the MD5 of the user id and the timestamp joined by a bar. For id
                    // 42 and timestamp 12345 the hash input is "42|12345". The hash is trimmed and
                    // URL-encoded before it goes into the query.
                    String plainStr = selfid + "|" + timestamp;
                    String md5Str = MD5Util.md5(plainStr).trim();
                    String urlencode = UrlEncodeUtils.encode(md5Str);
                    initData(urlencode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }

    public void initOnClick() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ll_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share dialog on top without dismissing this one, so the task details
                // are still showing when the share dialog closes.
                MyIncomeShaeDialog myIncomeShaeDialog = new MyIncomeShaeDialog(ctx);
                myIncomeShaeDialog.show();
            }
        });
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }
}
