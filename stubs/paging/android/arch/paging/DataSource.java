// Stand-in for android.arch.paging.DataSource (Paging 1.0, not served): base type of the data sources and their factory.
package android.arch.paging;

public abstract class DataSource<Key, Value> {

    /** 每次 LivePagedListBuilder 建列表时调用 create() 得到新的数据源 */
    public static abstract class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }
}
