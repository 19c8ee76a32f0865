/*
 * Supplies the tag count, items and views to TagFlowLayout. notifyDataChanged calls the single
 * listener, which TagFlowLayout registers in setAdapter, and that listener rebuilds all the tags.
 */
package com.ixnoria.up.now.live.ui.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器。持有调用方传入的列表本身，列表改动后调 notifyDataChanged 重建标签。
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes a new empty one; any other list is kept by reference, so the
        // caller's later edits show up after notifyDataChanged.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        // Before an adapter is attached to a layout there is no listener, and notifying does
        // nothing.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
