/*
 * Builds the invite-friends share dialog: initWidget fills the platform slots according to the
 * channel, then switches to image-sharing mode. Overseas, slots 1–4 hold Facebook, WeChat, WeChat
 * friends and Weibo, and slot 5 is shown; otherwise slots 1–3 hold WeChat, WeChat friends and
 * Weibo, and slot 5 is hidden. The last slot in use (5 or 4) becomes the copy-or-save action. Its
 * icon and text change when selectShareImg or selectShareUrl marks the picture or URL card as
 * chosen. Each platform icon carries one of the constants below as its view tag, and copyMode
 * reads back which card is selected.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

public class InviteFriendsShareDelegate extends AppDelegate {
    /**
     * Values stored as view tags on the share icons; COPY_OR_SAVE is always put on the last slot
     * in use, whichever mode is active.
     */
    public static final int PLATFORM_FACEBOOK = 1;
    public static final int PLATFORM_WECHAT = 2;
    public static final int PLATFORM_WECHAT_FRIENDS = 3;
    public static final int PLATFORM_QQ = 4;
    public static final int PLATFORM_WEIBO = 5;
    public static final int COPY_OR_SAVE = 6;

    @Override
    public void initWidget() {
        super.initWidget();
        // Runs after the base setup, so the platform slots and the default share mode are in place
        // as soon as the widget is initialised.
        initView();
    }

    public void initView() {
        // The same channel test decides both which platforms appear and which slot
        // switchLastViewData later turns into copy/save.
        if (ChannelConfig.isOverseasChannel()) {//国外
            get(R.id.iv_share_platfrom_1).setBackgroundResource(R.mipmap.login_icon_facebook_nor);
            get(R.id.iv_share_platfrom_1).setTag(PLATFORM_FACEBOOK);
            get(R.id.iv_share_platform_2).setBackgroundResource(R.mipmap.invite_friend_wechat);//weixin
            get(R.id.iv_share_platform_2).setTag(PLATFORM_WECHAT);
            get(R.id.iv_share_platfrom_3).setBackgroundResource(R.mipmap.invite_friends_wechat_friends);
            get(R.id.iv_share_platfrom_3).setTag(PLATFORM_WECHAT_FRIENDS);
            get(R.id.iv_share_platfrom_4).setBackgroundResource(R.mipmap.invite_friends_weibo);
            get(R.id.iv_share_platfrom_4).setTag(PLATFORM_WEIBO);

            ((TextView) get(R.id.tv_share_platfrom_1)).setText(R.string.invite_share_platfrom_facebook);
            ((TextView) get(R.id.tv_share_platform_2)).setText(R.string.invite_share_platfrom_wechat);//weixin
            ((TextView) get(R.id.tv_share_platfrom_3)).setText(R.string.invite_share_platfrom_wechat_friend);
            ((TextView) get(R.id.tv_share_platfrom_4)).setText(R.string.invite_share_platfrom_weibo);
            // Slot 5 is shown because slot 4 is taken by Weibo, so slot 5 must hold the copy/save
            // action.
            switchUnuseViewVisible(View.VISIBLE);
        } else {//中文
            get(R.id.iv_share_platfrom_1).setBackgroundResource(R.mipmap.invite_friend_wechat);//weixin
            get(R.id.iv_share_platfrom_1).setTag(PLATFORM_WECHAT);
            get(R.id.iv_share_platform_2).setBackgroundResource(R.mipmap.invite_friends_wechat_friends);
            get(R.id.iv_share_platform_2).setTag(PLATFORM_WECHAT_FRIENDS);
            get(R.id.iv_share_platfrom_3).setBackgroundResource(R.mipmap.invite_friends_weibo);
            get(R.id.iv_share_platfrom_3).setTag(PLATFORM_WEIBO);

            ((TextView) get(R.id.tv_share_platfrom_1)).setText(R.string.invite_share_platfrom_wechat);//weixin
            ((TextView) get(R.id.tv_share_platform_2)).setText(R.string.invite_share_platfrom_wechat_friend);
            ((TextView) get(R.id.tv_share_platfrom_3)).setText(R.string.invite_share_platfrom_weibo);
            // Slot 5 is hidden and slot 4 is left free for the copy/save action.
            switchUnuseViewVisible(View.GONE);
        }
        // Image sharing is the default mode; this call also fills the copy/save slot, which the
        // branches above leave unset.
        selectShareImg();
    }

    /**
     * v is a View visibility constant, applied to both the icon and the label of slot 5.
     */
    private void switchUnuseViewVisible(int v) {
        get(R.id.iv_share_platfrom_5).setVisibility(v);
        get(R.id.tv_share_platfrom_5).setVisibility(v);
    }

    /**
     * Must branch on the same channel test as initView so that it writes to the slot initView left
     * free: slot 5 overseas, slot 4 otherwise.
     */
    private void switchLastViewData(int drawbleId, int stringId) {
        if (ChannelConfig.isOverseasChannel()) {
            get(R.id.iv_share_platfrom_5).setBackgroundResource(drawbleId);
            get(R.id.iv_share_platfrom_5).setTag(COPY_OR_SAVE);
            ((TextView) get(R.id.tv_share_platfrom_5)).setText(stringId);
        } else {
            get(R.id.iv_share_platfrom_4).setBackgroundResource(drawbleId);
            get(R.id.iv_share_platfrom_4).setTag(COPY_OR_SAVE);
            ((TextView) get(R.id.tv_share_platfrom_4)).setText(stringId);
        }
    }

    /**
     * Sets the picture check to selected and the URL check to unselected; copyMode reads this
     * selected flag.
     */
    public void selectShareImg() {
        get(R.id.iv_invite_share_url_check).setBackgroundResource(R.drawable.bg_label_unselected);
        get(R.id.iv_invite_share_url_check).setSelected(false);
        get(R.id.iv_invite_share_pic_check).setBackgroundResource(R.mipmap.selected);
        get(R.id.iv_invite_share_pic_check).setSelected(true);

        get(R.id.card_share_pic_bg).setVisibility(View.VISIBLE);
        // The shadow uses the colour resource with offsets of 1 and 1, and sizes of 4, 5 and 8 dp
        // converted to pixels; it is drawn on the picture card background that was just made
        // visible.
        ViewUtil.setShadow(getContext().getResources().getColor(R.color._4D979797), 1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(5), DisplayHelper.dpToPx(8), get(R.id.card_share_pic_bg));

        get(R.id.card_share_pic).setBackgroundResource(R.drawable.invite_friends_card_bg_cornor);
        get(R.id.card_share_url_bg).setVisibility(View.INVISIBLE);
        get(R.id.card_share_url).setBackgroundResource(R.drawable.invite_friends_card_bg);

        // In image mode the last slot saves the picture locally.
        switchLastViewData(R.mipmap.invite_friends_save_local, R.string.invite_share_platfrom_save_local);
    }

    /**
     * Mirror of selectShareImg: the URL check and card become highlighted, and the picture card
     * background is hidden but keeps its space.
     */
    public void selectShareUrl() {
        get(R.id.iv_invite_share_url_check).setBackgroundResource(R.mipmap.selected);
        get(R.id.iv_invite_share_url_check).setSelected(true);
        get(R.id.iv_invite_share_pic_check).setBackgroundResource(R.drawable.bg_label_unselected);
        get(R.id.iv_invite_share_pic_check).setSelected(false);

        get(R.id.card_share_url_bg).setVisibility(View.VISIBLE);
        ViewUtil.setShadow(getContext().getResources().getColor(R.color._4D979797), 1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(5), DisplayHelper.dpToPx(8), get(R.id.card_share_url_bg));

        get(R.id.card_share_url).setBackgroundResource(R.drawable.invite_friends_card_bg_cornor);
        get(R.id.card_share_pic).setBackgroundResource(R.drawable.invite_friends_card_bg);
        get(R.id.card_share_pic_bg).setVisibility(View.INVISIBLE);

        // In URL mode the last slot copies the link instead of saving.
        switchLastViewData(R.mipmap.invite_friends_copy_url, R.string.invite_share_platfrom_copy_url);
    }

    /**
     * Returns true after selectShareUrl and false after selectShareImg, including the initial
     * state that initView sets.
     */
    public boolean copyMode() {
        return get(R.id.iv_invite_share_url_check).isSelected();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_invite_friends;
    }
}
