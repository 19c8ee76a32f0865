/*
 * Three public fields filled by decoding: gift id, gift name and count.
 */
package com.ixnoria.up.now.live.bean;

/**
 * api/guide/receiveGifts 的数据：新人进房领到的礼物，可以直接送给主播。
 */
public class ReceiveGiftsBean {

    public String gift_id;
    public String gift_name;
    public int gift_num;
}
