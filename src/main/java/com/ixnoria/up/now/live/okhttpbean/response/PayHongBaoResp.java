/*
 * Single-field answer in which the remaining balance arrives as text rather than a number.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

/**
 * 红包兑换星豆（THIRD_PAY_URL action=redpackpay）应答的 ResultData：兑换后剩下的红包。
 */
public class PayHongBaoResp {

    private String myredpack;

    public String getMyredpack() {
        return myredpack;
    }
}
