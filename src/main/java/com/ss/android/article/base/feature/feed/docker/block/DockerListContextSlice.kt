/*
 * Slice base class holding a docker list context, which DockerListContextSliceGroup pushes down
 * whenever its own context is assigned.
 */
package com.ss.android.article.base.feature.feed.docker.block

import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.ugc.slice.slice.Slice

abstract class DockerListContextSlice : Slice() {

    var dockerListContext: DockerListContext? = null
}
