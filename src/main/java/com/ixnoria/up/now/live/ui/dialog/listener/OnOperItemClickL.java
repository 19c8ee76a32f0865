/*
 * Callback taking the same parameters as AdapterView.OnItemClickListener's onItemClick.
 */
package com.ixnoria.up.now.live.ui.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
