/*
 * Fills the top-three header of a leaderboard from a list of OutRankBean.ArrayDataBean entries.
 * The constructor looks up every slot view in the given layout and reads the current user's id,
 * and initView must then be called to fill the slots. Each shown slot gets a nickname, a
 * rich-level badge, an avatar, a live indicator, a follow button and a gold amount. Which gold
 * field is shown depends on the leaderboard type. Avatar taps go to an optional ClickListener with
 * the user id, the rank (1 to 3) and whether that user is live. Follow taps call the add- or
 * cancel-focus request, and on success they flip the entry's follow flag and the button text.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.OutRankBean;
import com.ixnoria.up.now.live.ui.widget.CircleImageView;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.List;

public class OutHeadViewHolder {

    private Context mContext;
    /**
     * The leaderboard type: 1 shows income_gold and 2 shows cost_gold. Any other value leaves the
     * gold text views as the layout set them.
     */
    private int mType;


    /**
     * Read once, at construction. It is sent as the follower's id in every follow and unfollow
     * request.
     */
    private String mSelfId;
    /**
     * Held by reference, so follow changes made in setFocus are written into the caller's own
     * entry objects. Only the first three entries are ever read.
     */
    private List<OutRankBean.ArrayDataBean> mThreeDataBean;

    /**
     * Every listed view id must exist in this layout. Otherwise the matching field is null, and
     * the first initView that touches it fails.
     */
    public OutHeadViewHolder(View view, List<OutRankBean.ArrayDataBean> threeDataBean, int leaderboardType) {
        mContext = view.getContext();
        mType = leaderboardType;
        mSelfId = SPUtils.getString(UserInfoConstant.USER_ID);
        mThreeDataBean = threeDataBean;
        mTextViewOneLevel = (TextView) view.findViewById(R.id.tv_one_level);
        mTextViewTwoLevel = (TextView) view.findViewById(R.id.tv_two_level);
        mTextViewThreeLevel = (TextView) view.findViewById(R.id.tv_three_level);


        mConstraintLayoutOne = (ConstraintLayout) view.findViewById(R.id.constraintLayout_one);
        mConstraintLayoutTwo = (ConstraintLayout) view.findViewById(R.id.constraintLayout_two);
        mConstraintLayoutThree = (ConstraintLayout) view.findViewById(R.id.constraintLayout_three);


        //头像
        mIVOne = (CircleImageView) view.findViewById(R.id.iv_one);
        mIVTwo = (CircleImageView) view.findViewById(R.id.iv_two);
        mIVThree = (CircleImageView) view.findViewById(R.id.iv_three);

        //名字
        mTextViewOneName = (TextView) view.findViewById(R.id.tv_one_name);
        mTextViewTwoName = (TextView) view.findViewById(R.id.tv_two_name);
        mTextViewThreeName = (TextView) view.findViewById(R.id.tv_three_name);

        //播放图片对应
        mIvPlayOne = (ImageView) view.findViewById(R.id.iv_play_one);
        mIvPlayTwo = (ImageView) view.findViewById(R.id.iv_play_two);
        mIvPlayThree = (ImageView) view.findViewById(R.id.iv_play_three);


        //关注对应
        mTextViewFocusOne = (TextView) view.findViewById(R.id.tv_focus_one);
        mTextViewFocusTwo = (TextView) view.findViewById(R.id.tv_focus_two);
        mTextViewFocusThree = (TextView) view.findViewById(R.id.tv_focus_three);

        //豆对应
        mDouOne = (TextView) view.findViewById(R.id.tv_dou_one);
        mDouTwo = (TextView) view.findViewById(R.id.tv_dou_two);
        mDouThree = (TextView) view.findViewById(R.id.tv_dou_three);

    }

    /**
     * Chooses how many slots to fill from the list size. For example, size 1 fills slot one and
     * hides two and three, while size 5 takes the default branch and fills only the first three. A
     * null list throws here.
     */
    public void initView() {
        switch (mThreeDataBean.size()) {

            // With an empty list all three slots are hidden, and nothing else is bound.
            case 0:
                mConstraintLayoutOne.setVisibility(View.GONE);
                mConstraintLayoutTwo.setVisibility(View.GONE);
                mConstraintLayoutThree.setVisibility(View.GONE);

                break;
            // The intOne, intTwo and intThree helpers each make their own slot visible again. A
            // slot hidden by an earlier initView call therefore reappears when the list grows.
            case 1:

                //给第一个赋值
                intOne(mThreeDataBean.get(0));

                mConstraintLayoutTwo.setVisibility(View.GONE);
                mConstraintLayoutThree.setVisibility(View.GONE);
                break;
            case 2:
                //给第一个赋值
                intOne(mThreeDataBean.get(0));
                //给第二个赋值
                intTwo(mThreeDataBean.get(1));

                mConstraintLayoutThree.setVisibility(View.GONE);
                break;

            case 3:


                //给第一个赋值
                intOne(mThreeDataBean.get(0));
                //给第二个赋值
                intTwo(mThreeDataBean.get(1));
                //给第三个赋值
                intThree(mThreeDataBean.get(2));
                break;
            // More than three entries: the rest are ignored, and all three slots are filled
            // exactly as in the size-3 case.
            default:
                //给第一个赋值
                intOne(mThreeDataBean.get(0));
                //给第二个赋值
                intTwo(mThreeDataBean.get(1));
                //给第三个赋值
                intThree(mThreeDataBean.get(2));
                break;
        }
    }


    /**
     * All of these are assigned only in the constructor, from the view passed to it.
     */
    private TextView mTextViewOneLevel;
    private TextView mTextViewTwoLevel;
    private TextView mTextViewThreeLevel;
    private ConstraintLayout mConstraintLayoutOne;
    private ConstraintLayout mConstraintLayoutTwo;
    private ConstraintLayout mConstraintLayoutThree;
    private CircleImageView mIVOne;
    private CircleImageView mIVTwo;
    private CircleImageView mIVThree;
    private TextView mTextViewOneName;
    private TextView mTextViewTwoName;
    private TextView mTextViewThreeName;
    private ImageView mIvPlayOne;
    private ImageView mIvPlayTwo;
    private ImageView mIvPlayThree;
    private TextView mTextViewFocusOne;
    private TextView mTextViewFocusTwo;
    private TextView mTextViewFocusThree;
    private TextView mDouOne;
    private TextView mDouTwo;
    private TextView mDouThree;


    /**
     * 给第一个值赋值
     *
     * @param dataBean
     */
    private void intOne(final OutRankBean.ArrayDataBean dataBean) {
        // Made visible explicitly because a previous initView call with a shorter list may have
        // hidden this slot.
        mConstraintLayoutOne.setVisibility(View.VISIBLE);

        //名字
        mTextViewOneName.setText(dataBean.nickname);

        //财富等级
        mTextViewOneLevel.setText(String.valueOf(dataBean.rich_level));
        // The badge background is chosen by ResourceUtils.getRichBackground from the same level
        // number that is shown as text.
        mTextViewOneLevel.setBackgroundResource(ResourceUtils.getRichBackground(dataBean.rich_level));

        // Loads the avatar URL through GlideUtil, passing no_icon_tip2x as the default image.
        GlideUtil.disPlayByUrl(mContext, dataBean.head_img, mIVOne, R.drawable.no_icon_tip2x);


        // The play icon is shown for any nonzero is_open, not just 1.
        if (dataBean.is_open == 0) {
            //未开直播
            mIvPlayOne.setVisibility(View.GONE);
        } else {
            //开直播
            mIvPlayOne.setVisibility(View.VISIBLE);
        }


        // Only the initial button text is set here. The later toggling is done by the click
        // handler in setFocus.
        if (dataBean.follow == 0) {
            //未关注
            mTextViewFocusOne.setText(DianjingApp.getString2(R.string.focus));
        } else {
            //已关注
            mTextViewFocusOne.setText(DianjingApp.getString2(R.string.had_focus));
        }

        //点击头像监听
        mIVOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0 未开直播 1 开直播
                if (dataBean.is_open == 0) {
                    if (mClickListener != null) {
                        // The listener is looked up when the tap happens, so setClickListener may
                        // be called before or after initView. Rank 1 is passed together with
                        // whether the user is live.
                        mClickListener.click(dataBean.id, 1, false);
                    }

                } else {

                    if (mClickListener != null) {
                        mClickListener.click(dataBean.id, 1, true);
                    }
                }
            }
        });

        // Installs the follow toggle on this slot's button. It reads and updates this same entry
        // object.
        setFocus(mTextViewFocusOne, dataBean);

        // Shows this entry's income or cost, depending on mType.
        setDou(mDouOne, dataBean);
    }


    /**
     * 显示收益或消耗的金币数
     */
    private void setDou(TextView textView, final OutRankBean.ArrayDataBean dataBean) {
        //mType=1 为收益 mType=2 为消耗
        if (mType == 1) {


            // In a Chinese or Traditional Chinese app language, the amount is grouped by
            // formatNumChina, and otherwise by formatNumEnglish. Either way, the result is
            // inserted into the daily_charge_status_value string.
            if(AppLanguageUtils.isCh()||AppLanguageUtils.isTw()){
                String minute = StringUtil.formatNumChina(dataBean.income_gold);

                textView.setText(StringUtil.format(mContext, R.string.daily_charge_status_value, minute));

            }else {
                String minute = StringUtil.formatNumEnglish(dataBean.income_gold);

                textView.setText(StringUtil.format(mContext, R.string.daily_charge_status_value, minute));

            }




        } else if (mType == 2) {
            // The cost branch uses the same language split and the same output string as the
            // income branch, only with cost_gold.
            if(AppLanguageUtils.isCh()||AppLanguageUtils.isTw()){
                String charge= StringUtil.formatNumChina(dataBean.cost_gold);
                textView.setText(StringUtil.format(mContext, R.string.daily_charge_status_value, charge));

            }else {
                String charge= StringUtil.formatNumEnglish(dataBean.cost_gold);
                textView.setText(StringUtil.format(mContext, R.string.daily_charge_status_value, charge));

            }
        }
    }

    /**
     * 给第二个值赋值
     *
     * @param dataBean
     */
    private void intTwo(final OutRankBean.ArrayDataBean dataBean) {
        // Re-shown for the same reason as slot one, since a shorter list on an earlier call may
        // have hidden it.
        mConstraintLayoutTwo.setVisibility(View.VISIBLE);

        //名字
        mTextViewTwoName.setText(dataBean.nickname);

        //财富等级
        mTextViewTwoLevel.setText(String.valueOf(dataBean.rich_level));
        mTextViewTwoLevel.setBackgroundResource(ResourceUtils.getRichBackground(dataBean.rich_level));


        GlideUtil.disPlayByUrl(mContext, dataBean.head_img, mIVTwo, R.drawable.no_icon_tip2x);


        if (dataBean.is_open == 0) {
            //未开直播
            mIvPlayTwo.setVisibility(View.GONE);
        } else {
            //开直播
            mIvPlayTwo.setVisibility(View.VISIBLE);
        }


        if (dataBean.follow == 0) {
            //未关注
            mTextViewFocusTwo.setText(DianjingApp.getString2(R.string.focus));
        } else {
            //已关注
            mTextViewFocusTwo.setText(DianjingApp.getString2(R.string.had_focus));
        }


        //点击头像监听
        mIVTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0 未开直播 1 开直播
                if (dataBean.is_open == 0) {
                    if (mClickListener != null) {
                        // Same as slot one, but reports rank 2.
                        mClickListener.click(dataBean.id, 2, false);
                    }

                } else {
                    if (mClickListener != null) {
                        mClickListener.click(dataBean.id, 2, true);
                    }
                }
            }
        });

        setFocus(mTextViewFocusTwo, dataBean);

        setDou(mDouTwo, dataBean);
    }


    /**
     * 给第三个值赋值
     *
     * @param dataBean
     */
    private void intThree(final OutRankBean.ArrayDataBean dataBean) {
        // Re-shown because an earlier shorter list may have hidden it.
        mConstraintLayoutThree.setVisibility(View.VISIBLE);

        //名字
        mTextViewThreeName.setText(dataBean.nickname);

        //财富等级
        mTextViewThreeLevel.setText(String.valueOf(dataBean.rich_level));
        mTextViewThreeLevel.setBackgroundResource(ResourceUtils.getRichBackground(dataBean.rich_level));

        GlideUtil.disPlayByUrl(mContext, dataBean.head_img, mIVThree, R.drawable.no_icon_tip2x);


        if (dataBean.is_open == 0) {
            //未开直播
            mIvPlayThree.setVisibility(View.GONE);
        } else {
            //开直播
            mIvPlayThree.setVisibility(View.VISIBLE);
        }


        if (dataBean.follow == 0) {
            //未关注
            mTextViewFocusThree.setText(DianjingApp.getString2(R.string.focus));
        } else {
            //已关注
            mTextViewFocusThree.setText(DianjingApp.getString2(R.string.had_focus));
        }


        //点击头像监听
        mIVThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0 未开直播 1 开直播
                if (dataBean.is_open == 0) {
                    if (mClickListener != null) {
                        // Same as slot one, but reports rank 3.
                        mClickListener.click(dataBean.id, 3, false);
                    }
                } else {
                    if (mClickListener != null) {
                        mClickListener.click(dataBean.id, 3, true);
                    }
                }
            }
        });

        setFocus(mTextViewFocusThree, dataBean);
        setDou(mDouThree, dataBean);

    }


    /**
     * Implemented by the screen that hosts this header, which decides what happens when an avatar
     * is tapped.
     */
    public interface ClickListener {


        /**
         * @param id     点击的用户id
         * @param levelL 点击的第几名 1 2 3
         * @param ifOpen 是否开直播 false 没有开false 开直播true;
         */
        void click(int id, int levelL, boolean ifOpen);
    }


    /**
     * May stay null, in which case avatar taps do nothing.
     */
    private ClickListener mClickListener;

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }


    /**
     * 关注处理函数
     *
     * @param textViewFocus
     * @param dataBean
     */
    private void setFocus(final TextView textViewFocus, final OutRankBean.ArrayDataBean dataBean) {
        // The branch is chosen from dataBean.follow at tap time. After a successful request flips
        // the flag, the next tap on the same button sends the opposite request.
        textViewFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both requests send the current user's id and the ranked user's id as a string.
                // Only dataOk changes the flag and the text here, so when the request does not
                // reach dataOk the button keeps its old state.
                if (dataBean.follow == 0) {
                    //未关注，点击去关注


                    HttpReqDataUtil.addFocus(mContext, new VolleyListenerImp(mContext, Object.class, DianjingApp.getString2(R.string.focus)) {
                        @Override
                        public void dataOk(Object t) {
                            // Writing to the shared entry keeps the list the caller holds in step
                            // with what the button shows.
                            dataBean.follow = 1;

                            textViewFocus.setText(DianjingApp.getString2(R.string.had_focus));

                        }
                    }, mSelfId, String.valueOf(dataBean.id));


                } else {
                    //以关注去取消
                    HttpReqDataUtil.cancelFocus(mContext, new VolleyListenerImp(mContext, Object.class, DianjingApp.getString2(R.string.focus)) {
                        @Override
                        public void dataOk(Object t) {
                            // Resetting to 0 switches the next tap back to the add-focus branch.
                            dataBean.follow = 0;
                            textViewFocus.setText(DianjingApp.getString2(R.string.focus));

                        }
                    }, mSelfId, String.valueOf(dataBean.id));

                }


            }
        });
    }
}
