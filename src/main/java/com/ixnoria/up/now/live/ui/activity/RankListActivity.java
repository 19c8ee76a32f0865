/*
 * Shows the rank-list layout, registers the activity with AppManager, clears Glide's memory cache
 * on destroy and applies the stored app language before the context is attached.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.AppManager;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

public class RankListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_rank_list);
    }

    @Override
    public int layoutId() {
        // Returns 0 while onCreate calls setContentView itself, so the layout does not come from
        // this value.
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideUtil.clearCacheMemory(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // When a language was saved, the base context is wrapped with that language value; with
        // none stored, the system context is used unchanged.
        LanguageBean languageBean = LanguageDao.getLanguageBean();
        if (languageBean != null) {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, languageBean.getValue()));
        } else {
            super.attachBaseContext(base);
        }
    }
}
