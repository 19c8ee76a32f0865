package com.ixnoria.live.now.pay;

/**
 * 购买结果，按发生顺序回调：付款成功 success → 消耗 consumeSuccess/consumeFail；
 * 没有付款 payFail（type 为商店应答码）；最后 payFinsh。
 */
public interface PayStatusListener {

    void success(Purchase purchase);

    void payFail(int type, String msg);

    void consumeSuccess(Purchase purchase);

    void consumeFail(int type, String msg);

    void payFinsh();
}
