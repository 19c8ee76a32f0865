/*
 * Plain bean for login values: an int channel, a string sub id, a string mobile label and an int
 * version, each with its own unchecked getter and setter. The ints read 0 and the strings read
 * null until they are set.
 */
package com.ixnoria.up.now.live.bean;

public class LoginBean {

    private int channel;
    private String sub_id;
    private String mobilelabel;
    private int version;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getMobilelabel() {
        return mobilelabel;
    }

    public void setMobilelabel(String mobilelabel) {
        this.mobilelabel = mobilelabel;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
