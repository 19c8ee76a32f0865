/*
 * Configures a small tips dialog whose title, subtitle and confirm button each appear only when
 * given non-empty text and collapse otherwise. Each setter looks up its own view and sets its
 * visibility itself, so the setters can be called in any order and a later call overrides an
 * earlier one.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class SimpleTipsDialogDeletage extends AppDelegate {

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_simple_tips_failed;
    }

    public void setTitle(String str) {
        TextView title = get(R.id.tv_simple_tips_title);
        // TextUtils.isEmpty treats null and "" alike, so either one collapses the title with GONE
        // and frees its layout space.
        if (!TextUtils.isEmpty(str)) {
            title.setText(str);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public void setSubTitle(String str) {
        TextView subtitle = get(R.id.tv_simple_tips_subtitle);
        if (!TextUtils.isEmpty(str)) {
            subtitle.setText(str);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }

    public void setBtnText(String text) {
        TextView confirm = get(R.id.tv_simple_tips_confirm);
        // The background image behind the button follows the button's visibility, so an empty
        // label hides both.
        if (!TextUtils.isEmpty(text)) {
            confirm.setText(text);
            confirm.setVisibility(View.VISIBLE);
            get(R.id.iv_simple_tips_bg).setVisibility(View.VISIBLE);
        } else {
            get(R.id.iv_simple_tips_bg).setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }
    }

    public void setIcon(int res) {
        ImageView imageView = get(R.id.iv_simple_tips_icon);
        imageView.setImageResource(res);
    }
}
