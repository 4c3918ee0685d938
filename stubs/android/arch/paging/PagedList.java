// Stand-in for android.arch.paging's PagedList (the arch paging library is not served): a list
// that loads its first page from an item-keyed data source when it is built, and fetches the page
// after its last item on the fetch executor once an item within the prefetch distance of its end
// is read; new items are added on the notify executor.
package android.arch.paging;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    private final ItemKeyedDataSource<Object, T> dataSource;
    private final Config config;
    private final Executor notifyExecutor;
    private final Executor fetchExecutor;
    private final List<T> items = new ArrayList<>();
    private boolean appending;
    private boolean endReached;

    @SuppressWarnings("unchecked")
    private PagedList(DataSource<?, T> dataSource, Config config, Executor notifyExecutor, Executor fetchExecutor) {
        // Only item-keyed sources work in this stub. Any other DataSource throws a
        // ClassCastException here, while the real PagedList also pages positional and page-keyed
        // sources.
        this.dataSource = (ItemKeyedDataSource<Object, T>) dataSource;
        this.config = config;
        this.notifyExecutor = notifyExecutor;
        this.fetchExecutor = fetchExecutor;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Reading the item at index fetches the next page when index is near the end. */
    public void loadAround(int index) {
        // Only the end of the list is watched. Unlike the real list, this stub never fetches the
        // page before the first item through loadBefore. Its size also counts only loaded items
        // and never adds null placeholders, whatever enablePlaceholders says.
        if (appending || endReached || items.isEmpty() || index < items.size() - config.prefetchDistance) {
            return;
        }
        appending = true;
        final T last = items.get(items.size() - 1);
        fetchExecutor.execute(() -> dataSource.loadAfter(
                new ItemKeyedDataSource.LoadParams<>(dataSource.getKey(last), config.pageSize),
                new ItemKeyedDataSource.LoadCallback<T>() {
                    @Override
                    public void onResult(List<T> data) {
                        notifyExecutor.execute(() -> {
                            appending = false;
                            if (data.isEmpty()) {
                                endReached = true;
                                return;
                            }
                            items.addAll(data);
                        });
                    }
                }));
    }

    private void loadInitial() {
        final Thread builder = Thread.currentThread();
        dataSource.loadInitial(
                new ItemKeyedDataSource.LoadInitialParams<>(null, config.initialLoadSizeHint, config.enablePlaceholders),
                new ItemKeyedDataSource.LoadInitialCallback<T>() {
                    @Override
                    public void onResult(List<T> data) {
                        // Answered while the list is being built, it starts with these items.
                        if (Thread.currentThread() == builder) {
                            items.addAll(data);
                        } else {
                            notifyExecutor.execute(() -> items.addAll(data));
                        }
                    }
                });
    }

    public static class Config {
        final int pageSize;
        final int prefetchDistance;
        final boolean enablePlaceholders;
        final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private boolean enablePlaceholders = true;
            private int initialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                // The real builder also throws when placeholders are off and the prefetch distance
                // is zero. This stub builds such a config without complaint.
                return new Config(pageSize, prefetchDistance < 0 ? pageSize : prefetchDistance, enablePlaceholders,
                        initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint);
            }
        }
    }

    public static class Builder<Key, Value> {
        private final DataSource<Key, Value> dataSource;
        private final Config config;
        private Executor notifyExecutor;
        private Executor fetchExecutor;

        public Builder(DataSource<Key, Value> dataSource, Config config) {
            this.dataSource = dataSource;
            this.config = config;
        }

        public Builder<Key, Value> setNotifyExecutor(Executor notifyExecutor) {
            this.notifyExecutor = notifyExecutor;
            return this;
        }

        public Builder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
            this.fetchExecutor = fetchExecutor;
            return this;
        }

        public PagedList<Value> build() {
            if (notifyExecutor == null || fetchExecutor == null) {
                throw new IllegalArgumentException("Both executors are required");
            }
            PagedList<Value> list = new PagedList<>(dataSource, config, notifyExecutor, fetchExecutor);
            list.loadInitial();
            return list;
        }
    }
}
