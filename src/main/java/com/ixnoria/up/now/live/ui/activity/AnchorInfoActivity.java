package com.ixnoria.up.now.live.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.fragment.AnchorInfoFragment;

/**
 * 主播资料页的宿主：容器 R.id.content 里放 AnchorInfoFragment，它打开的编辑页也叠在这个容器里。
 */
public class AnchorInfoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        setContentView(content);
        if (savedInstanceState == null) {
            replace(R.id.content, new AnchorInfoFragment());
        }
    }

    @Override
    public int layoutId() {
        // 布局在 onCreate 里用代码建
        return 0;
    }

    @Override
    public String getPageName() {
        return "anchor_info";
    }
}
