package com.ss.android.video.model

import com.ss.android.video.model.FeedVideoCardExtensionsType.*

internal val FEED_VIDEO_TYPE_MAP: ArrayList<Pair<Int, FeedVideoCardExtensionsType>> = arrayListOf(
  0 to FeedExtendTypeUnknown,
  1 to FeedExtendTypeSearch,
  2 to FeedExtendTypePSeriesVideo,
  3 to FeedExtendTypeCommodity,
  4 to FeedExtendTypeGameStation,
  5 to FeedExtendTypeAdvertisement,
  6 to FeedExtendTypeCarSeries,
  7 to FeedExtendTypeForum,
  8 to FeedExtendTypeBaby,
  9 to FeedExtendTypeNovel,
  10 to FeedExtendTypeHome,
)
