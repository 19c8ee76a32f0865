/*
 * Holds one response carrying the level tables: a result code, a version string, a separate list
 * for each kind of level, and two plain lists of picture strings. Each list holds entries of one
 * nested class, which pairs a level value with picture fields. Every value, including sizes and
 * gold bounds, is kept as a String. Each method only reads or writes one field, so the object
 * enforces no rule between fields, and any list or value not set stays null.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class GetLevelResBean {

    /**
     * ResultCode and Version are stored exactly as received. Nothing here checks or parses them,
     * so callers that test for success or compare versions must do that themselves.
     */
    private String ResultCode;
    private String Version;
    /**
     * Each list getter returns the stored reference itself, not a copy, so a caller that sorts or
     * edits a returned list changes what later callers see.
     */
    private List<AnchorLevelDataBean> AnchorLevelData;
    private List<BadgelevelDataBean> BadgelevelData;
    /**
     * AnswerPicData and LookerPicData are bare lists of strings with no level key, unlike the
     * other lists, whose entries are nested beans.
     */
    private List<String> AnswerPicData;
    private List<LeadLevelDataBean> LeadLevelData;
    private List<String> LookerPicData;
    private List<NoticeTypeDataBean> NoticeTypeData;
    private List<RichLevelDataBean> RichLevelData;
    private List<RideLevelDataBean> RideLevelData;
    private List<SysLevelDataBean> SysLevelData;
    private List<VipLevelDataBean> VipLevelData;
    public List<BadgelevelDataBean> getBadgelevelData() {
        return BadgelevelData;
    }

    /**
     * The parameter starts with a lower-case b and the field with a capital B. Java names are
     * case-sensitive, so the bare assignment reaches the field without this. Giving the parameter
     * the field's exact name would turn the line into a self-assignment.
     */
    public void setBadgelevelData(List<BadgelevelDataBean> badgelevelData) {
        BadgelevelData = badgelevelData;
    }

    public String getResultCode() {
        return ResultCode;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required; dropping it would
     * assign the parameter to itself and leave the field null.
     */
    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public List<AnchorLevelDataBean> getAnchorLevelData() {
        return AnchorLevelData;
    }

    public void setAnchorLevelData(List<AnchorLevelDataBean> AnchorLevelData) {
        this.AnchorLevelData = AnchorLevelData;
    }

    public List<String> getAnswerPicData() {
        return AnswerPicData;
    }

    public void setAnswerPicData(List<String> AnswerPicData) {
        this.AnswerPicData = AnswerPicData;
    }

    public List<LeadLevelDataBean> getLeadLevelData() {
        return LeadLevelData;
    }

    public void setLeadLevelData(List<LeadLevelDataBean> LeadLevelData) {
        this.LeadLevelData = LeadLevelData;
    }

    public List<String> getLookerPicData() {
        return LookerPicData;
    }

    public void setLookerPicData(List<String> LookerPicData) {
        this.LookerPicData = LookerPicData;
    }

    public List<NoticeTypeDataBean> getNoticeTypeData() {
        return NoticeTypeData;
    }

    public void setNoticeTypeData(List<NoticeTypeDataBean> NoticeTypeData) {
        this.NoticeTypeData = NoticeTypeData;
    }

    public List<RichLevelDataBean> getRichLevelData() {
        return RichLevelData;
    }

    public void setRichLevelData(List<RichLevelDataBean> RichLevelData) {
        this.RichLevelData = RichLevelData;
    }

    public List<RideLevelDataBean> getRideLevelData() {
        return RideLevelData;
    }

    public void setRideLevelData(List<RideLevelDataBean> RideLevelData) {
        this.RideLevelData = RideLevelData;
    }

    public List<SysLevelDataBean> getSysLevelData() {
        return SysLevelData;
    }

    public void setSysLevelData(List<SysLevelDataBean> SysLevelData) {
        this.SysLevelData = SysLevelData;
    }

    public List<VipLevelDataBean> getVipLevelData() {
        return VipLevelData;
    }

    public void setVipLevelData(List<VipLevelDataBean> VipLevelData) {
        this.VipLevelData = VipLevelData;
    }

    /**
     * One VIP level entry: viplevel is the key, pic and backImg are picture strings and title is
     * text. The fields are declared in two groups, which has no effect on behavior.
     */
    public static class VipLevelDataBean {
        private String title;
        private String backImg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBackImg() {
            return backImg;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
        }

        private String viplevel;
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getViplevel() {
            return viplevel;
        }

        public void setViplevel(String viplevel) {
            this.viplevel = viplevel;
        }
    }

    /**
     * One system level entry, built the same way as the VIP entry but without a title.
     */
    public static class SysLevelDataBean {
        private String backImg;

        public String getBackImg() {
            return backImg;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
        }
        private String syslevel;
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSyslevel() {
            return syslevel;
        }

        public void setSyslevel(String syslevel) {
            this.syslevel = syslevel;
        }
    }

    /**
     * One ride level entry. Height and width are strings, so code that sizes a view from them has
     * to parse them and cope with null or non-numeric text.
     */
    public static class RideLevelDataBean {

        private String height;
        private String pic;
        private String pic_sta;
        private String ridelevel;
        private String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_sta() {
            return pic_sta;
        }

        public void setPic_sta(String pic_sta) {
            this.pic_sta = pic_sta;
        }

        public String getRidelevel() {
            return ridelevel;
        }

        public void setRidelevel(String ridelevel) {
            this.ridelevel = ridelevel;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * One rich level entry with a gold range given by consume_gold_min and consume_gold_max. Both
     * are strings, so a lookup that places an amount in a range must parse them first. Whether the
     * bounds are inclusive is not decided here.
     */
    public static class RichLevelDataBean {

        private String consume_gold_max;
        private String consume_gold_min;
        private String pic;
        private String pic_r;

        public String getConsume_gold_max() {
            return consume_gold_max;
        }

        public void setConsume_gold_max(String consume_gold_max) {
            this.consume_gold_max = consume_gold_max;
        }

        public String getConsume_gold_min() {
            return consume_gold_min;
        }

        public void setConsume_gold_min(String consume_gold_min) {
            this.consume_gold_min = consume_gold_min;
        }

        private String richlevel;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_r() {
            return pic_r;
        }

        public void setPic_r(String pic_r) {
            this.pic_r = pic_r;
        }

        public String getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(String richlevel) {
            this.richlevel = richlevel;
        }
    }

    /**
     * Maps a notice type to one picture string.
     */
    public static class NoticeTypeDataBean {

        private String noticetype;
        private String pic;

        public String getNoticetype() {
            return noticetype;
        }

        public void setNoticetype(String noticetype) {
            this.noticetype = noticetype;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Maps a lead level to one picture string; AnchorLevelDataBean below has the same shape.
     */
    public static class LeadLevelDataBean {

        private String leadlevel;
        private String pic;

        public String getLeadlevel() {
            return leadlevel;
        }

        public void setLeadlevel(String leadlevel) {
            this.leadlevel = leadlevel;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    public static class AnchorLevelDataBean {

        private String anchorlevel;
        private String pic;

        public String getAnchorlevel() {
            return anchorlevel;
        }

        public void setAnchorlevel(String anchorlevel) {
            this.anchorlevel = anchorlevel;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * One badge entry: besides the badge level and its two picture fields pic and pic_l, it
     * carries a medal name and an icon type that tells callers how the picture is to be shown.
     */
    public static class BadgelevelDataBean {
        private String MedalName; // 勋章名称
        private String icon_type; // 图标类型：0：静态图片 1：,序列帧
        private String badgelevel;
        private String pic;
        private String pic_l;

        public String getIcon_type() {
            return icon_type;
        }

        public void setIcon_type(String icon_type) {
            this.icon_type = icon_type;
        }

        public String getMedalName() {
            return MedalName;
        }

        /**
         * The parameter shares the capitalized field name, so this. keeps the assignment from
         * being a self-assignment.
         */
        public void setMedalName(String MedalName) {
            this.MedalName = MedalName;
        }

        public String getBadgelevel() {
            return badgelevel;
        }

        public void setBadgelevel(String badgelevel) {
            this.badgelevel = badgelevel;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_l() {
            return pic_l;
        }

        public void setPic_l(String pic_l) {
            this.pic_l = pic_l;
        }
    }

}
