/*
 * Lets the user report a target user and room by ticking one or more of five reason boxes. The
 * submit button joins the labels of the checked boxes with "|" and rejects an empty selection. It
 * then signs the request and posts a FeedBackReq to the report URL, finishing the activity on
 * success. The title bar's right-hand label opens FeedBackNoticeActivity. aimid and roomid come
 * from the launching intent.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.okhttpbean.request.FeedBackReq;
import com.ixnoria.up.now.live.ui.activity.FeedBackNoticeActivity;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class FeedbackFragment extends TTBasedFragment {
    private View curView = null;
    private CheckBox checkBox01;
    private CheckBox checkBox02;
    private CheckBox checkBox03;
    private CheckBox checkBox04;
    private CheckBox checkBox05 = null;
    private Button btFeedback = null;
    /**
     * aimid is sent as the userid field, and both values are part of the sign.
     */
    private String aimid;
    private String roomid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same cached-view reuse as on first creation. The view is detached from any old parent so
        // it can be attached again.
        if (null != curView) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
            return curView;
        }
        aimid = getActivity().getIntent().getStringExtra("aimid");
        roomid = getActivity().getIntent().getStringExtra("roomid");
        curView = inflater.inflate(R.layout.fragment_feedback, topContentView);
        checkBox01 = (CheckBox) curView.findViewById(R.id.checkbox_01);
        checkBox02 = (CheckBox) curView.findViewById(R.id.checkbox_02);
        checkBox03 = (CheckBox) curView.findViewById(R.id.checkbox_03);
        checkBox04 = (CheckBox) curView.findViewById(R.id.checkbox_04);
        checkBox05 = (CheckBox) curView.findViewById(R.id.checkbox_05);
        btFeedback = (Button) curView.findViewById(R.id.bt_feedback_commit);
        initRes();
        initClickEvent();
        return curView;
    }

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tvTopCenter.setText(DianjingApp.getString2(R.string.report));
        // The right-hand title label is hidden by default in other screens, so it is made visible
        // and styled as white 12sp text here.
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(DianjingApp.getString2(R.string.report_need_kown));
        tvTopRight.setTextColor(Color.WHITE);
        tvTopRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedBackNoticeActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initClickEvent() {
        btFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason;
                // Checked reasons joined with "|"
                String resonreq = "";
                // Checked boxes append their localized label plus "|" in fixed order, 01 to 05.
                // For example, boxes 02 and 04 give the polity label, "|", the advert label, "|".
                if (checkBox01.isChecked()) {
                    reason = DianjingApp.getString2(R.string.sex);
                    resonreq = resonreq + reason + "|";
                }
                if (checkBox02.isChecked()) {
                    reason = DianjingApp.getString2(R.string.polity);
                    resonreq = resonreq + reason + "|";
                }
                if (checkBox03.isChecked()) {
                    reason = DianjingApp.getString2(R.string.in_copyright);
                    resonreq = resonreq + reason + "|";
                }
                if (checkBox04.isChecked()) {
                    reason = DianjingApp.getString2(R.string.advert);
                    resonreq = resonreq + reason + "|";
                }

                if (checkBox05.isChecked()) {
                    reason = DianjingApp.getString2(R.string.other);
                    resonreq = resonreq + reason + "|";
                }

                // With no box checked, the user gets a toast and no request is built or sent.
                if (checkBox01.isChecked() == false
                        && checkBox02.isChecked() == false
                        && checkBox03.isChecked() == false
                        && checkBox04.isChecked() == false
                        && checkBox05.isChecked() == false) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.at_last_one_reason));
                    return;
                }
                // Drops the trailing separator: "A|B|" becomes "A|B". The length check keeps
                // substring from failing on an empty string.
                if (resonreq.length() >= 1) {
                    resonreq = resonreq.substring(0, resonreq.length() - 1);
                }

                String url = IpAddressContant.REPORT_URL;
                long time = System.currentTimeMillis();
                // The reason string enters the sign through MD5Util.encode, while setClassX
                // receives it unencoded. The time string sent in the body must equal the time used
                // here.
                String sign = MD5Util.md5(aimid + roomid + MD5Util.encode(resonreq) + time + IpAddressContant.SIGN_SECRET);
                FeedBackReq feedBackReq = new FeedBackReq();
                feedBackReq.setAction("report");
                feedBackReq.setUserid(aimid);
                feedBackReq.setRoomid(roomid);
                feedBackReq.setClassX(resonreq);
                feedBackReq.setTime(String.valueOf(time));
                feedBackReq.setSign(sign);
                // Signkey and token are read from SPUtils with "" as the default when nothing is
                // stored.
                feedBackReq.setSignkey((String) SPUtils.get(getActivity(), UserInfoConstant.SIGN_KEY, ""));
                feedBackReq.setToken((String) SPUtils.get(getActivity(), UserInfoConstant.TOKEN, ""));

                VolleyRequest request = new VolleyRequest(getActivity(), url, url, feedBackReq);
                request.send(new VolleyListenerImp<ErrorBean>(getActivity(), ErrorBean.class,
                        DianjingApp.getString2(R.string.report)) {
                    @Override
                    public void dataOk(ErrorBean bean) {
                        ToastUtils.showTaost(getActivity(), bean.getResultMsg());
                        // The activity closes only from dataOk, so the checked boxes stay as they
                        // are if this callback does not run.
                        getActivity().finish();
                    }
                });
            }
        });
    }
}
