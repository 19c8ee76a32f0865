/*
 * Wraps one inflated list-item view so adapter-style lists can reuse it. The constructor inflates
 * the layout and stores the holder as the view's tag, and get either builds a new holder or
 * recovers it from a recycled view's tag while updating its position. getView caches findViewById
 * results per id, and every setter helper goes through it, returning this for chaining where it
 * returns a value.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.utils.other.GlideUtil;

public class ViewHolder {
    private SparseArray<View> mViews;
    private int position;
    private int mLayoutId;
    private View convertView;


    public View getConvertView() {
        return convertView;
    }

    public ViewHolder(Context context, int position, int layoutId, ViewGroup parent) {
        this.position = position;
        this.mViews = new SparseArray<>();
        this.mLayoutId = layoutId;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the view is recycled.
        convertView.setTag(this);
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * Each id is looked up once and cached. An id that is not found caches null, so it is looked
     * up again on each call. The unchecked cast means a wrong view type only fails at the caller.
     */
    public <T extends View> T getView(int id){
        View view =mViews.get(id);
        if(view==null){
            view=convertView.findViewById(id);
            mViews.put(id,view);
        }
        return (T)view;
    }

    public TextView getTextView(int viewId){
        return getView(viewId);
    }

    /**
     * A recycled view is reused with whatever layout it was inflated from; only its position is
     * refreshed, and mLayoutId is not checked.
     */
    public static ViewHolder get(Context context, View convertView, int position, int mLayoutId, ViewGroup parent){
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder(context,position,mLayoutId,parent);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
            viewHolder.position=position;
        }
        return viewHolder;
    }
    public ViewHolder setText(int viewId,String text){
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
    public interface OnViewClickListener{
        void onViewClick();
    }
    /**
     * Each call replaces any earlier click listener on that view.
     */
    public void setOnViewClick(int viewId,final OnViewClickListener listener){
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick();
            }
        });
    }
    /**
     * Loads a remote image through GlideUtil; setImageLocal loads a path, and setImageRound loads
     * a URL with corner radius r.
     */
    public ViewHolder setImage(int viewId,String url){
        ImageView imageView = getView(viewId);
        GlideUtil.disPlayByUrl(imageView.getContext(),url,imageView);
        return this;
    }
    public ViewHolder setImageRes(int viewId,int resId){
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }
    public ViewHolder setImageLocal(int viewId,String path){
        ImageView imageView = getView(viewId);
        GlideUtil.disPlayImage(imageView.getContext(),path,imageView);
        return this;
    }
    public ViewHolder setImageRound(int viewId,String url,int r){
        ImageView imageView = getView(viewId);
        GlideUtil.disPlayImageRoundByUrl(imageView.getContext(),url,imageView,r);
        return this;
    }
    public ImageView getImageView(int viewId){
        return getView(viewId);
    }
    public EditText getEditView(int viewId){
        return getView(viewId);
    }
    public void setVisibility(int viewId,int state){
        getView(viewId).setVisibility(state);
    }
    public int getmPosition(){
        return position;
    }
}
