/*
 * Shows a fixed notice layout with no buttons or listeners wired here, and sets the base dialog's
 * mIsPopupStyle flag at construction.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.view.View;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;

public class DevelopNoticeDialog extends BaseAlertDialog<DevelopNoticeDialog> {

    public DevelopNoticeDialog(Context context) {
        super(context);
        mIsPopupStyle = true;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.develop_notice_dialog, null);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }

}
