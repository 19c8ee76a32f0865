/*
 * Shows a bottom sheet with a grid of exchangeable rewards, the user's ticket count and the clear
 * time, reloaded from an ExchangeRewardModel that this presenter observes. fillViewWithData builds
 * the grid and then requests data. The model's notifications reach update, which redraws only
 * while the sheet shows, and the observer is removed on dismiss. Tapping a tile either explains
 * the ticket shortfall or opens an ExchangeDialogPresenter whose confirm sends the exchange
 * request from here. On success the list is reloaded, the item dialog closed, a KnapsackBean event
 * posted and a reward tip shown; on a server error a tips dialog shows the server's message.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ExchangeData;
import com.ixnoria.up.now.live.bean.KnapsackBean;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.imodel.ExchangeRewardModel;
import com.ixnoria.up.now.live.ui.delegate.ExchangeRewardDeletage;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class ExchangeRewardDialogPresenter extends DialogPresenter<ExchangeRewardDeletage> implements Observer {
    /**
     * Number of grid columns; the item decoration also divides by it to find each tile's row.
     */
    private static final int SPAN_COUNT = 3;
    ExchangeRewardModel mModel = new ExchangeRewardModel(this);
    /**
     * The item dialog opened last, kept so that a successful exchange can close it.
     */
    ExchangeDialogPresenter mExchangeDialog;
    public ExchangeRewardDialogPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Class getDelegateClass() {
        return ExchangeRewardDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }, R.id.iv_exchange_reward_back);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Detaches this presenter from the model so that later model updates no longer
                // reach a dismissed sheet.
                mModel.deleteObserver(ExchangeRewardDialogPresenter.this);
            }
        });
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_left_in_out);
        // Only the back button closes the sheet, because back press and outside touches are turned
        // off.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        initRecycleView();
        // The grid must exist before this request, since updataUI reads the adapter back from the
        // RecyclerView.
        mModel.get(true);
    }

    private void initRecycleView() {
        RecyclerView recyclerView = mViewDelegate.getRecycleView();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int index = lp.getViewLayoutPosition();
                int decor = parent.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                // Every tile gets dp_8 on the left and right and no vertical space by default.
                outRect.set(decor, 0, decor, 0);
                // every row after the first gets a top gap
                if (index / SPAN_COUNT != 0) {
                    // For example, position 4 is in row 4 / 3 = 1 and gets dp_16 on top, while
                    // positions 0 to 2 stay flush with the top.
                    decor = parent.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                    outRect.set(outRect.left, decor, outRect.right, outRect.bottom);
                }

            }
        });

        Adapter adapter = new Adapter();
        // The adapter reaches the model only through this listener, which maps a tapped position
        // back to mModel's current list.
        adapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void exchange(ExchangeData.ExchangeItem item) {
        HttpApiProxy.exchange(item.getId(), new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Asks the model to reload so that stock and ticket counts take in the exchange;
                // the grid redraws when update is called.
                mModel.get(true);
                if (mExchangeDialog != null && mExchangeDialog.isShowing()) {
                    mExchangeDialog.dismiss();
                }
                EventBus.getDefault().post(new KnapsackBean());
                // The logged ticket figure is the model's current ticket count minus this item's
                // cost, for example 50 held and 20 consumed gives "30"; with no data it is "0".
                UserBehaviorUtils.exchangeSuccess(String.valueOf(item.getId()), String.valueOf((mModel.getData() != null ? mModel.getData().getMyTicket() - item.getConsume_ticket() : 0)));
                new RewardGotTipDialogPresenter.Builder()
                        .title(getContext().getResources().getString(R.string.exchange_success_title))
                        .subTitle(getContext().getResources().getString(R.string.exchange_success_got))
                        .tipsDrawableUrl(item.getSmall_pic())
                        .cancelable(true)
                        .btnText(getContext().getResources().getString(R.string.confirm))
                        .des(item.getName())
                        .builder(getContext())
                        .show();
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Shows the failure title and the server message with a confirm text, no picture
                // and no listener.
                DialogHelper.createSimpleTipsDialog(getContext(),
                        getContext().getResources().getString(R.string.exchange_success_title_failed),
                        msg,
                        getContext().getResources().getString(R.string.confirm),
                        null,
                        null)
                        .show();
            }
        });
    }

    @Override
    public void update(Observable observable, Object o) {
        // Model notifications can arrive after the sheet has gone, so the views are only touched
        // while it shows.
        if (isShowing()) {
            updataUI();
        }
    }

    private void updataUI() {
        ExchangeData data = mModel.getData();
        if (data != null) {
            mViewDelegate.setClearTime(String.format(getContext().getResources().getString(R.string.exchange_clear_time), data.getTime()));
            mViewDelegate.setMyTicket(String.format(getContext().getResources().getString(R.string.exchange_my_ticket), data.getMyTicket()));
            Adapter adapter = (Adapter) mViewDelegate.getRecycleView().getAdapter();
            // The adapter's list is replaced whole by the model's list and redrawn.
            adapter.clearAndaddAll(data.getData());
        }
    }


    OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            ExchangeData data = mModel.getData();
            if (data != null) {
                // Skips a position that no longer fits the model's list, such as after a reload
                // shrank it.
                if (CheckHelper.isValidIndex(data.getData(), position)) {

                    final ExchangeData.ExchangeItem item = data.getData().get(position);
                    // An item that can't be exchanged yet but is still in stock gets a tip with
                    // the missing ticket count instead of the exchange dialog.
                    if (!item.canExchange() && !item.noStock()) {
                        DialogHelper.createSimpleTipsDialog(
                                getContext(),
                                getContext().getResources().getString(R.string.exchange_description_title),
                                String.format(getContext().getResources().getString(R.string.exchange_can_not_description), item.getShortTicket()),
                                getContext().getResources().getString(R.string.exchange_go_turnable_now),
                                item.getSmall_pic(),
                                new SimpleTipsDialogPresenter.OptListener() {
                                    @Override
                                    public boolean confirm(DialogPresenter presenter, Object data) {
                                        // Confirming the shortfall tip closes this reward sheet as
                                        // well, and returning true closes the tip.
                                        if (isShowing()) {
                                            ExchangeRewardDialogPresenter.this.dismiss();
                                        }
                                        return true;
                                    }

                                    @Override
                                    public boolean dismiss(DialogPresenter presenter, boolean isCancelTouchOutSide) {
                                        return true;
                                    }
                                })
                                .show();
                    } else {
                        // Reached for exchangeable items and for out-of-stock ones; the item
                        // dialog itself blocks confirm for the latter. Each tap builds a new
                        // dialog and replaces mExchangeDialog.
                        mExchangeDialog = new ExchangeDialogPresenter(getContext(), item, mOptListener);
                        mExchangeDialog.show();
                    }
                }
            }
        }
    };

    SimpleTipsDialogPresenter.OptListener mOptListener = new SimpleTipsDialogPresenter.OptListener() {
        @Override
        public boolean confirm(DialogPresenter presenter, Object data) {
            // Only an ExchangeItem payload starts an exchange.
            if (data instanceof ExchangeData.ExchangeItem) {
                exchange((ExchangeData.ExchangeItem) data);
            }
            // the exchange dialog is closed only after a successful exchange
            return false;
        }

        @Override
        public boolean dismiss(DialogPresenter presenter, boolean isCancelTouchOutSide) {
            return true;
        }
    };

    private interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
    /**
     * Grid adapter that keeps its own list, filled only through clearAndaddAll, and reports taps
     * to onItemClickListener with the bound position.
     */
    private static class Adapter extends RecyclerView.Adapter {
        List<ExchangeData.ExchangeItem> mData = new ArrayList<>();
        OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ExchangeRewardDialogPresenter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_reward, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ExchangeRewardDialogPresenter.ViewHolder viewHolder = (ExchangeRewardDialogPresenter.ViewHolder) holder;
            ExchangeData.ExchangeItem exchangeItem = mData.get(position);
            if (!TextUtils.isEmpty(exchangeItem.getSmall_pic())) {
                GlideUtil.load(exchangeItem.getSmall_pic(), R.drawable.no_icon_tip2x, viewHolder.mReward);
            } else {
                viewHolder.mReward.setImageResource(R.drawable.no_icon_tip2x);
            }
            Resources resources = holder.itemView.getContext().getResources();
            // Uses the same state test as the click handler: such tiles show the can't-exchange
            // background and the missing ticket count, and all others show the exchange label.
            if (!exchangeItem.canExchange() && !exchangeItem.noStock()) {
                viewHolder.mBg.setImageResource(R.mipmap.exchange_reward_item_can_not);
                viewHolder.mRemain.setText(String.format(resources.getString(R.string.exchange_in_stock), exchangeItem.getResidueNum()));
                viewHolder.mExchange.setText(String.format(resources.getString(R.string.exchange_worse), exchangeItem.getShortTicket()));
            } else {
                viewHolder.mBg.setImageResource(R.mipmap.exchange_reward_item_can);
                viewHolder.mRemain.setText(String.format(resources.getString(R.string.exchange_in_stock), exchangeItem.getResidueNum()));
                viewHolder.mExchange.setText(R.string.exchange);
            }

            // The click is set on the background image, not the whole item view, and reports the
            // position from bind time.
            viewHolder.mBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder.itemView);
                    }
                }
            });
        }

        public void clearAndaddAll(List<ExchangeData.ExchangeItem> data) {
            mData.clear();
            // data must not be null, since ArrayList.addAll throws NullPointerException for a null
            // collection.
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mReward;
        TextView mRemain;
        TextView mExchange;
        ImageView mBg;
        public ViewHolder(View itemView) {
            super(itemView);
            mReward = itemView.findViewById(R.id.iv_reward);
            mRemain = itemView.findViewById(R.id.tv_remain);
            mExchange = itemView.findViewById(R.id.tv_exchange);
            mBg = itemView.findViewById(R.id.iv_exchange_reward_bg);
        }
    }
}
