/*
 * Renders a live room's top-rank panel: three current places and one previous-period entry, each
 * with a name, an avatar and a diamond count. Each fill method first makes its row visible, then
 * writes the text and hands the avatar URL to GlideUtil with a placeholder drawable. The matching
 * set...Visiable methods let a caller hide a row that has no data. Both card backgrounds get the
 * same shadow once, in initWidget.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

public class TopRankDelegate extends AppDelegate {

    @Override
    public int getRootLayoutId() {
        return R.layout.liveroom_top_rank;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Both shadows share colour and offsets, and the sizes go through dpToPx so they scale
        // with screen density.
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(R.color._4DFF3400),
                1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(5), DisplayHelper.dpToPx(8),
                get(R.id.cl_top_rank_this_bg));

        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(R.color._4DFF3400),
                1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(5), DisplayHelper.dpToPx(8),
                get(R.id.cl_top_rank_last_bg));
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the row's name, gift
     * icon and gift count; the avatar view is not touched.
     */
    public void setFirstVisiable(int code) {
        get(R.id.tv_top_rank_no_1_name).setVisibility(code);
        get(R.id.iv_top_rank_no_1_gift).setVisibility(code);
        get(R.id.tv_top_rank_no_1_gift).setVisibility(code);
    }

    public void setSecondVisiable(int code) {
        get(R.id.tv_top_rank_no_2_name).setVisibility(code);
        get(R.id.iv_top_rank_no_2_gift).setVisibility(code);
        get(R.id.tv_top_rank_no_2_gift).setVisibility(code);
    }

    public void setThirdVisiable(int code) {
        get(R.id.tv_top_rank_no_3_name).setVisibility(code);
        get(R.id.iv_top_rank_no_3_gift).setVisibility(code);
        get(R.id.tv_top_rank_no_3_gift).setVisibility(code);
    }

    /**
     * Controls the previous-period row, which reuses the no_1 ids with a _last suffix.
     */
    public void setLastRankVisiable(int code) {
        get(R.id.tv_top_rank_no_1_name_last).setVisibility(code);
        get(R.id.iv_top_rank_no_1_gift_last).setVisibility(code);
        get(R.id.tv_top_rank_no_1_gift_last).setVisibility(code);
    }

    public void fillFirstView(String name, String avatar, int diamond) {

        // Visibility is restored first, so a row hidden earlier reappears when data arrives.
        setFirstVisiable(View.VISIBLE);
        ((TextView) get(R.id.tv_top_rank_no_1_name)).setText(name);
        ((TextView) get(R.id.tv_top_rank_no_1_gift)).setText(diamond + "");
        // The integer diamond count is turned into text by concatenation, so 1200 shows as "1200".
        // Passing the int straight to setText(int) would instead be read as a string resource id.
        GlideUtil.load(avatar, R.drawable.no_icon_tip2x,
                (ImageView) get(R.id.civ_top_rank__no_1_avater));
    }

    public void fillSecondView(String name, String avatar, int diamond) {
        setSecondVisiable(View.VISIBLE);
        ((TextView) get(R.id.tv_top_rank_no_2_name)).setText(name);
        ((TextView) get(R.id.tv_top_rank_no_2_gift)).setText(diamond + "");
        GlideUtil.load(avatar, R.drawable.no_icon_tip2x,
                (ImageView) get(R.id.civ_top_rank__no_2_avater));
    }

    public void fillThirdView(String name, String avatar, int diamond) {
        setThirdVisiable(View.VISIBLE);
        ((TextView) get(R.id.tv_top_rank_no_3_name)).setText(name);
        ((TextView) get(R.id.tv_top_rank_no_3_gift)).setText(diamond + "");
        GlideUtil.load(avatar, R.drawable.no_icon_tip2x,
                (ImageView) get(R.id.civ_top_rank__no_3_avater));
    }

    public void fillLastView(String name, String avatar, int diamond) {

        setLastRankVisiable(View.VISIBLE);
        ((TextView) get(R.id.tv_top_rank_no_1_name_last)).setText(name);
        ((TextView) get(R.id.tv_top_rank_no_1_gift_last)).setText(diamond + "");

        GlideUtil.load(avatar, R.drawable.no_icon_tip2x,
                (ImageView) get(R.id.civ_top_rank__no_2_avater_last));
    }
}
