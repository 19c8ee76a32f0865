/*
 * Adds a single public string field, named like the class, to BaseModel.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 描述：订单号
 */
public class OrderNo extends BaseModel {

    public String OrderNo;

}
