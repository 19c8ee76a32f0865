/*
 * Mutable holder of four strings, a type, a value, a game id and a title, which the constructor
 * sets together and the setters can change one at a time.
 */
package com.ixnoria.up.now.live.bean;

public class LinkedMeData {
    private String mValue;
    private String mType;
    private String mGameId;
    private String mTitle;

    /**
     * The parameter order is type, value, gameId, title, which differs from the field order. All
     * four are String, so the compiler will not catch two arguments that are swapped.
     */
    public LinkedMeData(String type, String value, String gameId, String title) {
        mType = type;
        mValue = value;
        mGameId = gameId;
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public String getGameId() {
        return mGameId;
    }

    public void setGameId(String gameId) {
        this.mGameId = gameId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
