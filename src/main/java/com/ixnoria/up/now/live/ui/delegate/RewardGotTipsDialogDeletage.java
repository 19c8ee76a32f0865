/*
 * Fills the simple reward-got tips dialog. Each text setter shows its view with the text when the
 * string is non-empty and sets it GONE when the string is null or empty, so unused rows collapse.
 * setBtnText also shows or hides the content background together with the button, and setIcon sets
 * the centre image from a resource id.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class RewardGotTipsDialogDeletage extends AppDelegate {
    @Override
    public void initWidget() {
        // No setup beyond the base; every field is filled by the setters.
        super.initWidget();
    }

    /**
     * - 标题
     */
    public void setTitle(String title) {
        TextView titleTv = (TextView) get(R.id.tv_simple_tips_title);
        // TextUtils.isEmpty treats null and "" the same, so both hide the title.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * - 副标题
     */
    public void setSubTitle(String subTitle) {
        TextView subTitleTv = (TextView) get(R.id.tv_simple_tips_subtitle);
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleTv.setText(subTitle);
            subTitleTv.setVisibility(View.VISIBLE);
        } else {
            subTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * - 文字
     */
    public void setBtnText(String lightText) {
        // The button and the content background are shown and hidden together.
        TextView got = (TextView) get(R.id.tv_simple_tips_got);
        if (!TextUtils.isEmpty(lightText)) {
            got.setText(lightText);
            got.setVisibility(View.VISIBLE);
            get(R.id.iv_simple_tips_content_bg).setVisibility(View.VISIBLE);
        } else {
            get(R.id.iv_simple_tips_content_bg).setVisibility(View.GONE);
            got.setVisibility(View.GONE);
        }
    }

    /**
     * - 奖励描述文字
     */
    public void setRewardDes(String rewardDes) {
        // Same rule for the reward description: empty or null removes the row.
        TextView got = (TextView) get(R.id.tv_simple_tips_reward_des);
        if (!TextUtils.isEmpty(rewardDes)) {
            got.setText(rewardDes);
            got.setVisibility(View.VISIBLE);
        } else {
            got.setVisibility(View.GONE);
        }
    }


    /**
     * - 中间icon
     */
    public void setIcon(int rewardIcond) {
        ((ImageView) (get(R.id.iv_simple_tips_reward))).setImageResource(rewardIcond);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_simple_tips_got;
    }
}
