package com.ixnoria.live.now.pay;

/**
 * 库存查询结果。queryInventoryFailed 的 status 是商店的应答码（3 为商店不可用，比如没登录 Google 账号）。
 */
public interface QueryStatusListener {

    void queryInventoryFinished(Inventory inventory);

    void queryInventoryFailed(int status, String msg);
}
