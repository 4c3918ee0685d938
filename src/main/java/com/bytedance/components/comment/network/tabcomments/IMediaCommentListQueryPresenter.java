/*
 * Calls a media comment list presenter offers: set context and listener, load the next page,
 * reset, and read loading and error state.
 */
package com.bytedance.components.comment.network.tabcomments;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public interface IMediaCommentListQueryPresenter {

    void setContext(Context context);

    void setResultListener(MediaCommentListListener listener);

    boolean isLoading();

    boolean isLastRequestError();

    void loadData();

    void reset();
}
