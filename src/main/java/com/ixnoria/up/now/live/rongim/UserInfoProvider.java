/*
 * Answers IMKit user lookups from an in-memory map. On a miss it fetches the user over HTTP,
 * converts the result with RongIMUserInfoTransfer, stores it and pushes it into IMKit's cache.
 */
package com.ixnoria.up.now.live.rongim;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 给 IMKit 提供会话对方的昵称和头像。没取过的用户先返回 null 并去服务器取，
 * 取到后记在这里，IMKit 下次再问时就有了。
 */
public class UserInfoProvider implements RongIM.UserInfoProvider {

    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final RongIMUserInfoTransfer mTransfer = new RongIMUserInfoTransfer();

    @Override
    public UserInfo getUserInfo(final String userId) {
        // The map is locked because the HTTP callback can run on another thread; the lock is
        // released before the request starts.
        synchronized (mUsers) {
            UserInfo info = mUsers.get(userId);
            if (info != null) {
                return info;
            }
        }
        HttpApiProxy.getUserInfo(userId, new RetrofitCallback<com.ixnoria.up.now.live.bean.UserInfo>() {
            @Override
            public void onSuccess(com.ixnoria.up.now.live.bean.UserInfo data) {
                UserInfo info = mTransfer.transform(data);
                // A null conversion is not cached, so the next lookup asks the server again.
                if (info != null) {
                    synchronized (mUsers) {
                        mUsers.put(userId, info);
                    }
                    RongIM.getInstance().refreshUserInfoCache(info);
                }
            }
        });
        // Null tells IMKit the user is not known yet; refreshUserInfoCache supplies the user once
        // the reply arrives.
        return null;
    }
}
