// Stand-in for android.arch.paging's DataSource (the arch paging library is not served): a source
// of items that a PagedList loads page by page; a Factory makes a new one for each list.
package android.arch.paging;

public abstract class DataSource<Key, Value> {
    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }
}
