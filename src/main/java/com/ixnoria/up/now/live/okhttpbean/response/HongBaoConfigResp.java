/*
 * Holds the configuration response: a result code, two image locations (Img and gift_packs_img)
 * and a list of recharge options. Each option pairs a RechargeAmount with GetGold and GiveGold
 * amounts, a pay type and an ID.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

/**
 * 红包配置json对应实体bean
 */

public class HongBaoConfigResp {

    /**
     * ResultCode : 200
     * gift_packs_img : 图片地址
     * ResultData : [{"GetGold":"3000","GiveGold":"200","ID":"1","PayType":"1","RechargeAmount":6},{"GetGold":"9000","GiveGold":"0","ID":"3","PayType":"1","RechargeAmount":18},{"GetGold":"12500","GiveGold":"0","ID":"4","PayType":"1","RechargeAmount":25},{"GetGold":"21000","GiveGold":"0","ID":"5","PayType":"1","RechargeAmount":42},{"GetGold":"100000","GiveGold":"0","ID":"6","PayType":"1","RechargeAmount":200},{"GetGold":"500000","GiveGold":"0","ID":"7","PayType":"1","RechargeAmount":1000},{"GetGold":"220000","GiveGold":"0","ID":"8","PayType":"1","RechargeAmount":440},{"GetGold":"630000","GiveGold":"0","ID":"9","PayType":"1","RechargeAmount":1260},{"GetGold":"830000","GiveGold":"0","ID":"10","PayType":"1","RechargeAmount":1660},{"GetGold":"1500000","GiveGold":"0","ID":"11","PayType":"1","RechargeAmount":3000},{"GetGold":"1820000","GiveGold":"0","ID":"12","PayType":"1","RechargeAmount":3640},{"GetGold":"3200000","GiveGold":"0","ID":"13","PayType":"1","RechargeAmount":6400},{"GetGold":"8858000","GiveGold":"0","ID":"14","PayType":"1","RechargeAmount":17716}]
     * Img : 图片地址
     */

    private String ResultCode;
    /**
     * The field name matches the JSON key gift_packs_img. Its getter is named getGiftPacksImg
     * while the setter keeps the key's spelling, so search for both names when tracing uses.
     */
    private String gift_packs_img;
    /**
     * GetGold : 3000
     * GiveGold : 200
     * ID : 1
     * PayType : 1
     * RechargeAmount : 6
     */

    private List<ResultDataBean> ResultData;
    private String Img;

    public String getGiftPacksImg() {
        return gift_packs_img;
    }

    public void setGift_packs_img(String gift_packs_img) {
        this.gift_packs_img = gift_packs_img;
    }


    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * Returns the list as stored. The sample lists RechargeAmount 1000 before 440, so sort a copy
     * before showing amounts in ascending order.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {
        /**
         * GetGold and GiveGold are text ("3000" and "200" in the first sample entry). Parse them
         * before adding, since "3000" + "200" on strings gives "3000200", not 3200.
         */
        private String GetGold;
        private String GiveGold;
        private String ID;
        /**
         * PayType is text, "1" in every sample entry; compare it with equals.
         */
        private String PayType;
        /**
         * Unlike its siblings this is an int, unquoted in the sample (6, 18, ...); it stays 0
         * until set.
         */
        private int RechargeAmount;


        public String getGetGold() {
            return GetGold;
        }

        public void setGetGold(String GetGold) {
            this.GetGold = GetGold;
        }

        public String getGiveGold() {
            return GiveGold;
        }

        public void setGiveGold(String GiveGold) {
            this.GiveGold = GiveGold;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public int getRechargeAmount() {
            return RechargeAmount;
        }

        public void setRechargeAmount(int RechargeAmount) {
            this.RechargeAmount = RechargeAmount;
        }
    }
}
