/*
 * Lists the rider entries of the bag response, showing each one's title, expiry day and level
 * picture, and marks the selected entry. The selection is held in the beans themselves: an entry
 * whose classX is "1" gets the choose-on background and check mark, and all others get none.
 * setChooseIndex rewrites classX across the whole list and updateFirstChooseIndex reads it back
 * into nIndexChoose. Neither notifies the RecyclerView, so the caller must refresh after changing
 * the choice. Clicks use the tag pattern: bind stores the position, and onClick reads it and does
 * not report taps on the entry already selected.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetBagMsgBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;

public class BagRiderRecyAdapter extends RecyclerView.Adapter<BagRiderRecyAdapter.ViewHolder> implements View.OnClickListener {

    private Context ctx;
    private GetLevelResBean getLevelResBean;
    private LayoutInflater mInflater;
    private GetBagMsgBean getBagMsgBean;

    public BagRiderRecyAdapter(Context ctx, GetLevelResBean getLevelResBean, GetBagMsgBean getBagMsgBean, OnItemClickListener onItemClickListener) {
        this.ctx = ctx;
        this.getLevelResBean = getLevelResBean;
        this.getBagMsgBean = getBagMsgBean;
        this.mOnItemClickListener = onItemClickListener;
        mInflater = LayoutInflater.from(ctx);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.riderbag_hrolist_item, null);
        ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Recycled views are re-tagged on every bind so that onClick reports the current position.
        holder.itemView.setTag(position);
        try {
            String title = getBagMsgBean.getResultData().getRideList().get(position).getTitle();
            holder.tv.setText(title);
            String s = getBagMsgBean.getResultData().getRideList().get(position).getExptime();
            // Only the text before the first space is shown as the expiry day. A null exptime
            // throws here and jumps to the catch, which skips the time and the image for this row.
            String[] split = s.split(" ");
            s = String.format(ctx.getResources().getString(R.string.end_time), split[0]);
            holder.tvtime.setText(s);
            // The ride level string is 1-based and becomes a 0-based index into the level picture
            // list: "3" gives index 2, while "0" stays at 0. Text that is not a number throws
            // NumberFormatException, which is caught below.
            int i = Integer.parseInt(getBagMsgBean.getResultData().getRideList().get(position).getRide_level());

            if (i >= 1) {
                i = i - 1;
            }
            String pic_sta = getLevelResBean.getRideLevelData().get(i).getPic_sta();
            Glide.with(ctx).load(pic_sta).error(R.drawable.no_icon_tip2x).into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try, so the selection styling is applied even when the text or
        // image steps failed. A null classX throws here.
        if (getBagMsgBean.getResultData().getRideList().get(position).getClassX().equals("1")) {

            Drawable drawable_2 = ctx.getResources().getDrawable(R.drawable.rider_bag_item_choose_on);
            holder.rlItemBack.setBackground(drawable_2);
            holder.ivChooseOn.setVisibility(View.VISIBLE);
        } else {
            holder.rlItemBack.setBackground(null);
            holder.ivChooseOn.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return getBagMsgBean.getResultData().getRideList().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;
        private TextView tvtime;
        private RelativeLayout rlItemBack;
        private ImageView ivChooseOn;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_bagitem);
            tv = (TextView) itemView.findViewById(R.id.tv_bagitem);
            tvtime = (TextView) itemView.findViewById(R.id.tv_bagitem_time);
            rlItemBack = (RelativeLayout) itemView.findViewById(R.id.item_back);
            ivChooseOn = (ImageView) itemView.findViewById(R.id.choose_on);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * @Description : //点击 Item 时回调监听接口，已选中的项不回调
     */

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            int position = (int) v.getTag();
            // A tap on the entry already marked "1" returns early, so the listener only hears
            // about a change of choice.
            if ("1".equals(getBagMsgBean.getResultData().getRideList().get(position).getClassX())) {
                return;
            }
            mOnItemClickListener.onItemClick(v, (int) v.getTag());

        }
    }

    //记录选择的 下标
    private int nIndexChoose = -1;

    /**
     * @Description : // 设置页面的选择
     */
    public void setChooseIndex(final int chooseIndex) {
        // Marks only the entry at chooseIndex with "1" and every other entry with "0". An index
        // outside the list, such as -1, clears every mark and is still stored in nIndexChoose.
        int listSize = getBagMsgBean.getResultData().getRideList().size();
        nIndexChoose = chooseIndex;
        for (int i = 0; i < listSize; i++) {

            if (i == chooseIndex) {

                getBagMsgBean.getResultData().getRideList().get(i).setClassX("1");

            } else {
                getBagMsgBean.getResultData().getRideList().get(i).setClassX("0");
            }
        }
    }

    /**
     * @Description : // 更新一次选择判断
     */
    public void updateFirstChooseIndex() {
        // The scan runs over the whole list, so nIndexChoose ends on the last entry marked "1". If
        // no entry is marked, the previous value stays.
        int listSize = getBagMsgBean.getResultData().getRideList().size();
        for (int i = 0; i < listSize; i++) {
            if (getBagMsgBean.getResultData().getRideList().get(i).getClassX().equals("1")) {
                nIndexChoose = i;
            }
        }
    }
}
