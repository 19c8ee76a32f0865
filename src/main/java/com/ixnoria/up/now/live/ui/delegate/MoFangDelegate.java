/*
 * Supplies the mofang layout as this delegate's root view and adds no further view logic.
 */
package com.ixnoria.up.now.live.ui.delegate;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class MoFangDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.mofang;
    }
}
