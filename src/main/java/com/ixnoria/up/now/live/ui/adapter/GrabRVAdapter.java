/*
 * A RecyclerView adapter that lists each grab entry's nickname and amount. The adapter itself is
 * the click listener for every row; it passes the tapped row's position to the OnItemClickListener
 * given at construction.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GrabRedListBean;

import java.util.List;

public class GrabRVAdapter extends RecyclerView.Adapter<GrabRVAdapter.ViewHolder>implements View.OnClickListener{

    private Context ctx;
    private List<GrabRedListBean.ResultDataBean.ListBean> userList;
    private LayoutInflater mInflater;

    public GrabRVAdapter(Context ctx, List<GrabRedListBean.ResultDataBean.ListBean> userList,OnItemClickListener mOnItemClickListener) {
        this.ctx = ctx;
        this.userList = userList;
        mInflater = LayoutInflater.from(ctx);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the layout's root are not applied to the
        // row.
        View view = mInflater.inflate(R.layout.video_grab_item,null);
        ViewHolder holder =  new ViewHolder(view);
        // Every row shares this one listener. The row's position is passed through the view tag
        // rather than captured here.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is refreshed on each bind, so a reused row reports its current position. onClick
        // unboxes it as an Integer.
        holder.itemView.setTag(position);
        // A failure while reading the row is printed and leaves the row's text unchanged.
        try{
            holder.tvNick.setText(userList.get(position).getNickname());
            holder.tvBean.setText(userList.get(position).getAmount());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvNick,tvBean;
        public ViewHolder(View itemView) {
            super(itemView);
            tvNick = (TextView) itemView.findViewById(R.id.tv_grab_item_nick);
            tvBean = (TextView) itemView.findViewById(R.id.tv_grab_item_bean);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //声明自定义的监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //条目点击监听
    private OnItemClickListener mOnItemClickListener = null;

}
