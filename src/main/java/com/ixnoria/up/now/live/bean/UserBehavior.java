/*
 * Records one recharge attempt and its context, with success() picking out a completed recharge.
 */
package com.ixnoria.up.now.live.bean;

public class UserBehavior {
    public static final String PAY_SUCCESS = "recharge";
    public static final String PAY_FAILED   = "recharge_fail";
    public String status;
    public String currencyCode;   //币种
    public String from;     //充值金额和充值方式
    public String sagement; //用户访问次数的间隔（几天以内，几周以内等）
    public String channel;  //渠道名称
    public String productId; //商品ID
    public String failType; //失败原因类型

    /**
     * Calls equals on the constant, so a null status returns false; "recharge_fail" or any other
     * value also returns false.
     */
    public boolean success() {
        return PAY_SUCCESS.equals(status);
    }
}
