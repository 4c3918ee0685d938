/*
 * Builds the extra data sent with a video ad click report, with buildClickConfigureMap doing the
 * work. For an article with a positive ad id that is a video, it records the click area name. When
 * the activity's video controller is playing that same article, it also records the playback
 * percent and duration. buildClickConfigureJson and buildClickConfigureModel wrap that map in a
 * JSONObject or a VideoEventClickModel.
 */
package com.ss.android.article.base.feature.feed.helper;

import android.app.Activity;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.model.ad.VideoEventClickModel;
import com.bytedance.services.ad.api.IVideoAdClickConst;
import com.ss.android.video.api.player.base.IVideoControllerContext;
import com.ss.android.video.api.player.controller.IVideoController;
import com.ss.android.video.utils.VideoFeedUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoAdClickConfigureHelper implements IVideoAdClickConst {

    // 点击区域：1 cell，2 button，3 card
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickArea {}

    /**
     * 构造视频广告点击的额外上报字典
     */
    public static Map<String, Object> buildClickConfigureMap(@ClickArea int clickArea,
                                                             Activity activity,
                                                             Article article) {
        // Null inputs give null, while an article that is not a video ad gives an empty map, so
        // callers can tell the two cases apart.
        if(activity == null || article == null)
            return null;

        Map<String, Object> clickConfigureMap = new HashMap<>();

        IVideoController videoController = tryGetVideoController(activity);

        if(article.getAdId() > 0 && VideoFeedUtils.isVideoArticle(article)){ // 视频类型的广告

            clickConfigureMap.put("click_area", getAreaName(clickArea)); // 点击区域统计字段


            // Progress is added only when the player reports this same article as the playing
            // item. A click on another feed video therefore does not carry the current video's
            // progress.
            if(videoController != null && videoController.isVideoPlaying() && videoController.checkPlayingItem(article)){

                // 通过视频播放器判定当前视频文章处于播放的状态，传递播放进度和视频长度
                clickConfigureMap.put("percent", videoController.getPct());
                clickConfigureMap.put("video_length", videoController.getDuration());
            }
        }

        return clickConfigureMap;
    }

    /**
     * 构造视频广告点击的额外上报Json
     */
    public static JSONObject buildClickConfigureJson(@ClickArea int clickArea,
                                                     Activity activity,
                                                     Article article) {
        Map<String, Object> clickConfigureMap = buildClickConfigureMap(clickArea, activity, article);

        if(clickConfigureMap == null)
            return null;

        // Null and empty maps both become null, so no JSON object is produced for non-video ads.
        if(clickConfigureMap.isEmpty()){
            return null;
        }

        JSONObject adExtraJson = null;
        try{
            adExtraJson = new JSONObject();

            for(Map.Entry<String, Object> entry : clickConfigureMap.entrySet()){
                // putOpt skips entries whose key or value is null. Any exception leaves the object
                // holding the entries added so far.
                adExtraJson.putOpt(entry.getKey(), entry.getValue());
            }
        }catch (Exception ignore){
        }

        return adExtraJson;
    }

    /**
     * 构造视频广告点击的额外上报数据模型
     */
    public static VideoEventClickModel buildClickConfigureModel(@ClickArea int clickArea,
                                                               Activity activity,
                                                               Article article) {
        Map<String, Object> clickConfigureMap = buildClickConfigureMap(clickArea, activity, article);

        // The map is passed on as built, which may be null or empty.
        VideoEventClickModel clickModel = new VideoEventClickModel(clickConfigureMap);

        return clickModel;
    }

    /**
     * 尝试从Activity获取视频控制器
     * @return 返回null说明activity未绑定到视频控制器
     */
    private static IVideoController tryGetVideoController(Activity activity) {
        if(activity instanceof IVideoControllerContext) {
            return ((IVideoControllerContext) activity).tryGetVideoController();
        } else {
            return null;
        }
    }

    /**
     * Maps 1, 2 and 3 to cell, button and card; any other value gives an empty string.
     */
    private static String getAreaName(@ClickArea int clickArea){

        String name = "";

        switch (clickArea){
            case 1:
                name = "cell";
                break;
            case 2:
                name = "button";
                break;
            case 3:
                name = "card";
                break;
        }

        return name;
    }


}
