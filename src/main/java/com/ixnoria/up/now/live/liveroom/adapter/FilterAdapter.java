/*
 * Lists filters as single-select rows. The checked filter gets the card background behind
 * R.id.view, the others get the empty shape, and every row keeps its default image. A tap moves
 * the check to the tapped filter, redraws all rows, then tells the optional ItemClickListener
 * which item and position were chosen.
 */
package com.ixnoria.up.now.live.liveroom.adapter;

import android.content.Context;
import android.view.View;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CustomBeautyFilterItem;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;

import java.util.List;

public class FilterAdapter extends CommRecycleAdapter<CustomBeautyFilterItem> {
    ItemClickListener mListener;

    public FilterAdapter(List<CustomBeautyFilterItem> list, Context context) {
        super(list, context, R.layout.item_meiyan);
    }

    @Override
    public void convert(final CommRecycleViewHolder holder, final CustomBeautyFilterItem item) {
        holder.setText(R.id.tv, item.name);
        if (item.isChecked) {
            holder.getView(R.id.view).setBackgroundResource(R.drawable.shape_cardview);
        } else {
            holder.getView(R.id.view).setBackgroundResource(R.drawable.shape_null);
        }
        holder.setImageRes(R.id.iv, item.defaultImage);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting all flags first leaves only the tapped filter checked, and the full
                // redraw clears the background of the previously checked row.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isChecked = false;
                }
                item.isChecked = true;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.click(item, holder.getPos());
                }

            }
        });
    }

    public void setOnItemClcikListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        public void click(CustomBeautyFilterItem item, int pos);
    }
}
