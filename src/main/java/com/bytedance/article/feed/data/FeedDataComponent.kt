package com.bytedance.article.feed.data

import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext

/**
 * 用来增加Feed新功能，处理网络数据回来前后的行为修改
 */

abstract class FeedDataComponent {
    /**
     * 收到新的数据进行处理
     * @newData  新的数据
     * @allData  已经加载的及新的数据列表
     */
    abstract fun onArticleListReceived(newData: List<CellRef>, allData: List<CellRef>,
                                       responseContext: FeedResponseContext)

    /**
     * 发起请求前动作
     * @mIsPullingToRefresh  是否下拉刷新
     * @params 请求参数，遇上特殊逻辑，可以修改参数。
     */
    open fun beforeQuery(mIsPullingToRefresh: Boolean, params: FeedQueryParams) {}

    /**
     * 对已经加载的数据操作
     */
    abstract fun onProcessSourceData(sourceData: List<CellRef>)
}
