package com.ixnoria.up.now.live.imodel;

import android.text.TextUtils;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.UserFollowListBean;

import java.util.Observer;

/**
 * 当前用户关注了多少人：取关注列表（一页取完）并计数，成功后通知观察者。
 */
public class FocusModel extends Model {

    private static final int PAGE_SIZE = 100;

    private int mFocusNum;

    public FocusModel(Observer observer) {
        super(observer);
    }

    public void getAllFocus(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String url = IpAddressContant.USER_ACTION_URL + "action=follow-list&selfid=" + userId
                + "&otherid=0&page=1&pagesize=" + PAGE_SIZE;
        new VolleyRequest(DianjingApp.getInstance(), url, url).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                if (!resp.isSuccess()) {
                    return;
                }
                UserFollowListBean bean = JsonUtil.fromJson(resp.getS(), UserFollowListBean.class);
                mFocusNum = bean != null && bean.getResultData() != null ? bean.getResultData().size() : 0;
                setChanged();
                notifyObservers(mFocusNum);
            }
        });
    }

    public int getFocusNum() {
        return mFocusNum;
    }
}
