// Stand-in for EasyRecyclerView 4.x's RecyclerArrayAdapter (not served): a list adapter with a footer that shows the
// "more" layout (and calls onMoreShow when it is bound) after data was added, or the "no more" layout after an empty add.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_FOOTER = -1;
    private static final int STATUS_INITIAL = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_NO_MORE = 2;

    private final List<T> mObjects = new ArrayList<>();
    private final Context mContext;
    private int mMoreRes;
    private int mNoMoreRes;
    private OnMoreListener mMoreListener;
    private OnItemClickListener mItemClickListener;
    private int mStatus = STATUS_INITIAL;
    /** onMoreShow 已通知、等待下一批数据 */
    private boolean mLoadingMore;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        mObjects.add(object);
        dataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        dataAdded(collection.size());
    }

    /** 加了数据就可以继续加载，加了空数据表示没有更多 */
    private void dataAdded(int count) {
        mStatus = count > 0 ? STATUS_MORE : STATUS_NO_MORE;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void setMore(int res, OnMoreListener listener) {
        mMoreRes = res;
        mMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setNoMore(int res) {
        mNoMoreRes = res;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private boolean hasFooter() {
        return mMoreListener != null || mNoMoreRes != 0;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer) {
            };
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) mItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            holder.setData(mObjects.get(position));
            return;
        }
        FrameLayout footer = (FrameLayout) holder.itemView;
        footer.removeAllViews();
        int res = mStatus == STATUS_MORE ? mMoreRes : mStatus == STATUS_NO_MORE ? mNoMoreRes : 0;
        if (res != 0) LayoutInflater.from(footer.getContext()).inflate(res, footer, true);
        // The more layout is given no click listener here, so OnMoreListener.onMoreClick is never
        // called by this stub, unlike EasyRecyclerView, which calls it when the user taps the more
        // view.
        if (mStatus == STATUS_MORE && mMoreListener != null && !mLoadingMore) {
            mLoadingMore = true;
            // 在布局过程之外通知，监听里可以直接改数据
            footer.post(new Runnable() {
                @Override
                public void run() {
                    mMoreListener.onMoreShow();
                }
            });
        }
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
