/*
 * Base fragment that builds one page frame with a title bar in onCreate and hands that same view
 * back from every onCreateView call. The title-bar widgets and a LoadingUtils are public or
 * protected fields that subclasses can reach.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.LoadingUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;

public class TTBasedFragment extends AbstractPageFragment {

    public RelativeLayout llBack;
    public TextView tvTopCenter;
    public TextView tvTopRight;
    protected ViewGroup topContentView;
    public LoadingUtils loadingUtils;
    public ImageView iv_left;
    public View baseline;
    View title_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so it can be attached later to whatever container
        // onCreateView receives.
        topContentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tt_base_fragment, null);
        title_bar = topContentView.findViewById(R.id.title_bar);
        llBack = (RelativeLayout) topContentView.findViewById(R.id.base_back);
        tvTopRight = (TextView) topContentView.findViewById(R.id.tv_top_right_text);
        tvTopCenter = (TextView) topContentView.findViewById(R.id.tv_top_center);
        baseline = topContentView.findViewById(R.id.v_base_dline);
        iv_left = (ImageView) topContentView.findViewById(R.id.iv_left);
        loadingUtils = new LoadingUtils(getActivity());

        // 重置高度
        int statusHeight = StatusBarHeightUtil.getStateBar3(getActivity());
        // The bar's height is the status-bar height from StatusBarHeightUtil plus the value
        // ScreenUtils.dp2px returns for 35.
        int titleHeight = statusHeight + ScreenUtils.dp2px(getActivity(),35);
        title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));
        title_bar.setBackgroundResource(R.drawable.bg_title_bar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (topContentView != null) {
            // A view can have only one parent, so detaching it from its previous container lets
            // the same instance be returned after the view is destroyed and recreated, without
            // Android throwing when it is added again.
            if (topContentView.getParent() != null) {
                ((ViewGroup) topContentView.getParent()).removeView(topContentView);
            }
            return topContentView;
        }
        // topContentView is set in onCreate, so this returns null only if onCreate has not run.
        return topContentView;
    }

    @Override
    public String getPageName() {
        // No page name is reported for this base class.
        return null;
    }
}
