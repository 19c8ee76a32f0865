/*
 * Shows a room's user list as circular avatars with VIP, admin or guard badge images, and reports
 * taps by adapter position. Binding picks an avatar URL, using a "_small" variant when the photo
 * URL has a known image extension but no size marker. It then sets the badge icon and background
 * into viplv and iv_bg. The list passed to the constructor is held, not copied, so changes made by
 * the caller or by changeSoneLevel both show on the next redraw.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LiveRoomUserListBean;
import com.ixnoria.up.now.live.ui.widget.CircleImageView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements View.OnClickListener  {

    private Context ctx;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener=null;
    private List<LiveRoomUserListBean.UserListBean> userList;

    public RecyclerViewAdapter(Context ctx, List<LiveRoomUserListBean.UserListBean> userList, OnItemClickListener mOnItemClickListener){
        this.ctx=ctx;
        this.userList = userList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Holds only the URL chosen by the latest onBindViewHolder call; each bind overwrites it
     * before it is used.
     */
    private String smallPicUrl;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.video_hrolist_item,null);
        ViewHolder vh = new ViewHolder(view);
        // One listener, this adapter, serves every row; onClick reads the position from the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int i) {

        // The position is stored as the view tag so onClick can pass it to the listener; rebinding
        // a recycled row replaces it.
        holder.itemView.setTag(i);
        try {
            LiveRoomUserListBean.UserListBean users = userList.get(i);

            String picUrl = users.getPhoto();

            // Robot photos are used as given, with no size variant.
            if (1 == users.getIsRobot() ) {
                smallPicUrl = picUrl;
            } else {
                // URLs that already name a size variant are kept unchanged.
                if (picUrl.contains("_thum") || picUrl.contains("_middle") || picUrl.contains("_small")) {
                    smallPicUrl = picUrl;
                } else {
                    if(picUrl.contains(".png") || picUrl.contains(".jpg") || picUrl.contains(".gif") || picUrl.contains(".jpeg")){
                        // Inserts "_small" before the last dot, so "a/b.jpg" becomes
                        // "a/b_small.jpg".
                        smallPicUrl = picUrl.substring(0, picUrl.lastIndexOf(".")) + "_small" + picUrl
                                .substring(picUrl.lastIndexOf("."), picUrl.length());
                    }else{
                        smallPicUrl = picUrl;
                    }
                }
            }

        // A null photo makes contains throw before this call, so the exception is caught below and
        // this row's avatar is not loaded.
        GlideUtil.disPlayImageCircleByUrl(ctx, smallPicUrl,
              holder.head, R.drawable.no_icon_tip2x);

            int vipday = users.getVip();
            // A positive vip value selects its own badge and background; zero or less sets the
            // transparent dot so a recycled row keeps no earlier badge.
            if (vipday > 0) {
                GlideUtil.disPlayByUrl(ctx,ResourceUtils.getVipPic(vipday),holder.viplv);
                GlideUtil.disPlayByUrl(ctx,ResourceUtils.getVipDate(vipday).getBackImg(),holder.iv_bg);
            } else {
                holder.viplv.setImageResource(R.drawable.transdot);
                holder.iv_bg.setImageResource(R.drawable.transdot);
            }

            // Below 997, an admin or guard badge replaces the VIP one set above. Admin takes
            // precedence, and guard applies when getIsGuard is 1 or more; at 997 or more the VIP
            // images stay.
            if (vipday < 997) {
                if (users.isbAdmin()) {
                    GlideUtil.disPlayByUrl(ctx,ResourceUtils.getSysLevelData("1000").getPic(),holder.viplv);
                    GlideUtil.disPlayByUrl(ctx,ResourceUtils.getSysLevelData("1000").getBackImg(),holder.iv_bg);
                } else {
                    if (users.getIsGuard() >= 1) {
                        GlideUtil.disPlayByUrl(ctx,ResourceUtils.getSysLevelData("1001").getPic(),holder.viplv);
                        GlideUtil.disPlayByUrl(ctx,ResourceUtils.getSysLevelData("1001").getBackImg(),holder.iv_bg);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while binding is only printed; views already set keep their values.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }


    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // The tag holds the position as of the row's last bind.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public static interface OnItemClickListener{
        void onItemClick(View v, int position);
    }

    /**
     * Looks up the badge, avatar and badge background views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView viplv;
        private CircleImageView head;
        private ImageView iv_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            viplv= (ImageView) itemView.findViewById(R.id.iv_userlist_item_viplv);
            head= (CircleImageView) itemView.findViewById(R.id.iv_userList_item__headview);
            iv_bg= (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }

    /**
     * Sets rich level and VIP on every entry whose user id equals cid, then redraws all rows even
     * when nothing changed; an unknown cid only triggers the redraw.
     */
    public void changeSoneLevel(int cid, int richLevel,int viplevel) {


        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getUserId() == cid) {
                if(userList.get(i).getRichLevel() != richLevel ||userList.get(i).getVip() != viplevel){
                    userList.get(i).setRichLevel(richLevel);
                    userList.get(i).setVip(viplevel);
                }

            }
        }

        notifyDataSetChanged();
    }

}
