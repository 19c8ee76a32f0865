// Stand-in for android.arch.paging.PagedList (Paging 1.0, not served): a growing list that asks its
// PageKeyedDataSource for the next page when items near the end are read; no placeholders (no total count is known).
package android.arch.paging;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PagedList<T> extends AbstractList<T> {

    private final List<T> mData = new ArrayList<>();
    private final PageKeyedDataSource<Object, T> mSource;
    private final Config mConfig;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Object mNextKey;
    private boolean mLoading;
    /** 追加数据后通知 PagedListAdapter */
    Callback mCallback;

    @SuppressWarnings("unchecked")
    PagedList(DataSource<?, T> source, Config config) {
        mSource = (PageKeyedDataSource<Object, T>) source;
        mConfig = config;
    }

    /** 首次加载，结果到达后交给 onLoaded（在主线程） */
    void loadInitial(final Runnable onLoaded) {
        // The initial load runs on the thread that called build in this stub, whereas Paging runs
        // it on its background fetch executor.
        mSource.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(mConfig.initialLoadSizeHint, mConfig.enablePlaceholders),
                new PageKeyedDataSource.LoadInitialCallback<Object, T>() {
                    @Override
                    public void onResult(final List<T> data, Object previousPageKey, final Object nextPageKey) {
                        mMain.post(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null) mData.addAll(data);
                                mNextKey = nextPageKey;
                                onLoaded.run();
                            }
                        });
                    }
                });
    }

    /** 读到离末尾不足一页的位置时加载下一页 */
    void loadAround(int index) {
        // Only later pages are fetched here, because loadBefore is never called, whereas Paging's
        // PagedList also loads earlier pages when reads come near the front.
        if (mLoading || mNextKey == null || index < mData.size() - mConfig.pageSize) return;
        mLoading = true;
        final Object key = mNextKey;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                // loadAfter runs on the main thread in this stub, whereas Paging calls data-source
                // loads on a background fetch executor.
                mSource.loadAfter(new PageKeyedDataSource.LoadParams<>(key, mConfig.pageSize),
                        new PageKeyedDataSource.LoadCallback<Object, T>() {
                            @Override
                            public void onResult(List<T> data, Object adjacentPageKey) {
                                appendPage(data, adjacentPageKey);
                            }
                        });
            }
        });
    }

    private void appendPage(final List<T> data, final Object nextKey) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                // 空页表示没有更多数据
                if (data == null || data.isEmpty()) {
                    mNextKey = null;
                    return;
                }
                int start = mData.size();
                mData.addAll(data);
                mNextKey = nextKey;
                if (mCallback != null) mCallback.onInserted(start, data.size());
            }
        });
    }

    @Override
    public T get(int index) {
        return mData.get(index);
    }

    @Override
    public int size() {
        return mData.size();
    }

    interface Callback {
        void onInserted(int position, int count);
    }

    public static class Config {
        final int pageSize;
        final boolean enablePlaceholders;
        final int initialLoadSizeHint;

        Config(int pageSize, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static class Builder {
            private int mPageSize;
            private boolean mEnablePlaceholders = true;
            private int mInitialLoadSizeHint;

            /** setPageSize */
            public Builder setPageSize(int pageSize) {
                mPageSize = pageSize;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                mEnablePlaceholders = enablePlaceholders;
                return this;
            }

            /** setInitialLoadSizeHint */
            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                mInitialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                return new Config(mPageSize, mEnablePlaceholders, mInitialLoadSizeHint);
            }
        }
    }
}
