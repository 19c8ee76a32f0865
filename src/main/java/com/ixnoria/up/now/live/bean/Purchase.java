/*
 * Holds one store purchase as a flat row: the store's own fields, the raw JSON and signature, and
 * the app's order number, which PurchaseDao uses as the primary key. The two numbers and the
 * boolean map to NOT NULL integer columns. Every String may be null and is then left unbound.
 * Accessor names such as getMOrderId keep the m prefix because PurchaseDao calls exactly these
 * names.
 */
package com.ixnoria.up.now.live.bean;

/**
 * greenDAO 实体（表 PURCHASE）：一笔 Google Play 购买的原始数据，按本方订单号 orderNo 存取；
 * 发货前中断时用 mOriginalJson + signature 重建购买再补单。构造参数顺序与 PurchaseDao.readEntity 一致。
 */
public class Purchase {

    private String itemType;
    /**
     * The store's order id; it is not the table key, which is orderNo.
     */
    private String mOrderId;
    private String mPackageName;
    private String mSku;
    /**
     * Stored in a NOT NULL INTEGER column; as a primitive it defaults to 0 when never set.
     */
    private long mPurchaseTime;
    private int mPurchaseState;
    private String mDeveloperPayload;
    private String mToken;
    private String mOriginalJson;
    private String signature;
    /**
     * Saved as 1 or 0 in an INTEGER column; on reading, any nonzero value means true.
     */
    private boolean mIsAutoRenewing;
    /**
     * Primary key of the table and the value hasKey tests. It must be non-null before insert,
     * because the NOT NULL key column rejects an unbound value.
     */
    private String orderNo;

    /**
     * Argument order is the column order 0 to 11. PurchaseDao.readEntity passes values by
     * position, so reordering parameters here would silently swap fields of the same type, such as
     * two Strings.
     */
    public Purchase(String itemType, String mOrderId, String mPackageName, String mSku, long mPurchaseTime, int mPurchaseState, String mDeveloperPayload, String mToken, String mOriginalJson, String signature, boolean mIsAutoRenewing, String orderNo) {
        this.itemType = itemType;
        this.mOrderId = mOrderId;
        this.mPackageName = mPackageName;
        this.mSku = mSku;
        this.mPurchaseTime = mPurchaseTime;
        this.mPurchaseState = mPurchaseState;
        this.mDeveloperPayload = mDeveloperPayload;
        this.mToken = mToken;
        this.mOriginalJson = mOriginalJson;
        this.signature = signature;
        this.mIsAutoRenewing = mIsAutoRenewing;
        this.orderNo = orderNo;
    }

    /**
     * Leaves strings null, numbers 0 and the flag false until the setters fill them.
     */
    public Purchase() {
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getMOrderId() {
        return mOrderId;
    }

    public void setMOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getMPackageName() {
        return mPackageName;
    }

    public void setMPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getMSku() {
        return mSku;
    }

    public void setMSku(String mSku) {
        this.mSku = mSku;
    }

    public long getMPurchaseTime() {
        return mPurchaseTime;
    }

    public void setMPurchaseTime(long mPurchaseTime) {
        this.mPurchaseTime = mPurchaseTime;
    }

    public int getMPurchaseState() {
        return mPurchaseState;
    }

    public void setMPurchaseState(int mPurchaseState) {
        this.mPurchaseState = mPurchaseState;
    }

    public String getMDeveloperPayload() {
        return mDeveloperPayload;
    }

    public void setMDeveloperPayload(String mDeveloperPayload) {
        this.mDeveloperPayload = mDeveloperPayload;
    }

    public String getMToken() {
        return mToken;
    }

    public void setMToken(String mToken) {
        this.mToken = mToken;
    }

    public String getMOriginalJson() {
        return mOriginalJson;
    }

    public void setMOriginalJson(String mOriginalJson) {
        this.mOriginalJson = mOriginalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Named with get rather than is, matching the call in PurchaseDao.
     */
    public boolean getMIsAutoRenewing() {
        return mIsAutoRenewing;
    }

    public void setMIsAutoRenewing(boolean mIsAutoRenewing) {
        this.mIsAutoRenewing = mIsAutoRenewing;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
