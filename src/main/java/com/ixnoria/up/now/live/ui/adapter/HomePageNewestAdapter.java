/*
 * Shows each game icon at full screen width, with a height scaled by the 750 by 400 ratio. Glide
 * uses host_game_error_icon while loading and on failure.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;

import java.util.List;

public class HomePageNewestAdapter extends CommAdapter<RoomGameListBean.ResultDataBean> {
    Context ctx;
    private final double screenwidth;
    private final int ivheight;

    public HomePageNewestAdapter(Context context, List<RoomGameListBean.ResultDataBean> list) {
        super(context, list, R.layout.newest_grid_item_label);
        screenwidth = ScreenUtils.getScreenW(context);
        // The height is width × 400 / 750. For example, a 1080-pixel-wide screen gives 576.
        ivheight = (int) (screenwidth/750f*400);
        this.ctx = context;
    }
    @Override
    public void convert(ViewHolder holder, RoomGameListBean.ResultDataBean resultDataBean) {

        // Every bind sets the same full-width size, so recycled cells keep the ratio.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) screenwidth,ivheight);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        iv.setLayoutParams(layoutParams);

        try {
            Glide.with(ctx).load(resultDataBean.getGame_icon()).placeholder(R.drawable.host_game_error_icon).dontAnimate().error(R.drawable.host_game_error_icon).into(iv);
        }catch (Exception e){

        }

    }
}
