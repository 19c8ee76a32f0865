// Stand-in for the RongCloud IMKit 2.x AsyncImageView (not served): an ImageView that loads a URL through Glide,
// showing the default resource while loading or when there is no URL.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageResource(defaultResId);
        } else {
            Glide.with(getContext().getApplicationContext()).load(url).placeholder(defaultResId).into(this);
        }
    }

    public void setAvatar(String url, int defaultResId) {
        setResource(url, defaultResId);
    }
}
