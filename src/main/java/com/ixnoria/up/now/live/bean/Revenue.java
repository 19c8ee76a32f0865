/*
 * Holds decoded revenue figures and payout account details, with getters and setters for most
 * fields. is_exchange has no setter and is exposed only through isExchange, and familyid has only
 * a getter.
 */
package com.ixnoria.up.now.live.bean;

/**
 * api/vitality/content 等的数据：可兑换的活力值、折算的金币/金额（元）、提现账户。
 * is_exchange 为 1 时走支付宝提现，否则由家族结算（familyid）。
 */
public class Revenue {

    /**
     * Text, while gold and amount are doubles; only the latter two can be used in arithmetic
     * without parsing.
     */
    private String can_carry_energy;
    /**
     * A double, so sums can carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004;
     * format the value before display.
     */
    private double gold;
    private double amount;
    private int is_exchange;
    private String familyid;
    private String realname;
    private String cardId;
    private String account;

    public String getCan_carry_energy() {
        return can_carry_energy;
    }

    public void setCan_carry_energy(String can_carry_energy) {
        this.can_carry_energy = can_carry_energy;
    }

    public double getGold() {
        return gold;
    }

    public void setGold(double gold) {
        this.gold = gold;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Only 1 counts as true; 0, 2 or a missing key (which leaves 0) all give false.
     */
    public boolean isExchange() {
        return is_exchange == 1;
    }

    public String getFamilyid() {
        return familyid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
