/*
 * Renders ranking rows through CommAdapter with the item_out layout. Each row shows a name, an
 * avatar, a gold amount chosen by type, a play icon for open rooms and a follow button. Tapping a
 * row reports the room id, the displayed rank and the open state to the ClickListener. The follow
 * button calls addFocus or cancelFocus for the user id read at construction. On success it flips
 * the entry's follow flag and redraws the list. setType and setOnClickListener are plain setters
 * and can be called at any time.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.OutRankBean;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.List;

public class OuterRankAdapter extends CommAdapter<OutRankBean.ArrayDataBean> {

    public final String mSelfId;
    private Context mContext;

    private ClickListener mClickListener;

    private int type;

    public OuterRankAdapter(final Context context, List<OutRankBean.ArrayDataBean> mData) {

        super(context, mData, R.layout.item_out);

        this.mContext = context;

        // Read once, so a user change after construction keeps the old id in later follow
        // requests.
        mSelfId = SPUtils.getString(UserInfoConstant.USER_ID);
    }

    @Override
    public void convert(final ViewHolder holder, OutRankBean.ArrayDataBean objectEntity) {

        holder.setText(R.id.tv_name, objectEntity.nickname);

        // Ranks are offset by 4, so position 0 shows 4 and position 2 shows 6; the same offset is
        // passed to the ClickListener.
        holder.setText(R.id.tv_num, String.valueOf(holder.getmPosition() + 4));

        GlideUtil.disPlayByUrl(mContext, objectEntity.head_img, holder.getImageView(R.id.iv_head), R.drawable.no_icon_tip2x);

        // Type 1 shows income_gold and type 2 shows cost_gold; any other value, including the
        // default 0, leaves tv_money with whatever the recycled view last held.
        if (type == 1) {

            holder.setText(R.id.tv_money, StringUtil.format(mContext, R.string.daily_charge_status_value, objectEntity.income_gold));

        } else if (type == 2) {

            holder.setText(R.id.tv_money, StringUtil.format(mContext, R.string.daily_charge_status_value, objectEntity.cost_gold));
        }

        // Only is_open 0 hides the play icon; every other value shows it.
        if (objectEntity.is_open == 0) {

            holder.getView(R.id.iv_play).setVisibility(View.GONE);

        } else {

            holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);

        }

        // follow 0 shows the red "focus" button; any other value shows the white "had_focus"
        // style.
        if (objectEntity.follow == 0) {

            holder.setText(R.id.tv_focus, DianjingApp.getString2(R.string.focus));
            holder.getTextView(R.id.tv_focus).setTextColor(mContext.getResources().getColor(R.color._ff1b5d));
            holder.getTextView(R.id.tv_focus).setBackgroundResource(R.drawable.shape_outer_red);

        } else {

            holder.setText(R.id.tv_focus, DianjingApp.getString2(R.string.had_focus));
            holder.getTextView(R.id.tv_focus).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getTextView(R.id.tv_focus).setBackgroundResource(R.drawable.pop_user_card_cancle_focus_bg);

        }

        // The rank is read from the holder at tap time rather than captured at bind time.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClickListener != null) {

                    // isOpen is false only for is_open 0, matching the play-icon rule above.
                    if (objectEntity.is_open == 0) {

                        mClickListener.click(objectEntity.id, holder.getmPosition() + 4, false);

                    } else {

                        mClickListener.click(objectEntity.id, holder.getmPosition() + 4, true);
                    }
                }
            }
        });


        holder.getView(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen from the flag's value at tap time, so after a successful
                // request the next tap sends the opposite call.
                if (objectEntity.follow == 0) {

                    HttpReqDataUtil.addFocus(mContext, new VolleyListenerImp(mContext, Object.class, DianjingApp.getString2(R.string.focus)) {
                        @Override
                        public void dataOk(Object bean) {

                            // Changes the bean held in the adapter's list, then rebinds every row
                            // so the button picks up the new style.
                            objectEntity.follow = 1;

                            notifyDataSetChanged();
                        }

                    }, mSelfId, String.valueOf(objectEntity.id));

                } else {

                    HttpReqDataUtil.cancelFocus(mContext, new VolleyListenerImp(mContext, Object.class, DianjingApp.getString2(R.string.focus)) {
                        @Override
                        public void dataOk(Object bean) {

                            // Same pattern for unfollowing: the flag changes only after the server
                            // replies, so a failed request leaves the button as it was.
                            objectEntity.follow = 0;

                            notifyDataSetChanged();
                        }

                    }, mSelfId, String.valueOf(objectEntity.id));

                }
            }
        });

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnClickListener(ClickListener listener) {

        this.mClickListener = listener;
    }

    public interface ClickListener {

        /**
         * position is the displayed rank, adapter position plus 4, not the adapter position.
         */
        void click(int roomId, int position, boolean isOpen);

    }

}
