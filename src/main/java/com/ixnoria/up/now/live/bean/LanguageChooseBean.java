/*
 * One row of the language picker: a key and name fixed at construction, with choose as the only
 * field that can change.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 设置语言页的一项：key 是语言代码（zh、zh-hant、en），name 是显示名。
 */
public class LanguageChooseBean {

    private String key;
    private String name;
    private boolean choose;

    public LanguageChooseBean(String key, String name, boolean choose) {
        this.key = key;
        this.name = name;
        this.choose = choose;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * Nothing in this class keeps only one row chosen; a caller that sets one row must clear the
     * others itself.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
