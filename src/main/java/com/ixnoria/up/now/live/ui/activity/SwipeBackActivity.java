/*
 * Base class for swipe-to-dismiss pages. onCreate registers the activity with AppManager and
 * attaches an inflated SwipeBackLayout to it, so subclasses set their own content after
 * super.onCreate. Every startActivity and back press gets slide animations, and the base context
 * is wrapped with any language stored in LanguageDao. initTitle sizes and fills a shared title bar
 * when the layout has one.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.ui.widget.SwipeBackLayout;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.AppManager;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;

public class SwipeBackActivity extends BaseFragmentActivity {


    /**跟布局 整个界面，是用SwipeBackLayout包裹着，连上所有的子View来实现滑动的监听，触摸事件 */
    protected SwipeBackLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each instance registers with AppManager before any base setup runs.
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent, and attachToActivity then hooks it into this
        // activity.
        layout = (SwipeBackLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_swipe_base, null);
        layout.attachToActivity(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every startActivity from a subclass slides the new page in from the right while this one
        // stays in place.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit slide to the right is set after the normal back handling has run.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageBean bean = LanguageDao.getLanguage();
        if(bean!=null){
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, bean.getValue()));

        }else{
            super.attachBaseContext(newBase);

        }
    }

    //设置title
    protected void initTitle(String title){
        // Layouts without title_bar make this method a no-op.
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar == null) {
            return;

        }
        //title 高度 = 状态栏高度 + 35dp
        final int stateBarHeight = StatusBarHeightUtil.getStateBar3(this);
        // Example: at density 2 with a 24px status bar, the height is 70 + 24 = 94px.
        int titleBarHeight = ScreenUtils.dp2px(this, 35) + stateBarHeight;
        // LinearLayout params are used, so the title bar's parent must be a LinearLayout.
        LinearLayout.LayoutParams topMarginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);

        titleBar.setLayoutParams(topMarginParams);
        titleBar.setBackgroundResource(R.drawable.bg_title_bar);
        // tv_top_center and base_back must exist whenever title_bar does, because neither lookup
        // is null-checked.
        TextView tvTopCenter = (TextView) findViewById(R.id.tv_top_center);
        tvTopCenter.setText(title);
        findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int layoutId() {
        return 0;
    }
}
