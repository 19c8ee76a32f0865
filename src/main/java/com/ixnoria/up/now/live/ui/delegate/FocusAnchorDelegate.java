/*
 * View holder for the in-room follow prompt; instead of setters it returns the avatar and nickname
 * views, so the caller loads the image and sets the name itself.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 房间内“关注主播”提示框：主播头像、昵称、关注按钮和关闭按钮。
 */
public class FocusAnchorDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_focus_anchor_delegate;
    }

    public ImageView getAvater() {
        return (ImageView) get(R.id.iv_focus_inroom_avatar);
    }

    public TextView getNickName() {
        return (TextView) get(R.id.tv_focus_inroom_nickname);
    }
}
