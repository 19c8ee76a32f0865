/*
 * Wraps one public, mutable room id string set by the constructor.
 */
package com.ixnoria.up.now.live.bean;

public class NewUserSendGift {
    public String roomId;

    public NewUserSendGift(String roomId) {
        this.roomId = roomId;
    }
}
