/*
 * Holds a result code and a list of address records for the user. Each record has name and ID
 * pairs for province, city, district and town, plus street, default address, phone, real name and
 * IDs. All values are text, and each getter returns what its setter stored.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

/**
 * 个人中心收货地址编辑入口对应json文档
 */

public class MyAddressResp {

    /**
     * ResultCode : 200
     */

    private String ResultCode;
    /**
     * City : 广州
     * CityID : 1
     * DefaultAddress : 1576号
     * District : 天河
     * DistrictID : 1
     * ID : 3
     * Phone
     * Province : 广东
     * ProvinceID : 1
     * RealName
     * Street : 天河44号
     * UserID : 1
     */

    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * Returns the stored list reference; it is null until set and may be empty, so check both
     * before reading the first record.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {
        /**
         * Each place level is a pair of fields, a name and an ID (City and CityID, and so on).
         * Update both together when a new place is picked, so the name and the ID stay in step.
         */
        private String City;
        private String CityID;
        private String DefaultAddress;
        private String District;
        private String DistrictID;
        /**
         * ID and UserID are separate: the sample has ID "3" but UserID "1", so do not swap them
         * when picking a record.
         */
        private String ID;
        /**
         * Phone and RealName are listed without values in the sample; expect null or empty text.
         */
        private String Phone;
        private String Province;
        private String ProvinceID;
        private String RealName;
        private String Street;
        /**
         * Town and TownID are not in the sample comment; they stay null until set.
         */
        private String Town;
        private String TownID;
        private String UserID;

        public String getTown() {
            return Town;
        }

        /**
         * The parameter is spelled town, unlike the field Town, so the plain assignment reaches
         * the field without this.
         */
        public void setTown(String town) {
            Town = town;
        }

        public String getTownID() {
            return TownID;
        }

        public void setTownID(String townID) {
            TownID = townID;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCityID() {
            return CityID;
        }

        public void setCityID(String CityID) {
            this.CityID = CityID;
        }

        public String getDefaultAddress() {
            return DefaultAddress;
        }

        public void setDefaultAddress(String DefaultAddress) {
            this.DefaultAddress = DefaultAddress;
        }

        public String getDistrict() {
            return District;
        }

        public void setDistrict(String District) {
            this.District = District;
        }

        public String getDistrictID() {
            return DistrictID;
        }

        public void setDistrictID(String DistrictID) {
            this.DistrictID = DistrictID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getProvinceID() {
            return ProvinceID;
        }

        public void setProvinceID(String ProvinceID) {
            this.ProvinceID = ProvinceID;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getStreet() {
            return Street;
        }

        public void setStreet(String Street) {
            this.Street = Street;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }
    }
}
