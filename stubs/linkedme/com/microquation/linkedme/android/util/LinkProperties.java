// Stand-in for the LinkedME LinkProperties (not served): a Parcelable carrying the link's control parameters
// (LinkedME fills them from the opened link).
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Only the control parameters travel here, whereas the SDK's LinkProperties also carries fields
 * such as channel, feature, stage and tags.
 */
public class LinkProperties implements Parcelable {
    private final HashMap<String, String> controlParams;

    public LinkProperties() {
        this(new HashMap<String, String>());
    }

    private LinkProperties(HashMap<String, String> controlParams) {
        this.controlParams = controlParams;
    }

    public void addControlParameter(String key, String value) {
        controlParams.put(key, value);
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(controlParams);
    }

    @Override
    public String toString() {
        return "LinkProperties" + controlParams;
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            HashMap<String, String> map = new HashMap<>();
            in.readMap(map, String.class.getClassLoader());
            return new LinkProperties(map);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
