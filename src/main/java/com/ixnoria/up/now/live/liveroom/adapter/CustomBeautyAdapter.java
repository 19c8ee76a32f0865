/*
 * Lists custom beauty options as single-select rows. The checked item shows its checked image and
 * highlight text colour, and the others show the default image and colour. Tapping a row moves the
 * check to it across the whole list, redraws every row, then reports the item and position to the
 * optional ItemClickListener.
 */
package com.ixnoria.up.now.live.liveroom.adapter;

import android.content.Context;
import android.view.View;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CustomBeautyItem;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;

import java.util.List;

public class CustomBeautyAdapter extends CommRecycleAdapter<CustomBeautyItem> {
    ItemClickListener mListener;

    public CustomBeautyAdapter(List<CustomBeautyItem> list, Context context) {
        super(list, context, R.layout.item_meiyan2);

    }

    @Override
    public void convert(final CommRecycleViewHolder holder, final CustomBeautyItem item) {
        holder.setText(R.id.tv, item.name);
        if (item.isChecked) {
            holder.setImageRes(R.id.iv, item.checkedImage);
            holder.getTextView(R.id.tv).setTextColor(context.getResources().getColor(R.color._ff1b5d));
        } else {
            holder.setImageRes(R.id.iv, item.defaultImage);
            holder.getTextView(R.id.tv).setTextColor(context.getResources().getColor(R.color._333333));
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps at most one item
                // checked; notifyDataSetChanged then redraws all rows so the old choice loses its
                // highlight.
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
        public void click(CustomBeautyItem item, int pos);
    }
}
