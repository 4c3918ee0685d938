/*
 * Lists the kinds of extension a feed video card can carry, and converts each kind to and from its
 * integer code through FEED_VIDEO_TYPE_MAP.
 */
package com.ss.android.video.model

enum class FeedVideoCardExtensionsType {

  FeedExtendTypeUnknown,        //默认是否有扩展字段
  FeedExtendTypeSearch,         //搜索框
  FeedExtendTypePSeriesVideo,   //合集
  FeedExtendTypeCommodity,      //商品
  FeedExtendTypeGameStation,    //全民任务
  FeedExtendTypeAdvertisement,  //广告
  FeedExtendTypeCarSeries,      //汽车
  FeedExtendTypeForum,          //论坛
  FeedExtendTypeBaby,           //亲子
  FeedExtendTypeNovel,          //小说频道
  FeedExtendTypeHome,           //首页feed流

  ;

  companion object {
    fun parse(value: Int?): FeedVideoCardExtensionsType {
      // Linear search over the pairs; a null or unlisted code falls back to FeedExtendTypeUnknown.
      return FEED_VIDEO_TYPE_MAP.find { value == it.first }?.second
        ?: FeedExtendTypeUnknown
    }

    fun toJson(type: FeedVideoCardExtensionsType): Int {
      return FEED_VIDEO_TYPE_MAP.find { it.second == type }?.first ?: 0
    }
  }
}
