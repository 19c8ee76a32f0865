/*
 * Keeps one cached copy of the anchor's profile and keeps observers in step with it. get fetches
 * the "anchordata" action once and then serves the cache until setFocusRefresh(true) forces a new
 * fetch. Each update method sends one action with the user code, token and sign key, all read from
 * preferences at call time. On success it writes the sent value into the cached AnchorInfo and
 * notifies observers with that same instance. If nothing is cached yet, a successful update
 * changes nothing locally and sends no notification. The text getters fall back to an empty string
 * when nothing is cached.
 */
package com.ixnoria.up.now.live.imodel;

import android.text.TextUtils;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.AnchorInfo;
import com.ixnoria.up.now.live.bean.AnchorInfoWrapper;
import com.ixnoria.up.now.live.bean.BaseModel;
import com.ixnoria.up.now.live.bean.Label;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.utils.other.CommonUtil;

import java.util.Observer;

public class AnchorInfoModel extends Model {
    /**
     * Module name passed to RequestBuilder for every request this class builds.
     */
    public static final String MODULE_ANCHOR ="onetoone";

    /**
     * Stays null until the first successful get. A later get replaces it, while the update
     * callbacks change its fields in place. Observers always receive this same object.
     */
    private AnchorInfo mAnchorInfo;

    /**
     * One-shot flag: get clears it before sending, so one setFocusRefresh(true) buys exactly one
     * refetch.
     */
    private boolean mFocusRefresh;
    public AnchorInfoModel(Observer observer) {
        super(observer);
    }

    public void get(){
        // For example, after a successful get, a second get sends nothing. Calling
        // setFocusRefresh(true) first makes it fetch again.
        if (mAnchorInfo!=null&&!mFocusRefresh) {
            return;
        }

        // The flag is cleared before the request finishes. If that refetch fails, the next get
        // returns early again as long as an older profile is cached.
        mFocusRefresh=false;

        // The user id is turned into a code by CommonUtil.getCode; token and sign key are attached
        // as stored at this moment.
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("anchordata")
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<AnchorInfoWrapper> requester= new HttpRequester<AnchorInfoWrapper>(new HttpCallbacckWraper<AnchorInfoWrapper>(){
            @Override
            public void onSuccess(AnchorInfoWrapper anchorInfoWrapper) {
                super.onSuccess(anchorInfoWrapper);
                // A response without ResultData keeps the previous cache and notifies nobody.
                if (anchorInfoWrapper.getResultData()!=null){
                    mAnchorInfo =anchorInfoWrapper.ResultData;
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },AnchorInfoWrapper.class);
        requester.requestGet(url);
    }

    public void setFocusRefresh(boolean focusRefresh){
        this.mFocusRefresh=focusRefresh;
    }

    /**
     * Returns null until a fetch has succeeded.
     */
    public AnchorInfo getAnchorInfo(){
        return mAnchorInfo;
    }

    public String getLoveChat(){
        // The empty-string fallback applies only when no profile is cached. A cached profile's
        // field is returned as is, even if it is null.
        if (mAnchorInfo!=null){
            return mAnchorInfo.love_chat;
        }

        return "";
    }

    public String getLoveClothes(){
        if (mAnchorInfo!=null){
            return mAnchorInfo.love_wear;
        }

        return "";
    }

    public String getDeclaration(){
        if (mAnchorInfo!=null){
            return mAnchorInfo.manifesto;
        }

        return "";
    }

    /**
     * content is final so the success callback can copy the exact value that was sent into the
     * cache.
     */
    public void updateClother(final String content){
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("setlovewear").withContent(content)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<BaseModel> requester= new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                // The cache is patched only after the server accepts the change, so a failed
                // request leaves local state as it was.
                if(mAnchorInfo!=null){
                    mAnchorInfo.love_wear=content;
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },BaseModel.class);
        requester.requestGet(url);
    }

    public void updateTalk(final String content){
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("setLoveChat").withContent(content)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<BaseModel> requester= new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if(mAnchorInfo!=null){
                    mAnchorInfo.love_chat=content;
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },BaseModel.class);
        requester.requestGet(url);
    }

    public void updateDeclaration(final String content){
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("setManifesto").withContent(content)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<BaseModel> requester= new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if(mAnchorInfo!=null){
                    mAnchorInfo.manifesto=content;
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },BaseModel.class);
        requester.requestGet(url);
    }

    /**
     * ids and names are parallel comma-separated lists. Only ids go into the request; names are
     * used solely to rebuild the cached labels.
     */
    public void updateLabels(final String ids,final String names){
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("setLabel").withLabel(ids)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<BaseModel> requester= new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if(mAnchorInfo!=null){
                    //注意如果Id和名字如果有空的情况在更新后置空
                    if(!TextUtils.isEmpty(ids)&&!TextUtils.isEmpty(names)){
                        modifyLocalLabels(ids,names);
                    }else{
                        mAnchorInfo.label=null;
                    }
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },BaseModel.class);
        requester.requestGet(url);
    }


    /**
     * Pairs each id with the name at the same index and sets both label and name to that name. If
     * the counts differ, for instance "1,2" against "x" (2 against 1), the cached labels stay
     * unchanged. The caller still notifies observers in that case. String.split drops trailing
     * empty entries, so "1,2," counts as 2.
     */
    private void modifyLocalLabels(String ids ,String names){
        String [] array=ids.split(",");
        String [] labelString=names.split(",");
        if(array.length!=labelString.length){
            return;
        }

        Label[] labels=new Label[array.length];
        for (int i=0;i<array.length;i++){
            Label label=new Label();
            label.id=array[i];
            label.label=labelString[i];
            label.name=labelString[i];
            labels[i]=label;
        }
        mAnchorInfo.label=labels;
    }

    /**
     * Start and end are sent in one request and patched together, so the cache never holds just
     * one of them.
     */
    public void updatePeroidOnline(final String startTime,final String endTime){
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("setLiveTime").withStartTime(startTime)
                .withEndTime(endTime)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<BaseModel> requester= new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if(mAnchorInfo!=null){
                    mAnchorInfo.start_time=startTime;
                    mAnchorInfo.end_time=endTime;
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },BaseModel.class);
        requester.requestGet(url);
    }

    /**
     * The price string is stored into get_bean exactly as sent, without parsing.
     */
    public void updatePrice(final String price){
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("setStarBean").withStarBean(price)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<BaseModel> requester= new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if(mAnchorInfo!=null){
                    mAnchorInfo.get_bean=price;
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },BaseModel.class);
        requester.requestGet(url);
    }

    /**
     * The age string is sent and cached as given, without a range check.
     */
    public void updateAge(final String age){
        String url=new RequestBuilder(IpAddressContant.API_BASE_URL,MODULE_ANCHOR).withAction("setage").withAge(age)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
        HttpRequester<BaseModel> requester= new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>(){
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if(mAnchorInfo!=null){
                    mAnchorInfo.age=age;
                    AnchorInfoModel.this.setChanged();
                    AnchorInfoModel.this.notifyObservers(mAnchorInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        },BaseModel.class);
        requester.requestGet(url);
    }
}
