/*
 * Sets up the guard ranking panel: shadows on two views, a vertical list, and a header whose parts
 * are shown or hidden depending on whether the room has guards and whether the stored user id
 * matches the room master id. When the viewer is the room master, the prompts to become a guard
 * are hidden. Otherwise guardSmallText sets the small guard button to either the open or the
 * continue label.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

public class GuardRankDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.live_room_guard_rank;
    }

    @Override
    public void initWidget(){
        super.initWidget();
        // Gives view_Shadow and view_ShadowSmall the same shadow in color _ccff460a, with sizes
        // converted from dp so both look the same at any screen density.
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(
                R.color._ccff460a), 1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(24), get(R.id.view_Shadow));
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(
                R.color._ccff460a), 1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(24), get(R.id.view_ShadowSmall));
    }

    /**
     * Gives the list a vertical, non-reversed linear layout; getRecyclerView returns the same
     * view.
     */
    public void initRecycleView() {
        RecyclerView recyclerView = get(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),LinearLayoutManager.VERTICAL,false));
    }

    /**
     * Shows a guard count of 0 along with the empty-state image and prompt; roomMasterId must not
     * be null, since equals is called on it. The room master then gets the whenSlefIsAnchor
     * layout, while other users get the shadow and go-guard button, and the small button reads
     * open_guard.
     */
    public void roomNotHadGuard(String roomMasterId) {
        ((TextView)get(R.id.tv_guard)).setText(StringUtil.format(getContext(),R.string.guard_num,0));
        if (roomMasterId.equals(SPUtils.getString(UserInfoConstant.USER_ID))) {
            get(R.id.iv_NoGuard).setVisibility(View.VISIBLE);
            get(R.id.tv_BeFisrtGuard).setVisibility(View.VISIBLE);
            whenSlefIsAnchor();
        }else{
            get(R.id.constraintLayout).setVisibility(View.GONE);
            get(R.id.iv_NoGuard).setVisibility(View.VISIBLE);
            get(R.id.tv_BeFisrtGuard).setVisibility(View.VISIBLE);
            get(R.id.view_Shadow).setVisibility(View.VISIBLE);
            get(R.id.tv_GoGuard).setVisibility(View.VISIBLE);
            guardSmallText(false);
        }
    }

    /**
     * Switches the member banner to the already-guarding text and an expiry line formatted with
     * endTime.
     */
    public void myselfHadGuard(String endTime) {
        ((TextView)get(R.id.tv_beVip)).setText(DianjingApp.getString2(R.string.you_had_guard_master));
        ((TextView)get(R.id.tv_beNotice)).setText(StringUtil.format(getContext(),R.string.vip_end_time_rank,endTime));
    }

    /**
     * Sets the guard count in either case. The room master also loses the member section, the
     * second divider and all empty-state and go-guard views, while other users see the member
     * section with those empty-state views hidden.
     */
    public void roomHadGuard(int guardNum,String roomMasterId) {
        if (SPUtils.getString(UserInfoConstant.USER_ID).equals(roomMasterId)) {
            get(R.id.constraintLayout).setVisibility(View.GONE);
            get(R.id.view_line_second).setVisibility(View.GONE);
            get(R.id.iv_NoGuard).setVisibility(View.GONE);
            get(R.id.tv_BeFisrtGuard).setVisibility(View.GONE);
            get(R.id.view_Shadow).setVisibility(View.GONE);
            get(R.id.tv_GoGuard).setVisibility(View.GONE);
            ((TextView)get(R.id.tv_guard)).setText(StringUtil.format(getContext(),R.string.guard_num,guardNum));
        }else{
            get(R.id.constraintLayout).setVisibility(View.VISIBLE);
            get(R.id.iv_NoGuard).setVisibility(View.GONE);
            get(R.id.tv_BeFisrtGuard).setVisibility(View.GONE);
            get(R.id.view_Shadow).setVisibility(View.GONE);
            get(R.id.tv_GoGuard).setVisibility(View.GONE);
            ((TextView)get(R.id.tv_guard)).setText(StringUtil.format(getContext(),R.string.guard_num,guardNum));
        }

    }

    public void guardSmallText(boolean isContinue) {
        if (isContinue) {
            ((TextView)get(R.id.tv_GoGuardSmall)).setText(DianjingApp.getString2(R.string.continue_guard));
        }else{
            ((TextView)get(R.id.tv_GoGuardSmall)).setText(DianjingApp.getString2(R.string.open_guard));
        }
    }

    public RecyclerView getRecyclerView() {
        return get(R.id.recyclerView);
    }

    /**
     * Hides the go-guard button, the member section, the shadow and the second divider, and
     * changes the empty-state prompt to the go_find_your_guard text.
     */
    public void whenSlefIsAnchor() {
        get(R.id.tv_GoGuard).setVisibility(View.GONE);
        ((TextView)get(R.id.tv_BeFisrtGuard)).setText(DianjingApp.getString2(R.string.go_find_your_guard));
        get(R.id.constraintLayout).setVisibility(View.GONE);
        get(R.id.view_Shadow).setVisibility(View.GONE);
        get(R.id.view_line_second).setVisibility(View.GONE);
    }
}
