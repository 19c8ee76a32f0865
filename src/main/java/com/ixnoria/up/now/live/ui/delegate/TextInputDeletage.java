/*
 * Drives a one-field text entry screen: it fills the title, hint, existing content and limit
 * notice from a Bundle, reads the typed text back and gates a finish button. initWidget shows the
 * finish view but leaves it disabled, so the caller must call setStatusToFinishView(true) once the
 * input is acceptable.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class TextInputDeletage extends AppDelegate {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_HINT = "hint";
    public static final String KEY_CONTENT_NAME = "content_other";
    //限制文字提示的字符串
    public static final String KEY_LIMIT_TIPS = "limitTips";
    public static final String KEY_FLAG = "flag";

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_anchor_info_input;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TextView finish = get(R.id.tv_finish);
        finish.setVisibility(View.VISIBLE);
        setStatusToFinishView(false);
    }

    public void initViewWithIntent(Bundle bundle) {
        // A null Bundle leaves every view as the layout defines it. With a Bundle present, a
        // missing key makes getString return null, and that null is passed on to the view.
        if (bundle == null) {
            return;
        }
        ((TextView) get(R.id.tv_title)).setText(bundle.getString(KEY_TITLE));
        ((EditText) get(R.id.et__input)).setHint(bundle.getString(KEY_HINT));
        ((EditText) get(R.id.et__input)).setText(bundle.getString(KEY_CONTENT));
        ((TextView) get(R.id.tv_limit_tip)).setText(bundle.getString(KEY_LIMIT_TIPS));
    }

    public void setStatusToFinishView(boolean enable) {
        TextView finish = get(R.id.tv_finish);
        // Enabled uses the whilt colour and disabled the white_80 one. setClickable is toggled
        // along with it, so a dimmed finish view ignores taps.
        finish.setTextColor(getActivity().getResources().getColor(enable ? R.color.whilt : R.color.white_80));
        finish.setClickable(enable);
    }

    public void requestFocus() {
        EditText editText = get(R.id.et__input);
        // Focus in touch mode is turned on before requestFocus so the field can take focus on a
        // touch device.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public String getEditContent() {
        EditText editText = get(R.id.et__input);
        return editText.getText().toString();
    }
}
