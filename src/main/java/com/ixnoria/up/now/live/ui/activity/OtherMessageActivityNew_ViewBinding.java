/*
 * Binds the views of an OtherMessageActivityNew layout to that activity's fields and routes clicks
 * on eight of them to its single onClick method. Both constructors look up every id under a root
 * view and assign the results straight into the target's fields. The eight clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after the target's
 * fields are nulled. unbind is the only exit path, and it may run once per instance.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.JudgeNestedScrollView;

public class OtherMessageActivityNew_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private OtherMessageActivityNew target;

    /**
     * These eight fields hold the views that get click listeners, one per clickable id; unbind
     * needs them to remove those listeners.
     */
    private View viewIvReturn;
    private View viewLlReturn;
    private View viewTvInfo;
    private View viewLlFansLable;
    private View viewLlFocusLable;
    private View viewTvUserCenterFocus;
    private View viewTvUserCenterPrivate;
    private View viewTvUserCenterLiveState;

    @UiThread
    public OtherMessageActivityNew_ViewBinding(OtherMessageActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherMessageActivityNew_ViewBinding(final OtherMessageActivityNew target, View source) {
        this.target = target;

        // A scratch variable reused for every view that needs both a field and a click listener.
        View view;
        target.ivSingleBg = Utils.findRequiredViewAsType(source, R.id.iv_single_bg, "field 'ivSingleBg'", ImageView.class);
        // The lookup and the cast are separate steps so the same uncast View can be stored in
        // viewIvReturn and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
        target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        viewIvReturn = view;
        // DebouncingOnClickListener ignores further clicks that arrive before it re-enables
        // itself, which stops a double tap from firing onClick twice; all eight listeners call the
        // same target.onClick, which has to tell views apart by the passed view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onClick'");
        target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
        viewLlReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // ivLevel is bound as a TextView despite its name, so the activity field must be a
        // TextView or a supertype, or the cast throws.
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
        target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvSignure = Utils.findRequiredViewAsType(source, R.id.tv_signure, "field 'tvSignure'", TextView.class);
        target.tvFoucs = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFoucs'", TextView.class);
        target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        target.vpSingleView = Utils.findRequiredViewAsType(source, R.id.vp_single_view, "field 'vpSingleView'", ViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onClick'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        viewTvInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans_lable, "field 'llFansLable' and method 'onClick'");
        target.llFansLable = Utils.castView(view, R.id.ll_fans_lable, "field 'llFansLable'", LinearLayout.class);
        viewLlFansLable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_focus_lable, "field 'llFocusLable' and method 'onClick'");
        target.llFocusLable = Utils.castView(view, R.id.ll_focus_lable, "field 'llFocusLable'", LinearLayout.class);
        viewLlFocusLable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlTabParent = Utils.findRequiredViewAsType(source, R.id.rl_tab_parent, "field 'rlTabParent'", RelativeLayout.class);
        // Here the field name differs from the id, and the error message uses the field name, so a
        // failure points at mTvFocusStatus.
        view = Utils.findRequiredView(source, R.id.tv_user_center_focus, "field 'mTvFocusStatus' and method 'onClick'");
        target.mTvFocusStatus = Utils.castView(view, R.id.tv_user_center_focus, "field 'mTvFocusStatus'", TextView.class);
        viewTvUserCenterFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_center_private, "field 'mTvPrivateConversation' and method 'onClick'");
        target.mTvPrivateConversation = Utils.castView(view, R.id.tv_user_center_private, "field 'mTvPrivateConversation'", TextView.class);
        viewTvUserCenterPrivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_center_live_state, "field 'mTvLiveStatus' and method 'onClick'");
        target.mTvLiveStatus = Utils.castView(view, R.id.tv_user_center_live_state, "field 'mTvLiveStatus'", TextView.class);
        viewTvUserCenterLiveState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so the nulling below still reaches
        // the activity.
        OtherMessageActivityNew target = this.target;
        // A second unbind on the same instance throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the activity no longer refers to its views after
        // unbinding.
        target.ivSingleBg = null;
        target.ivReturn = null;
        target.llReturn = null;
        target.tvNickname = null;
        target.ivLevel = null;
        target.tvUserid = null;
        target.tvAge = null;
        target.ivLocation = null;
        target.tvLocation = null;
        target.tvSignure = null;
        target.tvFoucs = null;
        target.tvFocusNum = null;
        target.tvFans = null;
        target.tvFansNum = null;
        target.vpSingleView = null;
        target.scrollView = null;
        target.refreshLayout = null;
        target.toolbar = null;
        target.clParent = null;
        target.ivGender = null;
        target.tvInfo = null;
        target.llFansLable = null;
        target.llFocusLable = null;
        target.rlTabParent = null;
        target.mTvFocusStatus = null;
        target.mTvPrivateConversation = null;
        target.mTvLiveStatus = null;

        // The anonymous listeners capture target, so each is removed from its view before the
        // reference is dropped; otherwise the views would keep pointing back at the activity.
        viewIvReturn.setOnClickListener(null);
        viewIvReturn = null;
        viewLlReturn.setOnClickListener(null);
        viewLlReturn = null;
        viewTvInfo.setOnClickListener(null);
        viewTvInfo = null;
        viewLlFansLable.setOnClickListener(null);
        viewLlFansLable = null;
        viewLlFocusLable.setOnClickListener(null);
        viewLlFocusLable = null;
        viewTvUserCenterFocus.setOnClickListener(null);
        viewTvUserCenterFocus = null;
        viewTvUserCenterPrivate.setOnClickListener(null);
        viewTvUserCenterPrivate = null;
        viewTvUserCenterLiveState.setOnClickListener(null);
        viewTvUserCenterLiveState = null;
    }
}
