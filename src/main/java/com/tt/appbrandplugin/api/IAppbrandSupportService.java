/*
 * Declares the support-service contract for mini-program preloading and launch history. Preloading
 * can take a list of entities, a single app id at highest, high, normal or explicit priority, app
 * id arrays from H5, or a whole category. The same contract resolves scene codes and keeps
 * recently launched and recommended lists, each with its own refresh flag. Nested IRouter sets up
 * routing from a Context. SceneConstant holds six-digit scene codes as strings; written as int
 * literals, their leading zero would make Java read them as octal.
 */
package com.tt.appbrandplugin.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.news.common.service.manager.IService;
import com.tt.miniapphost.entity.AppLaunchInfo;
import com.tt.miniapphost.entity.PreLoadAppEntity;
import com.tt.miniapphost.entity.PreloadExtSrcEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public interface IAppbrandSupportService extends IService {

    String KEY_MP_ID_PUBLISH_WTT = "mp_id_publish_wtt";
    String KEY_MP_TYPE_PUBLISH_WTT = "mp_type_publish_wtt";

    interface IRouter {
        void initRoute(Context context);
    }

    String getScene(String scene);

    void preLoadMiniApp(@NonNull Context context, @NotNull List<PreLoadAppEntity> preLoadAppEntities, @NonNull String category);

    /**
     * The Highest, High and Normal methods carry the priority in their name, while the overload
     * below takes it as an int, and buildEntity packs an app id, type and priority into one
     * PreLoadAppEntity for the list-based calls.
     */
    void preLoadMiniAppHighest(@NonNull Context context, @NonNull String appId, int type, @NonNull String category);

    void preLoadMiniAppHigh(@NonNull Context context, @NonNull String appId, int type, @NonNull String category);

    void preLoadMiniAppNormal(@NonNull Context context, @NonNull String appId, int type, @NonNull String category);

    void preLoadMiniApp(@NonNull Context context, @NonNull String appId, int type, int priority, @NonNull String category);

    PreLoadAppEntity buildEntity(String appId, int appType, int priority);

    void preloadMiniApp(@NotNull ArrayList<PreLoadAppEntity> preloadAppSet, @NotNull ArrayList<PreloadExtSrcEntity> preloadExtSrcEntityList);

    void preloadMiniAppInH5(@NonNull Context context, String source, @NotNull JSONArray appidInfos);

    void preloadMiniAppAtCategory(@NonNull Context context, String category, String source);

    void setNeedRefresh(boolean needRefresh);

    void clearAppbrandLaunchInfos();

    /**
     * Launch history has two lists, recent and recommended, each with a save method and a getter.
     * setNeedRefresh and setNeedRefreshRecommList are separate flags, and delete removes an entry
     * by its id.
     */
    List<AppLaunchInfo> getAppLaunchInfoList();
    void delete(String tmaId);

    void setNeedRefreshRecommList(boolean needRefresh);

    void save(List<AppLaunchInfo> preLoadAppEntities);

    void saveRecommendList(List<AppLaunchInfo> preLoadAppEntities);

    List<AppLaunchInfo> getRecommendList();

    JSONArray getRecentLaunchTMA();

    void saveProgramListToSp();


    //小程序打开场景常量
    class SceneConstant {
        //搜索使用列表预加载标识
        public static final String SEARCH_USED_LIST = "011001";
        //个人页，我常使用的标识
        public static final String MINE_SHORTCUTS = "011014";
        //文章详情页
        public static final String ARTICLE_DETAIL = "013005";
        //信息流小卡片
        public static final String FEED_SMALL_CARD = "013011";
        //信息流大卡片
        public static final String FEED_BIG_CARD = "013012";
        //内容卡片
        public static final String CONTENT_CARD = "013013";
        //短视频详情页
        public static final String SHORT_VIDEO_DETAIL_CARD = "013014";
        //短视频信息流
        public static final String SHORT_VIDEO_FEED_CARD = "013015";
        //短视频来源页
        public static final String SHORT_VIDEO_SOURCE = "013002";
    }
}
