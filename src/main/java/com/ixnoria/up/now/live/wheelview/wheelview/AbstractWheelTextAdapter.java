/*
 * Base for wheel adapters: subclasses report how many rows exist and give the text of each row by
 * its index.
 */
package com.ixnoria.up.now.live.wheelview.wheelview;

import android.content.Context;

/**
 * 滚轮的文字适配器：给出条目数和每一条的文字。
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);
}
