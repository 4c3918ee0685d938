// Stand-in for the feed SDK's view-type strategy: gives the docker view type for an item, or null to leave it to others.
package com.ss.android.article.base.feature.feed.docker;

import android.os.Bundle;

public interface ViewTypeStrategy<T> {
    Integer getDockerInterceptedViewType(T data, Bundle bundle);
}
