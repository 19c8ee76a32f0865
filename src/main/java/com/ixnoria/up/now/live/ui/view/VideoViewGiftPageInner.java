/*
 * Shows one page of gift cells in a four-column grid and turns taps on them into a chosen gift,
 * quantity and send type for the OnSendEnvelope callback. The page registers on the default
 * EventBus when built, and it and its sibling pages stay in step through it: a tap posts a
 * GiftClickBean that makes every registered page clear its selection, a ChooseBean sets the
 * quantity of the selected cell, and a RichLevelChange rebinds cells that carry level
 * requirements. The adapter reads and writes selection and quantity on the shared list items, so
 * each rebind reflects them. onActivityDestory must be called to unregister from EventBus.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnSendEnvelope;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ChooseBean;
import com.ixnoria.up.now.live.bean.ChooseBeanToPop;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.RichLevelChange;
import com.ixnoria.up.now.live.event.GiftClickBean;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.ui.presenter.SimpleConfirmDialogPresenter;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoViewGiftPageInner {
    Context ctx;
    protected int count = 0;
    private View rootView;
    private RecyclerView gvVideo;
    /**
     * Backing list returned by getData; each call appends one map per gift.
     */
    private ArrayList<Map<String, Object>> datasList;
    private MyAdapter adapter;
    /**
     * Index of the outer pager page and of this inner page within it; both go into each
     * GiftClickBean so listeners can tell which cell was tapped.
     */
    private int outPosition;
    private int innerPosition;
    private OnSendEnvelope onSendEnvelope;

    /**
     * Items shown by this page; the adapter shares this same list, so flag and quantity changes
     * made here appear after notifyItemChanged.
     */
    private List<GiftListNewBean.ResultDataBean.ListBean> giftlist;

    public VideoViewGiftPageInner(Context context, int outPosition, int innerPosition, List<GiftListNewBean.ResultDataBean.ListBean> mlist, OnSendEnvelope onSendEnvelope) {
        // Registration comes first, so the subscribers below can fire from this point on; it lasts
        // until onActivityDestory.
        EventBus.getDefault().register(this);
        this.ctx = context;
        this.innerPosition = innerPosition;
        this.outPosition = outPosition;
        this.onSendEnvelope = onSendEnvelope;
        rootView = View.inflate(this.ctx, R.layout.layout_video_gift_page, null);
        gvVideo = (RecyclerView) rootView.findViewById(R.id.gv_video);
        datasList = new ArrayList<>();
        giftlist = mlist;
        adapter = new MyAdapter(giftlist, this.ctx, R.layout.video_gift_gv_item);
        // Four columns; with the eight items per page that VideoViewGiftPageOut hands in, a full
        // page is two rows.
        gvVideo.setLayoutManager(new GridLayoutManager(ctx, 4));
        gvVideo.setAdapter(adapter);
    }

    public MyAdapter getMyAdapter() {
        return adapter;
    }

    /**
     * Fires for every tap on any registered page, including this one, and clears each selected
     * item here so only the tapped cell stays highlighted. An invalid event also blanks the stored
     * tap position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getYunDou(GiftClickBean bean) {
        if (bean.isInvalid()) {
            SPUtils.put(ctx, "gift_click_postion", "");
        }

        for (int i = 0; i < giftlist.size(); i++) {
            if (giftlist.get(i).isSelected()) {
                giftlist.get(i).setIsSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Applies the quantity from a ChooseBean to whichever cell is selected and redraws it; with
     * nothing selected it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getChooseBean(ChooseBean bean) {
        for (int i = 0; i < giftlist.size(); i++) {
            if (giftlist.get(i).isSelected()) {
                giftlist.get(i).setGiftnum(bean.num);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Rebinds only items with a rich or VIP requirement, so their lock badges are recomputed from
     * isRichLevelEnough and isVipLevelEnough.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getChooseBean(RichLevelChange bean) {
        for (int i = 0; i < giftlist.size(); i++) {
            if (giftlist.get(i).getRich_level() != 0 || giftlist.get(i).getVip_level() != 0) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Builds one map per gift with its name under text and its bitmap under image, starting each
     * image load through Glide.
     */
    public List<Map<String, Object>> getData() {
        for (int i = 0; i < giftlist.size(); i++) {
            final Map<String, Object> map = new HashMap<String, Object>();

            // One-element array so the anonymous target can hand the bitmap back to this loop.
            final Bitmap[] bitmap = new Bitmap[1];
            giftlist.get(0).getPic();
            try {
                Glide.with(ctx)
                        .load(giftlist.get(i).getPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap[0] = resource;
                        // The image loads after getData returns, so the entry gets it here.
                        map.put("image", resource);
                    }
                });
            } catch (Exception e) {
            }
            map.put("image", bitmap[0]);
            map.put("text", giftlist.get(i).getName());
            datasList.add(map);
        }
        return datasList;

    }

    /**
     * Must be called when the host goes away; without it EventBus keeps holding this page and its
     * context.
     */
    public void onActivityDestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each gift cell from its item and wires the tap handler; selection and quantity live on
     * the items themselves.
     */
    public class MyAdapter extends CommRecycleAdapter<GiftListNewBean.ResultDataBean.ListBean> {

        public MyAdapter(List<GiftListNewBean.ResultDataBean.ListBean> mDatas, Context context,
                         int layoutId) {
            super(mDatas, context, layoutId);
        }

        @Override
        public void convert(final CommRecycleViewHolder holder, final GiftListNewBean.ResultDataBean.ListBean item) {
            // Image, name and bean icon are set inside a catch that swallows failures, so a bad
            // entry still gets its price and selection state below.
            try {
                holder.setImage(R.id.iv_gift, item.getPic());
                holder.setText(R.id.tv_gift_name, item.getName());
                holder.getView(R.id.iv_gift_littlebean).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.iv_gift_littlebean)).setImageResource(R.mipmap.gift_mune_bean);
            } catch (Exception e) {
            }
            holder.setText(R.id.tv_gift_price, item.getPrice());
            // Gift 603 never shows the selected background or count, even when flagged selected.
            if (item.isSelected() && !item.getId().equals("603")) {
                holder.getView(R.id.gv_video_bg_layout).setBackgroundResource(R.drawable.gift_list_select_bg);
                holder.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_num, item.getGiftnum());
            } else {
                // Any cell that is not selected has its quantity reset to 0 on bind, so after
                // another cell is tapped this one restarts from 1 on its next tap.
                item.setGiftnum(0);
                holder.getView(R.id.tv_num).setVisibility(View.GONE);
                holder.getView(R.id.gv_video_bg_layout).setBackgroundResource(R.color.transparents);
            }

            // Gift 603 shows a fixed label instead of a price and hides the bean icon.
            if (null != item.getId()) {
                if (item.getId().equals("603")) {
                    holder.getView(R.id.iv_gift_littlebean).setVisibility(View.GONE);
                    holder.setText(R.id.tv_gift_price, DianjingApp.getString2(R.string.call_up_person));
                }
            }

            // Visibility is reset first because a recycled holder may still carry GONE from a
            // zero-count item.
            holder.getView(R.id.gv_video_bg_layout).setVisibility(View.VISIBLE);
            // Items with a pid and propCount show a stock count instead of a price: "0" hides the
            // cell, "-1" shows it as x 0, any other value shows x and that value, e.g. "3" gives x
            // 3.
            if (null != item.getPid()) {
                if (null != item.getPropCount()) {
                    holder.setText(R.id.tv_gift_price, "x " + item.getPropCount());
                    holder.getView(R.id.iv_gift_littlebean).setVisibility(View.GONE);

                    if ("0".equals(item.getPropCount())) {
                        holder.getView(R.id.gv_video_bg_layout).setVisibility(View.GONE);
                    } else if ("-1".equals(item.getPropCount())) {
                        holder.getView(R.id.gv_video_bg_layout).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_gift_price, "x 0");
                    } else {
                        holder.getView(R.id.gv_video_bg_layout).setVisibility(View.VISIBLE);
                    }
                }
            }

            showRichLevelAndVipLevel(holder, item);

            holder.getView(R.id.gv_video_bg_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Locked items show a dialog and stop here; nothing is posted or selected.
                    if (isNotCanSend(holder, item)) {
                        return;
                    }

                    // Ordinary gifts (state "0", not 807 or 603) step their quantity on each tap;
                    // state "1" items are fixed at 1 and the popup is told so.
                    if ("0".equals(item.getIs_act_state()) &&!item.getId().equals("807") && !item.getId().equals("603")) {
                        int num = item.getGiftnum();
                        showGiftNum(num, item);
                    } else if ("1".equals(item.getIs_act_state())) {
                        item.setGiftnum(1);
                        EventBus.getDefault().post(new ChooseBeanToPop(1));
                    }


                    // Send type passed back: "1" for ordinary gifts, "3" for 603 which also
                    // triggers onSend, "2" for everything else, e.g. 807 or any state "1" item.
                    String id = item.getId();
                    if (item.getIs_act_state().equals("0") && !item.getId().equals("807") && !item.getId().equals("603")) {
                        onSendEnvelope.backGiftType("1", item.getGiftnum());
                    } else if (id.equals("603")) {
                        onSendEnvelope.onSend(item);
                        onSendEnvelope.backGiftType("3", item.getGiftnum());
                    } else {
                        onSendEnvelope.backGiftType("2", item.getGiftnum());
                    }
                    // With ThreadMode.MAIN and a post from the main thread, EventBus calls the
                    // subscribers before returning, so getYunDou on every page clears selections
                    // first and the lines after this then select the tapped item; swapping the
                    // order would leave nothing selected.
                    EventBus.getDefault().post(new GiftClickBean(outPosition, innerPosition, holder.getPos(), item.getGiftnum()));
                    // The stored position always records quantity 1, unlike the posted event,
                    // which carries the current quantity.
                    SPUtils.put(ctx, "gift_click_postion", JsonUtil.toJson(new GiftClickBean(outPosition, innerPosition, holder.getPos(), 1)));
                    item.setIsSelected(true);

                    // The rebind makes convert draw the highlight and count.
                    notifyItemChanged(holder.getPos());

                    if (!id.equals("603")) {
                        ToastUtils.show(item.getName() + "," + item.getRemarks());
                    }
                }
            });
        }

        // Steps the selected quantity to the next preset amount.
        private void showGiftNum(int num, GiftListNewBean.ResultDataBean.ListBean item) {
            // Cycle: 0 to 1, 10, 99, 188, 520, 999, 1314, 3344, then back to 1; a value not in the
            // list, such as 5 set from a ChooseBean, is left unchanged.
            switch (num) {
                case 0:
                    item.setGiftnum(1);
                    break;
                case 1:
                    item.setGiftnum(10);
                    break;
                case 10:
                    item.setGiftnum(99);
                    break;
                case 99:
                    item.setGiftnum(188);
                    break;
                case 188:
                    item.setGiftnum(520);
                    break;
                case 520:
                    item.setGiftnum(999);
                    break;
                case 999:
                    item.setGiftnum(1314);
                    break;
                case 1314:
                    item.setGiftnum(3344);
                    break;
                case 3344:
                    item.setGiftnum(1);
                    break;
            }
        }

        /**
         * Returns true when the item is locked for this user and shows why. No requirement means
         * allowed; a single requirement must be met; with both, meeting either is enough. Example:
         * VIP 2 and rich 10 with only the rich level met returns false.
         */
        private boolean isNotCanSend(CommRecycleViewHolder holder, GiftListNewBean.ResultDataBean.ListBean item) {

            if (item.getVip_level() == 0 && item.getRich_level() == 0) {
                return false;
            }

            if (item.getVip_level() != 0 && item.getRich_level() == 0) {
                if (item.isVipLevelEnough()) {
                    return false;
                } else {
                    needVip(false, item);
                    return true;
                }
            }

            if (item.getVip_level() == 0 && item.getRich_level() != 0) {
                if (item.isRichLevelEnough()) {
                    return false;
                } else {
                    needRichLevel(item);
                    return true;
                }
            }

            if (item.getVip_level() != 0 && item.getRich_level() != 0) {
                if (item.isRichLevelEnough() || item.isVipLevelEnough()) {
                    return false;
                } else {
                    // Both requirements unmet: the VIP dialog variant that names the rich level
                    // too.
                    needVip(true, item);
                    return true;
                }
            }
            return false;
        }

        /**
         * Single-button dialog stating the rich level needed; nothing else happens on close.
         */
        private void needRichLevel(GiftListNewBean.ResultDataBean.ListBean item) {
            SimpleConfirmDialogPresenter presenter = new SimpleConfirmDialogPresenter(ctx);
            String content = StringUtil.format(ctx, R.string.need_richlevel, item.getRich_level());
            presenter.setTitle(StringUtil.format(ctx, R.string.not_had_send_power)).
                    setContent(content).setIsOnlyEnsure(true).setEnsureTextView(StringUtil.format(ctx, R.string.had_know));
            presenter.show();

        }

        /**
         * Two-button dialog; isRichLevelUp picks the text that names the rich level as well as the
         * VIP tier.
         */
        private void needVip(boolean isRichLevelUp, final GiftListNewBean.ResultDataBean.ListBean item) {
            final SimpleConfirmDialogPresenter simpleConfirmDialogPresenter = new SimpleConfirmDialogPresenter(ctx);
            String content = null;
            if (isRichLevelUp) {
                content = StringUtil.format(ctx, R.string.need_open_vip_and_need_richlevel, item.getRich_level(), ResourceUtils.getVipName(item.getVip_level()));
            } else {
                content = StringUtil.format(ctx, R.string.need_open_vip, ResourceUtils.getVipName(item.getVip_level()));
            }

            simpleConfirmDialogPresenter.setTitle(StringUtil.format(ctx, R.string.not_had_send_power))
                    .setContent(content).setLeftTextView(StringUtil.format(ctx, R.string.had_know))
                    .setRightTextView(StringUtil.format(ctx, R.string.open_vip_1, ResourceUtils.getVipName(item.getVip_level()))).setIsOnlyEnsure(false);
            simpleConfirmDialogPresenter.show();
            // confirm only dismisses the dialog; cancel opens the VIP mall for the required tier.
            simpleConfirmDialogPresenter.setOnOptListener(new SimpleConfirmDialogPresenter.OnOptListener() {
                @Override
                public void confirm(String item) {
                    simpleConfirmDialogPresenter.dismiss();
                }

                @Override
                public void cancel(boolean isBackClick) {
                    GoWebBrowserActivityUtil.goToVipMall(ctx, "2", item.getVip_level());
                }
            });
        }

        /**
         * Mirrors isNotCanSend for display: a badge appears only for an unmet requirement.
         * VIP-only shows the VIP icon, rich-only shows the rich icon and level text, and with both
         * unmet only the VIP icon is shown.
         */
        private void showRichLevelAndVipLevel(CommRecycleViewHolder holder, GiftListNewBean.ResultDataBean.ListBean item) {
            if (item.getVip_level() == 0 && item.getRich_level() == 0) {
                holder.getView(R.id.iv_vipLevel).setVisibility(View.GONE);
                holder.getView(R.id.iv_richLevel).setVisibility(View.GONE);
                holder.getView(R.id.tv_level).setVisibility(View.GONE);
            } else if (item.getVip_level() != 0 && item.getRich_level() == 0) {

                if (item.isVipLevelEnough()) {
                    holder.getView(R.id.iv_vipLevel).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_vipLevel).setVisibility(View.VISIBLE);
                    holder.setImage(R.id.iv_vipLevel, ResourceUtils.getVipPic(item.getVip_level()));
                }
                holder.getView(R.id.iv_richLevel).setVisibility(View.GONE);
                holder.getView(R.id.tv_level).setVisibility(View.GONE);
            } else if (item.getVip_level() == 0 && item.getRich_level() != 0) {
                if (item.isRichLevelEnough()) {
                    holder.getView(R.id.iv_richLevel).setVisibility(View.GONE);
                    holder.getView(R.id.tv_level).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_richLevel).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_level).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_level, item.getRich_level());
                }
                holder.getView(R.id.iv_vipLevel).setVisibility(View.GONE);
            } else if (item.getVip_level() != 0 && item.getRich_level() != 0) {
                if (item.isRichLevelEnough() || item.isVipLevelEnough()) {
                    holder.getView(R.id.iv_vipLevel).setVisibility(View.GONE);
                    holder.getView(R.id.iv_richLevel).setVisibility(View.GONE);
                    holder.getView(R.id.tv_level).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_vipLevel).setVisibility(View.VISIBLE);
                    holder.setImage(R.id.iv_vipLevel, ResourceUtils.getVipPic(item.getVip_level()));
                    holder.getView(R.id.iv_richLevel).setVisibility(View.GONE);
                    holder.getView(R.id.tv_level).setVisibility(View.GONE);
                }
            }
        }
    }

}
