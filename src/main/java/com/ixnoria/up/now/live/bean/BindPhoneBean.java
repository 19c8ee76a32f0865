/*
 * Extends BaseModel, so success and loginExpire apply; the RequestBean type is reused from
 * AccountKitBean, so the same id/timestamp shape passes from verification into binding.
 */
package com.ixnoria.up.now.live.bean;

/**
 * ACCOUNT_BIND 的应答（HttpRequester 用 fastjson 解析，所以带 setter）：绑定后的手机号，以及下一步要交回的请求 id/时间。
 */
public class BindPhoneBean extends BaseModel {

    /**
     * Stays null when the reply has no "phone" object.
     */
    private PhoneBean phone;
    private AccountKitBean.RequestBean request;

    public PhoneBean getPhone() {
        return phone;
    }

    public void setPhone(PhoneBean phone) {
        this.phone = phone;
    }

    public AccountKitBean.RequestBean getRequest() {
        return request;
    }

    public void setRequest(AccountKitBean.RequestBean request) {
        this.request = request;
    }

    public static class PhoneBean {
        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
