/*
 * Receives list context and position updates from a dynamic ad result.
 */
package com.ss.android.ad.vangogh.model;

import com.ss.android.article.base.feature.feed.docker.DockerListContext;

public interface IDynamicExecutorContext {

	void updateData(DockerListContext dockerListContext, int position);
}
