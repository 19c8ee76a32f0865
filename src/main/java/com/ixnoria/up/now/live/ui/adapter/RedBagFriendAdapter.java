/*
 * Lists friends from a red-pack task, each with an avatar, a nickname and a rich-level icon looked
 * up in the level table passed in. Each row is tagged with its position at bind time. A single
 * click listener, this adapter, forwards the view and that position to the OnItemClickListener.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RoomRedPackBean;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;

import java.util.List;

public class RedBagFriendAdapter extends RecyclerView.Adapter<RedBagFriendAdapter.ViewHolder> implements View.OnClickListener  {

    private Context ctx;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private List<RoomRedPackBean.ResultDataBean.TaskDetailBean> friendlist;
    private GetLevelResBean getLevelResBean;

    /**
     * The list and the level table are kept as given; getItemCount reads the list size on each
     * call.
     */
    public RedBagFriendAdapter(Context ctx, OnItemClickListener mOnItemClickListener, List<RoomRedPackBean.ResultDataBean.TaskDetailBean> friendlist,GetLevelResBean getLevelResBean) {
        this.ctx = ctx;
        this.mOnItemClickListener = mOnItemClickListener;
        this.friendlist = friendlist;
        this.getLevelResBean = getLevelResBean;
        this.mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.my_friend_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Every row shares this adapter as its click listener; the position comes from the view
        // tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RedBagFriendAdapter.ViewHolder holder, int position) {
        // Read back in onClick to report which row was tapped.
        holder.itemView.setTag(position);
        try {
            // no_icon_tip2x shows while the avatar loads or when it has no image.
            Glide.with(ctx).load(friendlist.get(position).getAvatar()).placeholder(R.drawable.no_icon_tip2x).into(holder.head);
            holder.nickname.setText(friendlist.get(position).getNickname());
            // rich_level is parsed and used directly as an index into the rich level list. A
            // non-numeric or out-of-range value throws and is caught below, where the level icon
            // is cleared; the nickname is already set above.
            Glide.with(ctx).load(getLevelResBean.getRichLevelData().get(Integer.parseInt(friendlist.get(position).getRich_level())).getPic()).into(holder.level);
        } catch (Exception e) {
            // Clearing stops a recycled row from showing the level icon of a friend bound to it
            // earlier.
            Glide.clear(holder.level);
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return friendlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private CustomRoundView head;
        private ImageView level;
        private TextView nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            level = (ImageView) itemView.findViewById(R.id.iv_friendlevel);
            head = (CustomRoundView) itemView.findViewById(R.id.crv_friendhead);
            nickname = (TextView) itemView.findViewById(R.id.tv_friendname);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public static interface OnItemClickListener{
        void onItemClick(View v, int pos);
    }
}
