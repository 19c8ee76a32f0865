/*
 * Static alert popup showing the red packet guide layout. Its only behavior is the close icon,
 * which is wired while the view is inflated rather than in setUiBeforShow.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;

public class RedBagGonglueDialog extends BaseAlertDialog<RedBagGonglueDialog> {
    private Context context;
    public RedBagGonglueDialog(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.red_bag_gonglue_dialog, null);

        inflate.findViewById(R.id.iv_no_red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return inflate;
    }
}
