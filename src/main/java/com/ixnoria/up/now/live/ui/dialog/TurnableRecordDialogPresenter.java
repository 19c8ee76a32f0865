/*
 * Dialog listing reward records from TurnableRecordModel in a ListView backed by a private
 * BaseAdapter. fillViewWithData sets the empty view and the adapter, then asks the model to load.
 * The model notifies through update, and refreshUi appends its data to the adapter while the
 * dialog is showing. Dismissal calls deleteObservers on the model, and ViewHolder caches the three
 * row text views so recycled rows skip the lookups.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.TurnableRecordItem;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.TurnableRecordModel;
import com.ixnoria.up.now.live.ui.delegate.TurnableRecordDeletage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TurnableRecordDialogPresenter extends DialogPresenter<TurnableRecordDeletage>
        implements Observer {
    TurnableRecordModel mModel = new TurnableRecordModel(this);

    public TurnableRecordDialogPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Class<TurnableRecordDeletage> getDelegateClass() {
        return TurnableRecordDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }, R.id.iv_record_close);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mModel.deleteObservers();
            }
        });
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        // The empty view and adapter are attached before loading, so the empty view shows until
        // rows arrive and refreshUi can get the adapter back by a cast.
        mViewDelegate.getListView().setEmptyView(mViewDelegate.getEmpty());
        mViewDelegate.getListView().setAdapter(new ArrayAdapter());
        mModel.get(false);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (isShowing()) {
            refreshUi();
        }
    }

    private void refreshUi() {
        List<TurnableRecordItem> data = mModel.getData();
        // When CheckHelper reports the list empty, nothing changes and the empty view stays.
        if (!CheckHelper.isListEmpty(data)) {
            ArrayAdapter adapter = (ArrayAdapter) mViewDelegate.getListView().getAdapter();
            // Each update appends the returned list after the rows already present instead of
            // replacing them.
            adapter.addAll(data);
        }
    }

    private static class ArrayAdapter extends BaseAdapter {
        List<TurnableRecordItem> mData = new ArrayList<>();

        public void addAll(List<TurnableRecordItem> data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply the positions.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is passed in; its ViewHolder is stored
            // in the tag for reuse.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_turnable_record, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            fillView(position, holder);
            return view;
        }

        private void fillView(int position, ViewHolder holder) {
            TurnableRecordItem item = mData.get(position);
            holder.mTvTime.setText(item.getCreateTime());
            // Rows are numbered from 1. The int addition runs before string concatenation, so
            // position 4 shows "5".
            holder.mTvOrder.setText(position + 1 + "");
            String name = item.getName();
            // A positive count is appended after an x, so name Coin with 3 gives Coinx3; a count
            // of 0 or less shows the name alone.
            holder.mTvRewardName.setText(item.getNum() > 0 ? name + "x" + item.getNum() : name);
        }
    }

    private static class ViewHolder {
        TextView mTvOrder;
        TextView mTvTime;
        TextView mTvRewardName;

        ViewHolder(View view) {
            mTvOrder = (TextView) view.findViewById(R.id.tv_order);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvRewardName = (TextView) view.findViewById(R.id.tv_reward);
        }
    }
}
