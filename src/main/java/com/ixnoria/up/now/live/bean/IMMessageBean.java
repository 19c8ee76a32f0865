/*
 * Pairs a message string with an int Msg. The no-argument constructor leaves them null and 0,
 * while the two-argument one sets both.
 */
package com.ixnoria.up.now.live.bean;

public class IMMessageBean {

    public String message;

    public int Msg;

    public int getMsg() {
        return Msg;
    }

    /**
     * The parameter msg differs from the field Msg only by case, so the bare assignment reaches
     * the field.
     */
    public void setMsg(int msg) {
        Msg = msg;
    }

    public IMMessageBean() {
    }

    public IMMessageBean(String message, int msg) {
        this.message = message;
        Msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
