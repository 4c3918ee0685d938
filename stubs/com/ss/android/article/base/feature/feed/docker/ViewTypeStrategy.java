// Stand-in for the feed docker's view-type strategy: gives the view type that a data item is to be
// shown with, or null to leave it to the item's own type.
package com.ss.android.article.base.feature.feed.docker;

import android.os.Bundle;

public interface ViewTypeStrategy<T> {
    Integer getDockerInterceptedViewType(T data, Bundle bundle);
}
