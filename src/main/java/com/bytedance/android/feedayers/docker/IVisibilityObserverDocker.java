/*
 * Optional docker capability: DockerManager forwards visibility changes only to dockers that
 * implement this interface.
 */
package com.bytedance.android.feedayers.docker;

import android.support.annotation.NonNull;

public interface IVisibilityObserverDocker<VH extends ViewHolder<T>, T extends IDockerItem, C extends IDockerContext> {

    void onVisibilityChanged(@NonNull C context, @NonNull VH viewHolder, T itemData, boolean isVisibleToUser);

}
