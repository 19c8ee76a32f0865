/*
 * Counts the current user's follows by walking the follow-list endpoint page by page. The running
 * total is carried through each recursive requestPage call, and observers are notified only after
 * the last page.
 */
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
 * 当前用户关注了多少人：取关注列表（按页取完）并计数，成功后通知观察者。
 */
public class FocusModel extends Model {

    private static final int PAGE_SIZE = 100;

    private int mFocusNum;

    public FocusModel(Observer observer) {
        super(observer);
    }

    public void getAllFocus(String userId) {
        // A null or empty id starts nothing and notifies nobody.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        requestPage(userId, 1, 0);
    }

    /**
     * counted holds the items from all earlier pages, and each reply adds its own size.
     */
    private void requestPage(final String userId, final int page, final int counted) {
        String url = IpAddressContant.USER_ACTION_URL + "action=follow-list&selfid=" + userId
                + "&otherid=0&page=" + page + "&pagesize=" + PAGE_SIZE;
        new VolleyRequest(DianjingApp.getInstance(), url, url).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                if (!resp.isSuccess()) {
                    // A failed page ends the walk with no notification, and mFocusNum keeps its
                    // old value.
                    return;
                }
                UserFollowListBean bean = JsonUtil.fromJson(resp.getS(), UserFollowListBean.class);
                // A missing body or missing result data counts as an empty page, which ends the
                // walk.
                int size = bean != null && bean.getResultData() != null ? bean.getResultData().size() : 0;
                // A full page means more may follow. With 100, 100 and 37 items the model requests
                // three pages and reports 237; exactly 100 follows costs a second, empty page and
                // reports 100.
                if (size >= PAGE_SIZE) {
                    requestPage(userId, page + 1, counted + size);
                    return;
                }
                mFocusNum = counted + size;
                setChanged();
                notifyObservers(mFocusNum);
            }
        });
    }

    public int getFocusNum() {
        return mFocusNum;
    }
}
