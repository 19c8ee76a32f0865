/*
 * Mutable data holder for figures about two actors, namely their PKWinCount and incomeGold,
 * alongside a type, a pktime and a putime. All fields are private behind plain getter and setter
 * pairs, and nothing is derived. Unlike IMMsg33, it carries no IDs or names, so a receiver has to
 * know already which actor is which.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg34 {
    private int Msg;
    private int type;
    private int actor1PKWinCount;
    private int actor2PKWinCount;

    private int pktime;
    /**
     * putime is a separate int from pktime, and this class stores both without relating one to the
     * other.
     */
    private int putime;
    /**
     * The gold totals are long, while the win counts above are int.
     */
    private long actor1incomeGold;
    private long actor2incomeGold;

    public int getActor1PKWinCount() {
        return actor1PKWinCount;
    }

    public void setActor1PKWinCount(int actor1PKWinCount) {
        this.actor1PKWinCount = actor1PKWinCount;
    }

    public int getActor2PKWinCount() {
        return actor2PKWinCount;
    }

    public void setActor2PKWinCount(int actor2PKWinCount) {
        this.actor2PKWinCount = actor2PKWinCount;
    }

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public long getActor1incomeGold() {
        return actor1incomeGold;
    }

    public void setActor1incomeGold(long actor1incomeGold) {
        this.actor1incomeGold = actor1incomeGold;
    }

    public long getActor2incomeGold() {
        return actor2incomeGold;
    }

    public void setActor2incomeGold(long actor2incomeGold) {
        this.actor2incomeGold = actor2incomeGold;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPktime() {
        return pktime;
    }

    public void setPktime(int pktime) {
        this.pktime = pktime;
    }

    public int getPutime() {
        return putime;
    }

    public void setPutime(int putime) {
        this.putime = putime;
    }
}
