/*
 * Holds references to the login screen's views, found once from a root view, and exposes grouped
 * operations on them. Callers can toggle the main login group, the recommendation group and the
 * logo independently. They can set images on three numbered login slots and attach a single click
 * listener to every clickable view. Since one listener serves all of those views, the handler has
 * to tell clicks apart by view id.
 */
package com.ixnoria.up.now.live.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;

/**
 * <pre>
 *     desc   : 专门将ac的ui控制与之分离
 * </pre>
 */
public class LoginDelegate {
    private ImageView mIvLoginTips;
    private ImageView mIvLoginRecommandbg;
    private ImageView mIvLoginFirst;
    private ImageView mIvLoginSecond;
    private ImageView mIvLoginThird;
    private View mLoginBg;
    private TextView mTvLoginTips;
    private TextView mTvOtherTips;
    private View mOtherLine1;
    private View mOtherLine2;
    private TextView mTvRecommandTips;
    /**
     * Looked up with the same id as mTvPrivacyTips, so both fields refer to the same view.
     */
    private View mPrivacy;
    private TextView mTvPrivacyTips;
    private TextView mTvVersion;
    private ImageView mIvLogo;

    /**
     * Every id must exist under rootView, because each lookup that finds nothing leaves its field
     * null and the setters below dereference every field without checks.
     */
    public LoginDelegate(View rootView) {
        mTvOtherTips = rootView.findViewById(R.id.tv_other_login_line);
        mTvLoginTips = rootView.findViewById(R.id.tv_login_tips);
        mTvRecommandTips = rootView.findViewById(R.id.tv_recomamnd_tips);
        mTvPrivacyTips = rootView.findViewById(R.id.text_user_privacy_clause_before);
        mTvVersion = rootView.findViewById(R.id.text_version);
        mLoginBg = rootView.findViewById(R.id.tv_login_phone_bg);
        mOtherLine1 = rootView.findViewById(R.id.other_login_line_1);
        mOtherLine2 = rootView.findViewById(R.id.other_login_line_2);
        mIvLoginTips = rootView.findViewById(R.id.iv_login_people);
        mIvLoginRecommandbg = rootView.findViewById(R.id.iv_weixin_command_bg);
        mIvLoginFirst = rootView.findViewById(R.id.login_from_position_1);
        mIvLoginSecond = rootView.findViewById(R.id.login_from_position_2);
        mIvLoginThird = rootView.findViewById(R.id.login_from_position_3);
        mIvLogo = rootView.findViewById(R.id.iv_icon);
        mPrivacy = rootView.findViewById(R.id.text_user_privacy_clause_before);
    }

    /**
     * The recommendation background, recommendation tips and logo are left out here and have their
     * own setters, so the groups can be shown independently.
     */
    public void setVisible(int visibility) {
        mTvOtherTips.setVisibility(visibility);
        mTvLoginTips.setVisibility(visibility);
        mTvPrivacyTips.setVisibility(visibility);
        mTvVersion.setVisibility(visibility);
        mLoginBg.setVisibility(visibility);
        mOtherLine1.setVisibility(visibility);
        mOtherLine2.setVisibility(visibility);
        mIvLoginTips.setVisibility(visibility);
        mIvLoginFirst.setVisibility(visibility);
        mIvLoginSecond.setVisibility(visibility);
        mIvLoginThird.setVisibility(visibility);
    }

    /**
     * This controls only the recommendation background and tips, so they can be shown or hidden
     * apart from the main login group.
     */
    public void setVisibleForRecommand(int visibility) {
        mIvLoginRecommandbg.setVisibility(visibility);
        mTvRecommandTips.setVisibility(visibility);
    }

    public void setVisibleForLogo(int visibility) {
        mIvLogo.setVisibility(visibility);
    }

    /**
     * The arguments map in order to positions 1, 2 and 3.
     */
    public void setLoginIcons(int resId1, int resId2, int resId3) {
        mIvLoginFirst.setImageResource(resId1);
        mIvLoginSecond.setImageResource(resId2);
        mIvLoginThird.setImageResource(resId3);
    }

    /**
     * The privacy view receives the listener twice through its two fields, and the second call
     * simply replaces the first with the same listener.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        mLoginBg.setOnClickListener(clickListener);
        mIvLoginFirst.setOnClickListener(clickListener);
        mIvLoginSecond.setOnClickListener(clickListener);
        mIvLoginThird.setOnClickListener(clickListener);
        mTvPrivacyTips.setOnClickListener(clickListener);
        mPrivacy.setOnClickListener(clickListener);
    }
}
