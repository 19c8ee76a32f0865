/*
 * Gson model for the exchange list: the top level holds the user's ticket count and a time string,
 * and each ExchangeItem carries cost, stock and shortfall numbers from which canExchange and
 * noStock derive their flags.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * api/dial/exchangeIndex 的数据：转盘券可兑换的奖品、自己的券数和清零时间。
 */
public class ExchangeData {

    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String time;
    private int myTicket;
    private List<ExchangeItem> data;

    public String getTime() {
        return time;
    }

    public int getMyTicket() {
        return myTicket;
    }

    public List<ExchangeItem> getData() {
        return data;
    }

    public static class ExchangeItem {
        private int id;
        private String name;
        private String small_pic;
        private int gold;
        private int consume_ticket;
        private int residueNum;
        private int shortTicket;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmall_pic() {
            return small_pic;
        }

        public int getGold() {
            return gold;
        }

        public int getConsume_ticket() {
            return consume_ticket;
        }

        public int getResidueNum() {
            return residueNum;
        }

        public int getShortTicket() {
            return shortTicket;
        }

        /** 券够了（还差 0 张） */
        public boolean canExchange() {
            // Example: shortTicket 3 gives false; 0 or a negative value gives true. Stock is not
            // looked at here; noStock checks it separately.
            return shortTicket <= 0;
        }

        public boolean noStock() {
            // A missing residueNum reads as 0 and so counts as out of stock.
            return residueNum <= 0;
        }
    }
}
