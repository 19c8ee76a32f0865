/*
 * Read-only Gson model pairing the granted gifts, typed as FirstRechargeConfig.GiftItem, with a
 * numeric room id.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * api/recharge/serGiftPackage/{orderId} 的数据：首充到账后发的礼包，以及去哪个房间用。
 */
public class FirstRechargeReward {

    private List<FirstRechargeConfig.GiftItem> array_data;
    /**
     * A missing room_id reads as 0.
     */
    private int room_id;

    public List<FirstRechargeConfig.GiftItem> getArrayData() {
        return array_data;
    }

    public int getRoomId() {
        return room_id;
    }
}
