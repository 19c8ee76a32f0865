/*
 * Generic RecyclerView base that inflates one layout for every item and binds through
 * CommRecycleViewHolder. Subclasses implement only convert. onBindViewHolder first records the
 * position on the holder and then calls convert with the item at that position.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommRecycleAdapter<T> extends RecyclerView.Adapter<CommRecycleViewHolder> {
    public List<T> list;
    public Context context;
    private int resLayout;
    public CommRecycleAdapter(List<T> list, Context context,int resLayout) {
        this.list = list;
        this.context = context;
        this.resLayout=resLayout;

    }

    @Override
    public CommRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the layout root take its layout
        // params while the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(resLayout, parent, false);
        CommRecycleViewHolder vh = new CommRecycleViewHolder(v);
        return vh;
    }

    public abstract void convert(CommRecycleViewHolder holder, T item);


    @Override
    public void onBindViewHolder(CommRecycleViewHolder holder, int position) {
        // The position is set before convert, so convert can read it through holder.getPos().
        holder.setPos(position);
        convert(holder, list.get(position));
    }



    @Override
    public int getItemCount() {
        // The list must be non-null; its size is read directly.
        return list.size();
    }
}
