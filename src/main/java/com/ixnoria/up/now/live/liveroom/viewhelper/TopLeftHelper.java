/*
 * Fills the live room's top-left anchor badge with an avatar, name, location, a coloured status
 * dot and a follow button, and handles taps on the avatar and the follow button. The constructor
 * stores the anchor data, then initView paints it and initClick wires the clicks; setLocation and
 * setmIVState refresh single parts later. Following goes through HttpReqDataUtil.addFocus, and on
 * success the button is hidden, the badge shrinks and the ClickListener is told.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class TopLeftHelper implements View.OnClickListener {
    private View view;
    private CustomRoundView customRoundView;
    private ImageView mIVState, iv_addFocus;
    private String anchorPic, zhuboName, location, selfId, masterId;
    private boolean hadFocus;
    private Context context;
    private int mCallingState;
    private TextView mTVLocation;
    ClickListener mClickListener;

    public TopLeftHelper(View view, String anchorPic, int callingState, String userName, String location, boolean hadFocus, String masterId) {
        this.view = view;
        this.context = view.getContext();
        this.anchorPic = anchorPic;
        this.zhuboName = userName;
        this.location = location;
        this.hadFocus = hadFocus;
        // Own user id from shared preferences, sent as the follower in addFocus.
        selfId = (String) SPUtils.get(context, UserInfoConstant.USER_ID, "");
        this.masterId = masterId;
        this.mCallingState = callingState;
        initView();
        initClick();

    }

    public View getView() {
        return view;
    }

    public void setLocation(String location) {
        this.location = location;
        mTVLocation.setText(location);
    }

    private void initClick() {
        iv_addFocus.setOnClickListener(this);
        customRoundView.setOnClickListener(this);
    }

    private void initView() {
        customRoundView = (CustomRoundView) view.findViewById(R.id.iv_videofloat_headview);
        mIVState = (ImageView) view.findViewById(R.id.iv_state);
        TextView tv_zhuboName = (TextView) view.findViewById(R.id.tv_zhubo_name);
        mTVLocation = (TextView) view.findViewById(R.id.tv_location);
        iv_addFocus = (ImageView) view.findViewById(R.id.iv_addFocus);
        GlideUtil.disPlayByUrl(view.getContext(), anchorPic, customRoundView);
        fillDateToIVState();
        tv_zhuboName.setText(zhuboName);
        mTVLocation.setText(location);
        if (hadFocus) {
            // When the user already follows, the button is hidden and the badge is 125dp wide;
            // otherwise it is 144dp, to fit the button.
            focus(iv_addFocus, View.GONE, 125);
        } else {
            focus(iv_addFocus, View.VISIBLE, 144);
        }
    }

    //主播状态
    private void fillDateToIVState() {
        // State 1 shows green, 3 shows yellow, and any other value, such as 2 or 0, shows red.
        if (mCallingState == 1) {
            mIVState.setImageResource(R.mipmap.dot_green);
        } else if (mCallingState == 3) {
            mIVState.setImageResource(R.mipmap.dot_yellow);
        } else {
            mIVState.setImageResource(R.mipmap.dot_red);
        }
    }

    /**
     * Stores the new state and repaints the dot at once.
     */
    public void setmIVState(int mCallingState) {
        this.mCallingState = mCallingState;
        fillDateToIVState();
    }

    /**
     * Sets the button's visibility and resizes the whole badge root to the given width by 38dp,
     * with a 24dp top margin and a 10dp left margin, each converted by dp2px. The params are
     * RelativeLayout ones, so they suit a RelativeLayout parent.
     */
    private void focus(ImageView iv_addFocus, int visibility, float width) {
        iv_addFocus.setVisibility(visibility);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(context, width), ScreenUtils.dp2px(context, 38));
        layoutParams.topMargin = ScreenUtils.dp2px(context, 24);
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 10);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_videofloat_headview:
                if (mClickListener != null) {
                    mClickListener.clickMasterHead();
                }
                break;
            case R.id.iv_addFocus:
                addFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to make selfId follow masterId. On success it toasts the server message,
     * hides the button and shrinks the badge, records the event and tells the listener. A failed
     * result only shows the toast, and an error response does nothing.
     */
    public void addFocus() {
        VolleyListener volleyListener = new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                if (baseResp.isSuccess()) {
                    ToastUtils.showTaost(context, baseResp.getResultMsg());
                    focus(iv_addFocus, View.GONE, 125);
                    PerformanceServiceImp.recordEvent(masterId);
                    if (mClickListener != null) {
                        mClickListener.focusOk();
                    }
                } else {
                    ToastUtils.showTaost(context, baseResp.getResultMsg());
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        };
        HttpReqDataUtil.addFocus(context, volleyListener, selfId, masterId);
    }

    public void setFocusListen(ClickListener clickListen) {
        mClickListener = clickListen;
    }

    /**
     * focusOk fires after a successful follow, and clickMasterHead fires when the avatar is
     * tapped.
     */
    public interface ClickListener {
        void focusOk();

        void clickMasterHead();
    }


}
