// Stand-in for the missing part of the bundled gift library (org.lanbenex.giftlibrary): the gift shown in a slot.
package org.lanbenex.giftlibrary.widget;

/**
 * 构造参数与 getter 的对应（按调用方推断）：
 * giftId → getGiftId（连击 key），giftName → getGiftName，giftCount → getGiftCount，giftPic → getImageUrl，
 * sendUserId → getDescription，sendUserName → getTitle，sendUserPic → getSmallImageUrl，sendGiftTime → getCreateTime，
 * dNickName → getRemark，sVip → getPosition（背景），isActor → getSelected，thirdparty → getQuantity，myVip → getRank。
 */
public class GiftModel {
    private String giftId;
    private String giftName;
    private int giftCount;
    private String imageUrl;
    private String description;
    private String title;
    private String smallImageUrl;
    private long createTime;
    private String remark;
    private int position;
    private boolean selected;
    private int quantity;
    private int rank;
    private int type;
    private boolean enabled;

    public GiftModel(String giftId, String giftName, int giftCount, String giftPic, String sendUserId,
                     String sendUserName, String sendUserPic, long sendGiftTime, String dNickName, int sVip,
                     boolean isActor, int thirdparty, int myVip) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.imageUrl = giftPic;
        this.description = sendUserId;
        this.title = sendUserName;
        this.smallImageUrl = sendUserPic;
        this.createTime = sendGiftTime;
        this.remark = dNickName;
        this.position = sVip;
        this.selected = isActor;
        this.quantity = thirdparty;
        this.rank = myVip;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getPosition() {
        return position;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
