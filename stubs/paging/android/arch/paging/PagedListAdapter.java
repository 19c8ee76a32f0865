// Stand-in for android.arch.paging.PagedListAdapter (Paging 1.0, not served): a recyclerview-v7 ListAdapter
// that shows a PagedList, asks it to load more as items are read and reports appended pages.
package android.arch.paging;

import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    private PagedList<T> mList;

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public void submitList(final PagedList<T> pagedList) {
        if (mList != null) mList.mCallback = null;
        mList = pagedList;
        if (pagedList != null) {
            pagedList.mCallback = new PagedList.Callback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyItemRangeInserted(position, count);
                }
            };
        }
        super.submitList(pagedList);
    }

    @Override
    protected T getItem(int position) {
        if (mList != null) mList.loadAround(position);
        return super.getItem(position);
    }
}
