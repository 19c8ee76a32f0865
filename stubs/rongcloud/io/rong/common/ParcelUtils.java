// Stand-in for the RongCloud IM 2.x ParcelUtils (not served): writes and reads a (nullable) string.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
