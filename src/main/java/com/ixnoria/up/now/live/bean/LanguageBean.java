/*
 * Stores the chosen language as a greenDAO row, with the three fields set through either the full
 * constructor or the setters.
 */
package com.ixnoria.up.now.live.bean;

/**
 * greenDAO 实体（表 LANGUAGE_BEAN）：用户选定的界面语言。value 是语言代码，交给 AppLanguageUtils。
 * 构造参数顺序与 LanguageBeanDao.readEntity 一致：id、value、myId。
 */
public class LanguageBean {

    /**
     * A boxed Long rather than a primitive long, so it can be null before the row exists.
     */
    private Long id;
    private String value;
    private int myId;

    public LanguageBean(Long id, String value, int myId) {
        this.id = id;
        this.value = value;
        this.myId = myId;
    }

    /**
     * Leaves id and value null and myId at 0 until the setters fill them.
     */
    public LanguageBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }
}
