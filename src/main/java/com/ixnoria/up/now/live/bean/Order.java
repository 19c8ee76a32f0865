/*
 * Mutable record of a payment order: user id, order number, a finished flag, a Google order id, a
 * pay-finished flag, extra data and a sku. Each field has two accessor pairs, one spelled with a
 * lower-case m (getmOrderNo) and one with an upper-case M (getMOrderNo). Both pairs touch the same
 * field, so either may be used.
 */
package com.ixnoria.up.now.live.bean;

public class Order {
    private String mUserId;
    private String mOrderNo;
    private boolean mHasFinish;
    private String mGoogleOrderId;
    private boolean mPayFinish;
    private String extraData;
    private String sku;
    /**
     * Argument order matches the column order OrderDao.readEntity passes in. Reordering the
     * parameters would silently swap same-typed values, such as the two booleans.
     */
    public Order(String mUserId, String mOrderNo, boolean mHasFinish, String mGoogleOrderId, boolean mPayFinish, String extraData, String sku) {
        this.mUserId = mUserId;
        this.mOrderNo = mOrderNo;
        this.mHasFinish = mHasFinish;
        this.mGoogleOrderId = mGoogleOrderId;
        this.mPayFinish = mPayFinish;
        this.extraData = extraData;
        this.sku = sku;
    }

    /**
     * Leaves the strings null and both flags false until the setters run.
     */
    public Order() {
    }

    public boolean ismPayFinish() {
        return mPayFinish;
    }

    public void setmPayFinish(boolean mPayFinish) {
        this.mPayFinish = mPayFinish;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmOrderNo() {
        return mOrderNo;
    }

    public void setmOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }

    public boolean ismHasFinish() {
        return mHasFinish;
    }

    public void setmHasFinish(boolean mHasFinish) {
        this.mHasFinish = mHasFinish;
    }

    public String getmGoogleOrderId() {
        return mGoogleOrderId;
    }

    public void setmGoogleOrderId(String mGoogleOrderId) {
        this.mGoogleOrderId = mGoogleOrderId;
    }

    /**
     * Second spelling of the same accessors; OrderDao calls these M-forms.
     */
    public String getMUserId() {
        return mUserId;
    }

    public void setMUserId(String MUserId) {
        this.mUserId = MUserId;
    }

    public String getMOrderNo() {
        return mOrderNo;
    }

    public void setMOrderNo(String MOrderNo) {
        this.mOrderNo = MOrderNo;
    }

    public boolean getMHasFinish() {
        return mHasFinish;
    }

    public void setMHasFinish(boolean MHasFinish) {
        this.mHasFinish = MHasFinish;
    }

    public String getMGoogleOrderId() {
        return mGoogleOrderId;
    }

    public void setMGoogleOrderId(String MGoogleOrderId) {
        this.mGoogleOrderId = MGoogleOrderId;
    }

    public boolean getMPayFinish() {
        return mPayFinish;
    }

    public void setMPayFinish(boolean MPayFinish) {
        this.mPayFinish = MPayFinish;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
