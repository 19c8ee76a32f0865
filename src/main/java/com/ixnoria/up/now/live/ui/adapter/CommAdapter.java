/*
 * Generic base for list adapters that use one layout per row. getView gets a ViewHolder from
 * ViewHolder.get, using the convert view, position, layout id and parent, and hands it to the
 * subclass's convert with the item at that position. The data list and context are kept as given.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommAdapter<T> extends BaseAdapter {

    // Fields

    protected List<T> mDatas;
    protected LayoutInflater Inflater;
    protected Context context;
    private int layoutid;

    // Constructors
    public CommAdapter(Context context, List<T> mDatas, int layoutid) {
        this.context = context;
        this.mDatas = mDatas;
        this.layoutid = layoutid;
        Inflater = LayoutInflater.from(context);
    }

    // Methods
    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the adapter can be attached before data
        // arrives.
        return (mDatas == null || mDatas.size() == 0) ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view returned to the list is whatever this holder reports from getConvertView.
        ViewHolder viewHolder = ViewHolder.get(context, convertView, position,
                layoutid, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 抽象方法，由子类实现，在getView中调用以绑定每一项的数据
     *
     * @param helper ViewHolder
     * @param item   item
     */
    public abstract void convert(ViewHolder helper, T item);

    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Returns the backing list itself, so changes made through it show after notifyDataSetChanged.
     */
    public List<T> getmDatas() {
        return mDatas;
    }
}
