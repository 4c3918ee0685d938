/*
 * Factory interface that builds a T from a docker list context.
 */
package com.ss.android.article.base.feature.feed.docker.adapter;

import com.ss.android.article.base.feature.feed.docker.DockerListContext;

/**
 * 负责创建实例接口
 *
 */
public interface Creator<T> {

    T create(DockerListContext context);
}
