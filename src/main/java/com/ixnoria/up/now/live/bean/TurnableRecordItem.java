/*
 * Holds one record with name, gift_id, num and create_time. The fields are package-private, so
 * classes in this package can bypass the accessors. create_time is read through getCreateTime()
 * but set with setCreate_time().
 */
package com.ixnoria.up.now.live.bean;

public class TurnableRecordItem {
    String name;
    String gift_id;
    int num;
    String create_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
