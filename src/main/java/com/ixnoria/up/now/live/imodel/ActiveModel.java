/*
 * Fetches the activity data for the logged-in user and pushes it to the observer given in the
 * constructor. The observer is notified through setChanged and notifyObservers. get reads the
 * stored user id and sends one Volley request. On a successful response with parsable JSON it
 * notifies observers with an ActivityApiBean. A server-reported failure shows a toast instead.
 * Network errors are ignored.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.ActivityApiBean;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 活动有关的model
 */

public class ActiveModel extends Model {


    public ActiveModel(Observer observer){
        super(observer);
    }

    //获取活动接口
    public void get(){
        String userId=SPUtils.getString (UserInfoConstant.USER_ID);
        // The user id is appended from preferences; if none is stored, the parameter is sent
        // empty. Version and platform are fixed literals. The bare activity URL is passed again as
        // the second constructor argument.
        VolleyRequest volleyRequest = new VolleyRequest(DianjingApp.getInstance(), IpAddressContant.ACTIVITY_URL +"&userid="+userId+"&version=10208&platfrom=103", IpAddressContant.ACTIVITY_URL);
        volleyRequest.request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.log ("活动接口 ---- " +baseResp.getS());
                List<ActivityApiBean>arrays=new ArrayList<>();
                if (baseResp.isSuccess()){
                    ActivityApiBean activityBean = JsonUtil.fromJson(baseResp.getS(), ActivityApiBean.class);
                    // If the JSON does not parse into a bean, observers hear nothing and no toast
                    // is shown.
                    if (activityBean==null){
                        return ;
                    }
                    setChanged();
                    notifyObservers(activityBean);
                }else{
                    // On a server-side failure only the result message is shown, and observers are
                    // not notified.
                    ToastUtils.showTaost(DianjingApp.getInstance(),baseResp.getResultMsg());
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }

}
