/*
 * Read-only record of one log line, filled by decoding; there are no setters.
 */
package com.ixnoria.up.now.live.bean;

/**
 * api/vitality/vitalityLog 的一条记录：收支说明、时间、变动数（带符号的文本）和处理状态（0 处理中，1 完成，其他失败）。
 */
public class RevenueRecord {

    private String descript;
    private String descript2;
    private String trade_date;
    /**
     * Kept as text, so the sign and any formatting reach the display unchanged; nothing here
     * parses it.
     */
    private String incomeGold;
    /**
     * Compared by number, while statusDes holds text ready to show.
     */
    private int status;
    private String statusDes;

    public String getDescript() {
        return descript;
    }

    public String getDescript2() {
        return descript2;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public String getIncomeGold() {
        return incomeGold;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }
}
