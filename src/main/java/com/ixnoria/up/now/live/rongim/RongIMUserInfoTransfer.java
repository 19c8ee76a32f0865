/*
 * Turns the app's UserInfo bean into RongIM's UserInfo, mapping the user id, name and avatar; a
 * null source gives null, and an empty avatar gives a null portrait Uri.
 */
package com.ixnoria.up.now.live.rongim;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.model.UserInfo;

public class RongIMUserInfoTransfer implements DataTransfer<UserInfo, com.ixnoria.up.now.live.bean.UserInfo> {

    @Override
    public UserInfo transform(com.ixnoria.up.now.live.bean.UserInfo source) {
        if (null == source) {
            return null;
        }
        Uri portraitUri = !TextUtils.isEmpty(source.getAvater()) ? Uri.parse(source.getAvater()) : null;
        return new UserInfo(source.getUserId(), source.getName(), portraitUri);
    }

}
