// Stand-in for android.arch.paging.LivePagedListBuilder (Paging 1.0, not served): creates a data source,
// runs its initial load and publishes the resulting PagedList through LiveData.
package android.arch.paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

public class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> mFactory;
    private final PagedList.Config mConfig;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        mFactory = dataSourceFactory;
        mConfig = config;
    }

    public LiveData<PagedList<Value>> build() {
        final MutableLiveData<PagedList<Value>> liveData = new MutableLiveData<>();
        final PagedList<Value> list = new PagedList<>(mFactory.create(), mConfig);
        list.loadInitial(new Runnable() {
            @Override
            public void run() {
                liveData.setValue(list);
            }
        });
        return liveData;
    }
}
