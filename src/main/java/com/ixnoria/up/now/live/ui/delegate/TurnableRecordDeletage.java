/*
 * Exposes the record dialog's ListView and a separate empty-state view; filling the list and
 * toggling the empty view are left to the caller.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;
import android.widget.ListView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class TurnableRecordDeletage extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_turnable_record;
    }

    public ListView getListView() {
        return get(R.id.lv_record);
    }

    public View getEmpty() {
        return get(R.id.turnable_record_empty);
    }


}
