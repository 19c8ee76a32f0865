// Stand-in for android.arch.paging.PageKeyedDataSource (Paging 1.0, not served): pages addressed by the keys the source hands back.
package android.arch.paging;

import java.util.List;

public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Key, Value> callback);

    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public static class LoadInitialParams<Key> {
        public final int requestedLoadSize;
        public final boolean placeholdersEnabled;

        LoadInitialParams(int requestedLoadSize, boolean placeholdersEnabled) {
            this.requestedLoadSize = requestedLoadSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadParams<Key> {
        public final Key key;
        public final int requestedLoadSize;

        LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    /**
     * This stub has only the three-argument onResult, whereas Paging's LoadInitialCallback also
     * has an overload that takes position and totalCount for placeholders.
     */
    public static abstract class LoadInitialCallback<Key, Value> {
        public abstract void onResult(List<Value> data, Key previousPageKey, Key nextPageKey);
    }

    public static abstract class LoadCallback<Key, Value> {
        public abstract void onResult(List<Value> data, Key adjacentPageKey);
    }
}
