// Stand-in for the video SDK's detail-page parameters, typed by the article and article detail models.
package com.ss.android.video.api.detail;

public interface IVideoDetailParams<ARTICLE, ARTICLE_DETAIL> {
}
