/*
 * Holds the logged-in user's record and level data, read from local preferences rather than the
 * network. requestLoginBean and requestLevelInfo notify observers with the in-memory value,
 * loading it on first use. getCachedUserLoginInfo reads the stored login JSON again on each call.
 * getCachedGetLevelResBean keeps a separate level copy, loaded only when a level string is stored.
 */
package com.ixnoria.up.now.live.imodel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;

import java.util.Observer;

public class UserBeanModel extends Model {

    /**
     * Set from the first entry of the stored login response's result list.
     */
    private UserLoginBean.ResultDataBean mUserLoginBean;
    private GetLevelResBean mUserLevelInfo;
    /**
     * Separate from mUserLevelInfo; filled only by getCachedGetLevelResBean.
     */
    private GetLevelResBean mLocalUserLevelInfo;

    public UserBeanModel(Observer observer) {
        super(observer);
    }

    public void requestLoginBean() {
        if (mUserLoginBean != null) {
            setChanged();
            notifyObservers(mUserLoginBean);
            return;
        }

        // The login JSON is stored under "jsonfromlogin"; an empty string means none was saved.
        String strLoginBean = (String) SPUtils.get(DianjingApp.getInstance(), "jsonfromlogin", "");
        // setChanged is called before every branch below, so each branch notifies. The argument is
        // null when parsing fails or the list is empty.
        setChanged();
        if (!TextUtils.isEmpty(strLoginBean)) {
            try {
                UserLoginBean loginBean = new Gson().fromJson(strLoginBean, UserLoginBean.class);
                if (loginBean.getResultData() != null && loginBean.getResultData().size() >= 1) {
                    mUserLoginBean = loginBean.getResultData().get(0);
                }
                notifyObservers(mUserLoginBean);
            } catch (JsonSyntaxException e) {
                notifyObservers(mUserLoginBean);
            }
        } else {
            notifyObservers(mUserLoginBean);
        }
    }



    public void requestLevelInfo() {
        if (mUserLevelInfo==null){
            // Loaded once from ResourceUtils; later calls reuse it.
            mUserLevelInfo=ResourceUtils.getmResBean();
        }
        setChanged();
        notifyObservers(mUserLevelInfo);
    }

    public UserLoginBean.ResultDataBean getUserLoginInfo() {
        return mUserLoginBean;
    }

    public UserLoginBean.ResultDataBean getCachedUserLoginInfo(Context context) {
        String strLoginBean = (String) SPUtils.get(context, "jsonfromlogin", "");
        // A successful parse overwrites the in-memory login record. An empty or missing list
        // returns null but leaves the previous record in place.
        UserLoginBean loginBean = new Gson().fromJson(strLoginBean, UserLoginBean.class);
        if (loginBean != null && !CheckHelper.isListEmpty(loginBean.getResultData())) {
            mUserLoginBean = loginBean.getResultData().get(0);
        } else {
            return null;
        }
        return mUserLoginBean;
    }

    public GetLevelResBean getCachedGetLevelResBean(Context context){
        if (mLocalUserLevelInfo != null){
            return mLocalUserLevelInfo;
        }
        String strLeveInfo=(String)SPUtils.get(context,"strlevel", "");
        // The stored level string is only checked for presence; the bean itself comes from
        // ResourceUtils.
        if (!TextUtils.isEmpty(strLeveInfo)) {
            mLocalUserLevelInfo= ResourceUtils.getmResBean();
        }
        return mLocalUserLevelInfo;
    }
    public GetLevelResBean getLevelResBean() {
        return mUserLevelInfo;
    }

}
