/*
 * Base for wheel-picker adapters backed by a list. Subclasses supply the text for each index, and
 * this class answers the item count and a bounds-checked item lookup.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;

import com.ixnoria.up.now.live.wheelview.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * @Description : 数据适配器抽象类
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
    protected List<T> mList = null;
    public final static int DEFAULT_LENGTH = -1;

    // length 参数未被使用
    public BaseWheelAdapter(Context context, List<T> list, int length) {
        super(context);
        this.mList = list;
    }

    public BaseWheelAdapter(Context context, List<T> list) {
        this(context, list, DEFAULT_LENGTH);
    }

    public T getItemData(int index) {
        // An out-of-range index returns null instead of throwing. The list itself must not be
        // null, because both this method and getItemsCount dereference it.
        if (index < 0 || index >= mList.size()) {
            return null;
        }
        return mList.get(index);
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
