/*
 * Holder for generic RecyclerView rows. It caches child views by id and offers setters for text
 * and images, and GlideUtil loads the images. The adapter stores the row's position in pos on
 * every bind.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.utils.other.GlideUtil;

public class CommRecycleViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    private View itemView;
    private int pos;


    public CommRecycleViewHolder(View itemView) {
        super(itemView);
        this.mViews = new SparseArray<View>();
        this.itemView=itemView;

    }


    public <T extends View> T getView(int viewId) {
        // findViewById runs only on the first request for an id, and later calls read the
        // SparseArray. An id that resolves to null is stored as null and looked up again next
        // time. The cast is unchecked, so a wrong view type fails where the caller assigns the
        // result.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    public void setText(int viewId, String text) {
        TextView tv =getView(viewId);
        tv.setText(text);
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv =getView(viewId);
        tv.setText(text);
    }
    public TextView getTextView(int viewId) {
        TextView tv =getView(viewId);
        return tv;
    }

    /**
     * The number is turned into decimal text, because setText(int) on a TextView would treat it as
     * a string resource id.
     */
    public  void setText(int viewId,int  num) {
        TextView tv =getView(viewId);
        tv.setText(num+"");
    }
    /**
     * Returns the holder so that several setters can be chained.
     */
    public  CommRecycleViewHolder  setImage(int viewId, String path) {
        final ImageView iv = getView(viewId);
        GlideUtil.disPlayByUrl(iv.getContext(),path,iv);
        return this;
    }
    public CommRecycleViewHolder setImageRes( int viewId, int res) {
        ImageView iv = getView(viewId);
        iv.setImageResource(res);
        return this;
    }

    public  CommRecycleViewHolder setImageLocal(int viewId, final String path) {
        final ImageView iv = getView(viewId);
        GlideUtil.disPlayImage(iv.getContext(),path,iv);
        return this;
    }

    public   CommRecycleViewHolder setImageRound(int viewId, String url, int radius) {
        final ImageView iv = getView(viewId);
        GlideUtil.disPlayImageRoundByUrl(iv.getContext(),url,iv,radius);
        return this;
    }

    /**
     * The adapter calls this before convert, so the stored position is the one of the current
     * bind.
     */
    public CommRecycleViewHolder setPos(int pos) {
        this.pos=pos;
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    public int getPos() {
        return pos;
    }
}
