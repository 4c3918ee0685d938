/*
 * Maps detail-page parameters or an article to a quality-stat user scene, and reports load time
 * and display errors for that scene through UserStat. getUserScene(DetailParams) checks page-level
 * flags first (ads, learning, picture, audio, web-to-trans) and only then falls back to the
 * Article overload, so a page flag outranks the article's own type. The two report methods are
 * package-private and take a scene the caller has already resolved.
 */
package com.ss.android.detail.feature.detail2.helper;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.detail.feature.detail2.model.DetailParams;
import com.tt.android.qualitystat.UserStat;
import com.tt.android.qualitystat.constants.IUserScene;
import com.tt.android.qualitystat.constants.UserScene;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页质量打点
 */
public class DetailQualityStatHelper
{
	private static final String TAG = "DetailQualityStatHelper";
	private static final String EXTRA_ARTICLE_TYPE = "article_type";

	//根据不同文章类型调用接口传入场景类
	public static IUserScene getUserScene(DetailParams detailParams)
	{
		// Null params cannot be classified, so they fall into Other.
		if (detailParams == null)
		{
			return UserScene.Detail.Other;
		}
		Article article = detailParams.mArticle;
		// An ad id on either the params or the article wins over every later check, so an ad that
		// is also a picture or audio page still reports AD.
		if (detailParams.mAdId > 0 || (article != null && article.getAdId() > 0))
		{
			return UserScene.Detail.AD;
		}
		else if (detailParams.isLearningVideoArticle || detailParams.isLearningArticle)
		{
			return UserScene.Detail.Learning;
		}
		else if (detailParams.isNativePictureArticle()
				|| detailParams.isWebPictureArticle()
				|| detailParams.isPictureGroupArticle())
		{
			return UserScene.Detail.Thumb;
		}
		else if (detailParams.isAudioArticle() || detailParams.isLearningAudioArticle)
		{
			return UserScene.Detail.Audio;
		}
		else if (detailParams.mWebToTrans)
		{
			return UserScene.Detail.Article;
		}
		else if (article != null)
		{
			//scene类型中不含微详情 ugcthumb ugcvideo
			return getUserScene(article);
		} else {
			return UserScene.Detail.Other;
		}
	}

	/**
	 * The order of checks decides overlaps: an article that is both a Huoshan video and a video
	 * article reports ShortVideo, because isHuoshanVideo is tested first. An article of type 0
	 * that matched nothing earlier counts as Article; any other unmatched type, or a null article,
	 * gives Other.
	 */
	public static IUserScene getUserScene(Article article) {
		if (article != null) {
			if (article.getAdId() > 0) {
				return UserScene.Detail.AD;
			} else if (article.isHuoshanVideo()) {
				return UserScene.Detail.ShortVideo;
			} else if (article.isVideoArticle() || article.isUgcVideo()) {
				return UserScene.Detail.Video;
			} else if (article.isWendaArticle()) {
				return UserScene.Detail.Wenda;
			} else if (article.isArticlePicture()) {
				return UserScene.Detail.Thumb;
			} else if (article.isWebType()) {
				return UserScene.Detail.Article;
			} else if (article.getArticleType() == 0) {
				return UserScene.Detail.Article;
			}
		}
		return UserScene.Detail.Other;
	}

	//耗时 数据获取成功
	static void reportQualityStatTimeEvent(IUserScene scene, long time, String from, JSONObject jsonObject)
	{
		// A null payload is replaced so that up_description can still be attached. A failed put is
		// only logged, and the report is still sent.
		if (jsonObject == null)
		{
			jsonObject = new JSONObject();
		}
		if (!StringUtils.isEmpty(from))
		{
			try
			{
				jsonObject.putOpt("up_description", from);
			}
			catch (JSONException e)
			{
				TLog.w("ttquality", "put json error.", e);
			}
		}
		// The duration is narrowed to int before reporting.
		UserStat.reportTimeCost(scene, (int) time, jsonObject);
	}

	//失败 白屏逻辑调用
	static void reportQualityStatErrorEvent(IUserScene scene, boolean ignore, String reason, JSONObject jsonObject)
	{
		// Every error goes under the fixed category "Display"; ignore, reason and the payload pass
		// through unchanged.
		UserStat.reportError(scene, "Display", ignore, reason, jsonObject);
	}
}
