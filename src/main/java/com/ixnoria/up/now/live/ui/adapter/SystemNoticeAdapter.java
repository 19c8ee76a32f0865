/*
 * Shows system notices in a RecyclerView, one row per entry of the response's result data,
 * followed by a single call-record card when the response's call list is non-empty. getItemCount
 * and getItemViewType together define the layout: positions that are valid indexes into the result
 * data are notice rows, and the position after them is the call card. Notice rows get their icon
 * by matching the notice type against type data read once from ResourceUtils at construction. The
 * call card shows up to three call entries and hands its read-more clicks to the listener passed
 * to the constructor.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.okhttpbean.response.SysNoticeResp;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.List;

public class SystemNoticeAdapter extends RecyclerView.Adapter {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_PHONE_RECORD = 2;
    /**
     * Notice-type entries, each pairing a type with an icon, fetched once in the constructor;
     * fillViewForNormal checks it for null before searching it.
     */
    private List<GetLevelResBean.NoticeTypeDataBean> mNoticeTypeData;
    /**
     * Source of both row kinds; getItemCount, getItemViewType and onBindViewHolder all read it on
     * every call, so it must be non-null.
     */
    private SysNoticeResp mSysNoticeResp;
    /**
     * Attached to the call card's read-more view each time the card is bound.
     */
    private View.OnClickListener mClickListener;

    public SystemNoticeAdapter(SysNoticeResp sysNoticeResp, View.OnClickListener clickListener) {

        mSysNoticeResp = sysNoticeResp;
        mClickListener = clickListener;
        initNoticeTypeData();
    }

    private void initNoticeTypeData() {
        mNoticeTypeData = ResourceUtils.getmResBean().getNoticeTypeData();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_NORMAL) {
            return new OldViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sysnotice, parent, false)
            );

        } else if (viewType == TYPE_PHONE_RECORD) {
            return new PhoneRecodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_phone_item, parent, false));
        }
        // getItemViewType only yields the two types above, so this branch is not reached for this
        // adapter's own types.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Notice rows index the result data by adapter position directly, since notices occupy
        // positions 0 to size-1; the call card ignores position and binds the whole call list.
        if (getItemViewType(position) == TYPE_NORMAL) {
            fillViewForNormal(mSysNoticeResp.getResultData().get(position), (OldViewHolder) holder);
        } else if (getItemViewType(position) == TYPE_PHONE_RECORD) {
            fillViewForPhoneRecord(mSysNoticeResp.getCallData().getList(), (PhoneRecodeViewHolder) holder);
        }
    }

    private void fillViewForNormal(SysNoticeResp.ResultDataBean resultDataBean,
                                   OldViewHolder holder) {

        // Linear search for the first type entry whose noticetype equals this notice's type; with
        // no match or no type data the icon URL stays null and is passed on together with the
        // placeholder drawable.
        String noticetypePic = null;
        if (mNoticeTypeData != null) {
            for (int i = 0; i < mNoticeTypeData.size(); i++) {
                if (resultDataBean.getNotice_type().equals(mNoticeTypeData.get(i).getNoticetype())) {
                    noticetypePic = mNoticeTypeData.get(i).getPic();
                    break;
                }
            }
        }

        holder.mTvTitle.setText(resultDataBean.getTitle());
        holder.mTvContent.setText(resultDataBean.getContent());
        holder.mTvTime.setText(resultDataBean.getADDTIME());

        GlideUtil.load(noticetypePic, R.drawable.no_icon_tip2x, holder.mIvAvater);
    }

    /**
     * Picks the status colour by whether the text contains digits: when StringUtil.findAllNumber
     * returns an empty result the colour is _ff1b5d, otherwise _999999.
     */
    private int getColor(String s, Context context) {
        String digit = StringUtil.findAllNumber(s);
        return context.getResources().getColor(TextUtils.isEmpty(digit) ? R.color._ff1b5d : R.color._999999);
    }

    /**
     * Fills the fixed three-slot call card from the first entries of the list; getItemCount only
     * adds this card when the list is non-empty, which keeps get(0) in range. Rows 2 and 3 start
     * hidden by the holder and are made visible only when the list has that many entries, e.g. a
     * list of 2 shows rows 1 and 2, and a list of 5 shows rows 1 to 3 and ignores the rest.
     */
    private void fillViewForPhoneRecord(List<SysNoticeResp.CallDataBean.ListBean> callDataBeen, PhoneRecodeViewHolder phoneRecodeViewHolder) {

        SysNoticeResp.CallDataBean.ListBean listBean = callDataBeen.get(0);
        phoneRecodeViewHolder.mTvName1.setText(listBean.getNickname());
        phoneRecodeViewHolder.mTvCallTime1.setText(listBean.getCallTime());
        phoneRecodeViewHolder.mTvStatus1.setText(listBean.getStatus());
        phoneRecodeViewHolder.mTvStatus1.setTextColor(getColor(listBean.getStatus(), phoneRecodeViewHolder.mTvStatus1.getContext()));
        // Read-more clicks go to the constructor's listener, so the caller decides what happens.
        phoneRecodeViewHolder.mTvReadMore.setOnClickListener(mClickListener);

        ViewUtil.setTouchDelegate(phoneRecodeViewHolder.mTvReadMore, 20);
        GlideUtil.load(listBean.getAvatar(), R.drawable.no_icon_tip2x, phoneRecodeViewHolder.mIvAvater1);

        if (callDataBeen.size() > 1) {
            SysNoticeResp.CallDataBean.ListBean listBean2 = callDataBeen.get(1);
            phoneRecodeViewHolder.mTvName2.setText(listBean2.getNickname());
            phoneRecodeViewHolder.mTvCallTime2.setText(listBean2.getCallTime());
            phoneRecodeViewHolder.mTvStatus2.setText(listBean2.getStatus());
            phoneRecodeViewHolder.mTvStatus2.setTextColor(getColor(listBean2.getStatus(), phoneRecodeViewHolder.mTvStatus2.getContext()));
            GlideUtil.load(listBean2.getAvatar(), R.drawable.no_icon_tip2x, phoneRecodeViewHolder.mIvAvater2);
            phoneRecodeViewHolder.setVisiable(View.VISIBLE, phoneRecodeViewHolder.mIvAvater2, phoneRecodeViewHolder.mTvName2, phoneRecodeViewHolder.mTvCallTime2, phoneRecodeViewHolder.mTvStatus2);

            if (callDataBeen.size() > 2) {
                SysNoticeResp.CallDataBean.ListBean listBean3 = callDataBeen.get(2);

                phoneRecodeViewHolder.mTvName3.setText(listBean3.getNickname());
                phoneRecodeViewHolder.mTvCallTime3.setText(listBean3.getCallTime());
                phoneRecodeViewHolder.mTvStatus3.setText(listBean3.getStatus());
                phoneRecodeViewHolder.mTvStatus3.setTextColor(getColor(listBean3.getStatus(), phoneRecodeViewHolder.mTvStatus3.getContext()));
                GlideUtil.load(listBean3.getAvatar(), R.drawable.no_icon_tip2x, phoneRecodeViewHolder.mIvAvater3);
                phoneRecodeViewHolder.setVisiable(View.VISIBLE, phoneRecodeViewHolder.mIvAvater3, phoneRecodeViewHolder.mTvName3, phoneRecodeViewHolder.mTvCallTime3, phoneRecodeViewHolder.mTvStatus3);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 notices and a non-empty call list give 5 items, with the call card at
        // position 4; with an empty or missing call list only the 4 notices are counted.
        int count = 0;
        if (mSysNoticeResp.getResultData() != null) {
            count += mSysNoticeResp.getResultData().size();
        }
        // The phone-record card follows the notices when there are call records.
        if (mSysNoticeResp.getCallData() != null && !CheckHelper.isListEmpty(mSysNoticeResp.getCallData().getList())) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A position inside the result data is a notice row; any other position, which
        // getItemCount allows only as the one right after the notices, is the call card.
        if (CheckHelper.isValidIndex(mSysNoticeResp.getResultData(), position)) {
            return TYPE_NORMAL;
        }
        return TYPE_PHONE_RECORD;
    }

    /**
     * Views of one notice row, looked up once when the holder is created.
     */
    private static class OldViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvTime;
        private ImageView mIvAvater;

        public OldViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_contnet);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvAvater = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Holds the card's three fixed call rows plus the read-more view; rows 2 and 3 are set GONE at
     * creation so a card with a single call shows only row 1.
     */
    private static class PhoneRecodeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvAvaterCur;
        private ImageView mIvAvater1;
        private ImageView mIvAvater2;
        private ImageView mIvAvater3;
        private TextView mTvName1;
        private TextView mTvName2;
        private TextView mTvName3;
        private TextView mTvCallTime1;
        private TextView mTvCallTime2;
        private TextView mTvCallTime3;
        private TextView mTvStatus1;
        private TextView mTvStatus2;
        private TextView mTvStatus3;

        private TextView mTvReadMore;

        public PhoneRecodeViewHolder(View itemView) {
            super(itemView);
            init(itemView);
            setVisiable(View.GONE, mIvAvater3, mTvName3, mTvCallTime3, mTvStatus3);
            setVisiable(View.GONE, mIvAvater2, mTvName2, mTvCallTime2, mTvStatus2);
        }

        /**
         * Applies one visibility value to every given view, so a whole call row is shown or hidden
         * in one call.
         */
        public void setVisiable(int visiable, View... views) {
            for (View view : views) {
                view.setVisibility(visiable);
            }
        }

        private void init(View itemView) {
            mIvAvaterCur = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mIvAvater1 = (ImageView) itemView.findViewById(R.id.iv_avater_1);
            mIvAvater2 = (ImageView) itemView.findViewById(R.id.iv_avater_2);
            mIvAvater3 = (ImageView) itemView.findViewById(R.id.iv_avater_3);

            mTvName1 = (TextView) itemView.findViewById(R.id.tv_name_1);
            mTvName2 = (TextView) itemView.findViewById(R.id.tv_name_2);
            mTvName3 = (TextView) itemView.findViewById(R.id.tv_name_3);

            mTvCallTime1 = (TextView) itemView.findViewById(R.id.tv_calltime_1);
            mTvCallTime2 = (TextView) itemView.findViewById(R.id.tv_calltime_2);
            mTvCallTime3 = (TextView) itemView.findViewById(R.id.tv_calltime_3);

            mTvStatus1 = (TextView) itemView.findViewById(R.id.tv_status_1);
            mTvStatus2 = (TextView) itemView.findViewById(R.id.tv_status_2);
            mTvStatus3 = (TextView) itemView.findViewById(R.id.tv_status_3);

            mTvReadMore = (TextView) itemView.findViewById(R.id.tv_go_more);
        }
    }
}
