/*
 * Looks up a single search hit by key and hands it to observers as a RoomMsgFromListBean, caching
 * each hit under its key. get checks the per-key cache first and calls getDate only on a miss.
 * getDate sends the request, turns the first result entry into the room bean, stores it under the
 * original key and notifies. Server failures and transport errors reach observers as the raw
 * BaseResp, so observers must check the argument's type.
 */
package com.ixnoria.up.now.live.imodel;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.SearchBean;
import com.ixnoria.up.now.live.helper.CheckHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public class SearchModel extends Model {

    /**
     * Keyed by the unhashed key passed to get and getDate. Only successful, non-empty results are
     * stored, so a failed lookup is requested again on the next call.
     */
    private Map<String, RoomMsgFromListBean> mCachedData = new HashMap<>();


    public SearchModel(Observer observer) {
        super(observer);
    }

    public void getDate(String selfId, final String searchId) {
        StringBuilder url = new StringBuilder(IpAddressContant.SEARCH_URL);
        url.append("&selfid=").append(selfId);
        // The key is hashed before it is appended. String.valueOf turns a null searchId into the
        // text "null" before hashing.
        url.append("&key=").append( MD5Util.encode(String.valueOf(searchId)));

        new VolleyRequest(DianjingApp.getInstance(),url.toString(),url.toString()).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                //成功的回调
                if (resp.isSuccess()) {
                    SearchBean searchBeans = JsonUtil.fromJson(resp.getS(), SearchBean.class);
                    // With no result or an empty list the method returns without notifying, so
                    // observers hear nothing in that case.
                    if (searchBeans == null || CheckHelper.isListEmpty(searchBeans.getResultData())) {
                        return;
                    }
                    SearchBean.ResultDataBean searchBean = searchBeans.getResultData().get(0);
                    Gson gson=new Gson();
                    // Re-serializes the search entry and parses it as the room bean, so fields
                    // with matching JSON names carry over. The two setters below fill the fields
                    // whose names differ.
                    RoomMsgFromListBean oneRBfList=gson.fromJson(JsonUtil.toJson(searchBean),RoomMsgFromListBean.class);
                    oneRBfList.setRoomid(oneRBfList.getRoom_id());
                    oneRBfList.setLiveclass(searchBean.getLiveClass());
                    mCachedData.put(searchId, oneRBfList);
                    setChanged();
                    notifyObservers(oneRBfList);

                } else {
                    setChanged();
                    notifyObservers(resp);
                }
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                setChanged();
                notifyObservers(resp);
            }

        });
    }

    public void get(String selfId,String key){
        RoomMsgFromListBean data=mCachedData.get(key);
        if(data==null){
            getDate(selfId,key);
        }else{
            setChanged();
            notifyObservers(data);
        }
    }


}
