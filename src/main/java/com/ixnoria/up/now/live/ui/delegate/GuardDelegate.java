/*
 * Inflates the guard layout and fills its price line by formatting the guard_price string with the
 * monthly price text given to fillFirstView, using the root view's context.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.StringUtil;

public class GuardDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.live_room_guard;
    }

    @Override
    public void initWidget(){
        super.initWidget();
    }

    public void fillFirstView(String guardMonthPrice) {
        ((TextView)get(R.id.tv_guard_price)).setText(StringUtil.format(getRootView().getContext(),R.string.guard_price,guardMonthPrice));
    }
}
