// Stand-in for the feed library's view model: takes its list state from the repository under the
// list settings it was made with.
package com.bytedance.android.feedayers.model;

import android.arch.lifecycle.ViewModel;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.repository.FeedRepository;

public class FeedViewModel<T extends IDockerItem> extends ViewModel {
    private final DataList<T> listData;

    public FeedViewModel(FeedRepository<T> repository, FeedConfig feedConfig) {
        listData = repository.getFeedListData(feedConfig);
    }
}
