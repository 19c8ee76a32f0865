/*
 * Receives a LinkedMe deep link and has no screen of its own: onCreate reads the link's control
 * parameters, saves type, value, gameId and title in RuntimeDataManager, asks a MainActivity in
 * front to act on them, then finishes.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.microquation.linkedme.android.util.LinkProperties;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.LinkedMeData;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.utils.other.AppManager;

import java.util.HashMap;

public class MiddleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // finish runs whether or not link properties were present, so this activity never stays
        // open.
        if (null != getIntent()) {
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if(linkProperties!=null) {
                HashMap<String, String> controlParams = linkProperties.getControlParams();
                LogUtils.e("deeplink---- linkProperties = " + linkProperties.toString());
                String type = controlParams.get("type");
                String value = controlParams.get("value");
                String gameId = controlParams.get("gameId");
                String channelId = controlParams.get("channelId");
                String subChannelId = controlParams.get("subChannelId");
                String title = controlParams.get("title");
                // 保存到运行时数据管理类中 以后按需使用
                RuntimeDataManager.getInstance().setLinkedMeData(new LinkedMeData(type, value, gameId, title));

                // 通知 MainActivity 是否需要跳转
                notifyJumpPage();
            }
        }
        finish();
    }

    /**
     * Only a MainActivity that is the app's current activity is told; otherwise nothing is called
     * and the data waits in RuntimeDataManager.
     */
    private void notifyJumpPage(){
        Activity activity = DianjingApp.getInstance().getCurrentActivity();
        if(activity instanceof MainActivity){
            ((MainActivity) activity).jumpPageIfNeed();
        }
    }
}
