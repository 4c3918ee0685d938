/*
 * Feed-side contract obtained as an IService. It groups divider resolution across three CellRefs,
 * story preloading and data kept per concern name and from code, and bind-phone checks on an
 * Activity. It also groups fragment and fragment-class accessors, item click and detail entry
 * driven by a DockerListContext, and read-status and bottom-tab count updates.
 */
package com.bytedance.services.homepage.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.pinterface.feed.IArticleRecentFragment;
import com.bytedance.article.common.ui.UgcCommonWarningView;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.ugcapi.model.feed.story.UgcStory;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONObject;

public interface IFeedDepend extends IService {
    /**
     * Nested callback that receives the UgcCommonWarningView in onNoData, so an implementer can
     * adjust that view for the empty case.
     */
    interface AggrListCustomWarningViewCallback {
        void onNoData(UgcCommonWarningView warningView);
    }


    /**
     * The three CellRef arguments are told apart only by position, so callers must keep their
     * order.
     */
    void resolveDivider(CellRef cellRef, CellRef cellRef1, CellRef cellRef2);

    String getCurrentTabId();

    void preloadStory(long concernId, String concernName, String schema, int from, long userId, String appId, boolean automatic);

    void storyDataHelperSetData(CellRef cellRef);

    String getCurTabId(DockerListContext dockerListContext);

    long getCurrentConcernId(String concernName);

    void updateStoryDataHelper(String concernName, int from);

    List<UgcStory> storyDataHelperGetData(String concernName, int from);

    boolean tryJumpToBindPhoneActivity(Activity activity);

    Fragment getFollowFragment();

    /**
     * isOnResume is a boxed Boolean, so null can be passed; an implementation that unboxes it
     * throws NullPointerException on null.
     */
    void tryFetchBindPhoneState(Activity activity, Boolean isOnResume);

    Runnable getMainTask();

    String getStreamTabId();

    /**
     * The parameter named categoryName is a DockerListContext, not a String, and the eight
     * arguments are positional, so keep their order when calling.
     */
    void onItemClicked(CellRef data, DockerListContext categoryName, int position, boolean hasTabFragment, boolean canSendFlurry, int autoRefreshText, ImageView likeButt, ImageInfo imageInfo);

    boolean isArticleMainActivity(DockerListContext listDataDepend);

    /**
     * The two booleans flag and otherFlag differ only by position, with the JSONObject extra last.
     */
    void enterDetail( CellRef cellRef,  DockerListContext listDataDepend,  int position,  boolean flag,  boolean otherFlag, JSONObject extra );

    void sendArticleStat( DockerListContext listDataDepend,  boolean flag,  CellRef cellRef );

    void setActivityDialogFeedColdStart();

    boolean isActivityDialogFeedColdStart();

    void insertLiveChannelIfNeed();

    Intent getStoryIntent(Context context);

    /**
     * Returns a Class bounded by Fragment, as a counterpart to getFollowFragment above, which
     * returns an instance.
     */
    Class<? extends Fragment> getFollowFragmentClass();

    Class<? extends Fragment> getArticleRecentFragmentClass();

    boolean checkIfNeedForceInsertStory(boolean showtip);

    IArticleRecentFragment createArticleRecentFragment();

    void updateBottomTabCount(View tabView, int from, int count);

    void updateReadStatus(Context context, CellRef cellRef);
}
