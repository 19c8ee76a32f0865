/*
 * Fetches another user's card and patches it with fields from a search result. get requests the
 * card for the given id, stores the response and notifies with no argument. search runs a
 * one-page, ten-item search, merges the first hit's non-empty fields into the stored card, then
 * notifies with the card. getUserCardInfo returns the first entry of the stored card and merge
 * writes through it, so search depends on get having stored a card first.
 */
package com.ixnoria.up.now.live.imodel;

import android.text.TextUtils;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.UserCardInfo;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.okhttpbean.response.OtherResp;

import java.util.Observer;

public class UserInfoCardModel extends Model {

    private UserCardInfo mUserInfoAllData;

    public UserInfoCardModel(Observer observer) {
        super(observer);
    }

    /**
     * The parameter is sent as the other user's id; the caller's own id comes from preferences.
     */
    public void get(final String selfid) {
        final String url = new RequestBuilder(IpAddressContant.USER_CARD_URL)
                .withSelfId(SPUtils.getString(UserInfoConstant.USER_ID))
                .withOtherId(selfid)
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();


        new HttpRequester<>(new HttpCallbacckWraper<UserCardInfo>() {
            @Override
            public void onSuccess(UserCardInfo userCardInfo) {
                super.onSuccess(userCardInfo);
                mUserInfoAllData = userCardInfo;
                setChanged();
                notifyObservers();


            }

            // Failures go only to the wrapper's default handling; observers are not notified.
            @Override
            public void onFail(String error) {
                super.onFail(error);
            }
        }, UserCardInfo.class).requestGet(url);
    }

    public OtherResp getUserCardInfo() {
        // Returns null when the stored response has no entries.
        if (CheckHelper.isListEmpty(mUserInfoAllData.ResultData)) {
            return null;
        }
        return mUserInfoAllData.ResultData.get(0);

    }


    /**
     * Requests the first page of ten results for the key.
     */
    public void search(String key) {
        String url = new RequestBuilder(IpAddressContant.SEARCH_URL)
                .withSelfId(SPUtils.getString(UserInfoConstant.USER_ID))
                .withKey(key)
                .withPage(1)
                .withPageSize(10)
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();

        new HttpRequester<>(new HttpCallbacckWraper<UserCardInfo>() {
            @Override
            public void onSuccess(UserCardInfo result) {
                super.onSuccess(result);
                // Only the first hit is merged. An empty result still notifies, with the card
                // unchanged.
                if (!CheckHelper.isListEmpty(result.ResultData)) {
                    merge(result.ResultData.get(0));
                }
                setChanged();
                notifyObservers(mUserInfoAllData);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
            }
        }, UserCardInfo.class).requestGet(url);

    }

    /**
     * Copies each non-empty field of item onto the stored card entry and leaves fields with empty
     * values as they are. For example, a hit that carries only an avatar changes only the avatar.
     */
    public void merge(OtherResp item) {
        if (item == null)
            return;
        //头像
        if (!TextUtils.isEmpty(item.getAvatar()))
            getUserCardInfo().setAvatar(item.getAvatar());
        //拉流地址
        if (!TextUtils.isEmpty(item.getPullurl()))
            getUserCardInfo().setPullurl(item.getPullurl());
        //cdn
        if (!TextUtils.isEmpty(item.getCdn_code()))
            getUserCardInfo().setCdn_code(item.getCdn_code());
        //聊天服务器地址
        if (!TextUtils.isEmpty(item.getChat_server()))
            getUserCardInfo().setChat_server(item.getChat_server());
        //房间id
        if (!TextUtils.isEmpty(item.getRoom_id())) {
            // Both room id fields get the same value, so either accessor sees the update.
            getUserCardInfo().setRoom_id(item.getRoom_id());
            getUserCardInfo().setRoomid(item.getRoom_id());
        }

        if (!TextUtils.isEmpty(item.getLiveStream()))
            getUserCardInfo().setLiveStream(item.getLiveStream());
    }

}
