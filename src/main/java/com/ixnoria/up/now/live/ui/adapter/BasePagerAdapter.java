package com.ixnoria.up.now.live.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 以视图为页的分页适配器：子类用 createItemView 建页、bindView 填内容；
 * 移出的页面按 getType 分类缓存，下次同类页面直接复用再 bindView。
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected final List<T> mData = new ArrayList<>();
    private final SparseArray<LinkedList<View>> mRecycled = new SparseArray<>();
    private final Map<View, Integer> mTypes = new HashMap<>();

    @NonNull
    protected abstract View createItemView(@NonNull ViewGroup container, int position, int viewType);

    protected abstract void bindView(View convertView, int position);

    public int getType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addAll(Collection<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int type = getType(position);
        LinkedList<View> cache = mRecycled.get(type);
        View view = cache != null && !cache.isEmpty() ? cache.removeFirst() : createItemView(container, position, type);
        mTypes.put(view, type);
        bindView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        Integer type = mTypes.remove(view);
        if (type != null) {
            LinkedList<View> cache = mRecycled.get(type);
            if (cache == null) {
                cache = new LinkedList<>();
                mRecycled.put(type, cache);
            }
            cache.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
