/*
 * Counts as successful only when timestamp is non-null and non-empty; loginExpire() always returns
 * false.
 */
package com.ixnoria.up.now.live.bean;

public class TimeStamp extends BaseModel {
    public String timestamp;
    @Override
    public boolean success() {
        return this.timestamp != null && !this.timestamp.equals("");
    }

    @Override
    public boolean loginExpire() {
        return false;
    }
}
