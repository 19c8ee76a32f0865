/*
 * Binds each game to a grid cell by loading its icon with Glide, using room_game_error_icon both
 * while loading and on failure. A tap on the icon is reported to the listener given at
 * construction, with the holder's position.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomGameListBean;

import java.util.List;

public class GameListGVNewAdapter extends CommAdapter<RoomGameListBean.ResultDataBean> {

    private Context ctx;

    public GameListGVNewAdapter(Context context, List<RoomGameListBean.ResultDataBean> list, OnItemClickListener mOnItemClickListener) {
        super(context, list, R.layout.video_game_list_item);
        this.ctx = context;
        // The field's null initializer runs before the constructor body, so this assignment is not
        // overwritten.
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    public void convert(final ViewHolder holder, final RoomGameListBean.ResultDataBean resultDataBean) {

        try {
            ImageView imageView = holder.getImageView(R.id.iv_gamelist_item);
            Glide.with(ctx).load(resultDataBean.getGame_icon()).placeholder(R.drawable.room_game_error_icon).dontAnimate().error(R.drawable.room_game_error_icon).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read from the holder at tap time, so a recycled cell
                        // reports its current item.
                        mOnItemClickListener.onItemClick(v, holder.getmPosition());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //声明自定义的监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //条目点击监听
    private OnItemClickListener mOnItemClickListener = null;

}
