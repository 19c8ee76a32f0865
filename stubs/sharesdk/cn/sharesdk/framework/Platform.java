// Stand-in for the ShareSDK Platform (not served): nothing is sent anywhere; share() logs the params and
// reports success to the listener, as the real one does once a share went through.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    /** action code given to the listener for a share */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams params) {
        HashMap<String, Object> res = new HashMap<>(params.map);
        Log.i("ShareSDK", "share to " + name + ": " + res);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> map = new HashMap<>();

        public void setText(String text) {
            map.put("text", text);
        }

        public void setTitle(String title) {
            map.put("title", title);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            map.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            map.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            map.put("shareType", shareType);
        }
    }
}
