// Stand-in for the RongCloud IMLib 2.x ImageMessage (not served): keeps its encoded JSON body as it came and reads
// "extra" from it. Shown as "[图片]"; no image is up- or downloaded.
package io.rong.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MessageContent {
    private final byte[] data;
    private String extra;

    public ImageMessage(byte[] data) {
        this.data = data;
        try {
            extra = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("extra");
        } catch (JSONException e) {
            RLog.e("ImageMessage", "JSONException : " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
