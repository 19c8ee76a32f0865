/*
 * Hosts a RevenueFragment inside a BaseFragmentActivity and supplies the layout id and the page
 * name "revenue" that the base class asks for.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.fragment.RevenueFragment;

public class RevenueOptActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate builds a fresh RevenueFragment and puts it into the base_content
        // container.
        replace(R.id.base_content,new RevenueFragment());
    }

    @Override
    public int layoutId() {
        return R.layout.base_content_layout;
    }

    @Override
    public String getPageName() {
        return "revenue";
    }
}
