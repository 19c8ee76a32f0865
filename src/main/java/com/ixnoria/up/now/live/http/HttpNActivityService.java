/*
 * Retrofit interface with one GET for lottery info, on the same path and return type as
 * HttpApiService.getLotteryInfo.
 */
package com.ixnoria.up.now.live.http;

import com.ixnoria.live.now.up.net.base.BaseDataWrapper;
import com.ixnoria.up.now.live.bean.LotteryInfoBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface HttpNActivityService {

    /**
     * 获取当前抽奖信息
     */
    @GET(value = "/api/boxDraw/getLotteryInfo")
    Flowable<BaseDataWrapper<LotteryInfoBean>> getLotteryInfo();
}
