/*
 * Root slice group that spreads its docker list context down the slice tree when assigned.
 */
package com.ss.android.article.base.feature.feed.docker.block

import android.content.Context
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.ugc.slice.slice.RootSliceGroup

abstract class DockerListContextSliceGroup(context: Context? = null)
    : RootSliceGroup(context) {

    var dockerListContext: DockerListContext? = null
        set(value) {
            field = value
            // Only children present at assignment time receive the value; nested groups recurse
            // through this same setter.
            childSlices.forEach {
                if(it is DockerListContextSlice){
                    it.dockerListContext = value
                }else if(it is DockerListContextSliceGroup){
                    it.dockerListContext = value
                }
            }
        }

}
