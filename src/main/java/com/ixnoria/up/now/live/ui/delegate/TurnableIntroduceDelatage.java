/*
 * Hosts an introduction dialog whose tab strip is bound to a ViewPager in initWidget.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class TurnableIntroduceDelatage extends AppDelegate {

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_turnable_introduce;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // setupWithViewPager builds the tabs from the pager adapter's page titles, so the caller
        // sets an adapter on getViewPager; the tabs then follow page changes.
        getTabLayout().setupWithViewPager(getViewPager());
    }

    public ViewPager getViewPager() {
        return get(R.id.vp_game_introduce);
    }

    public TabLayout getTabLayout() {
        return get(R.id.tl_game_title);
    }
}
