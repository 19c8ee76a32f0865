/*
 * Pages through the call list from the onetoone getCallList endpoint. Each page is appended to one
 * in-memory list, then observers get a notification with no argument and read the data through
 * getPhoneRecords. mPageIndex and hasMore carry the paging state between get calls, so callers
 * check hasMore before calling get again.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.okhttpbean.response.PhoneRecord;
import com.ixnoria.up.now.live.utils.other.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class PhoneRecordModel extends Model {

    private static final int PAGESIZE = 20;

    private List<PhoneRecord.PhoneRecordItem> mPhoneRecords = new ArrayList<>();

    private boolean hasMore = true;

    private int mPageIndex;

    public PhoneRecordModel(Observer observer) {
        super(observer);
    }


    public void get() {
        String url = new RequestBuilder(IpAddressContant.BASE_URL, "onetoone")
                .withAction("getCallList")
                .withPage(mPageIndex)
                .withPageSize(PAGESIZE)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY))
                .toUrl();
        new HttpRequester<PhoneRecord>(new HttpCallbacckWraper<PhoneRecord>() {
            @Override
            public void onSuccess(PhoneRecord data) {
                super.onSuccess(data);
                // A full page of 20 items keeps hasMore true and advances the page index. A short
                // page, for example 7 items, sets hasMore false and leaves the index where it was.
                if (!data.isEmpty()) {
                    // 一页不满说明没有更多
                    hasMore = data.getResultData().size() >= PAGESIZE;
                    if(hasMore) mPageIndex ++;
                    mPhoneRecords.addAll(data.getResultData());
                } else {
                    hasMore = false;
                }

                // Observers are notified even when the page was empty. They pull the new state
                // through the getters.
                setChanged();
                notifyObservers();
            }
        }, PhoneRecord.class).requestGet(url);
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Returns the live list itself, so later pages appended by get show up in it.
     */
    public List<PhoneRecord.PhoneRecordItem> getPhoneRecords() {
        return mPhoneRecords;
    }
}
