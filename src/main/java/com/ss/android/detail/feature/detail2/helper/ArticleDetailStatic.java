/*
 * Collects timing and status metrics for one visit to an article detail screen. An instance stamps
 * its creation time when built; callers then invoke record start/end methods and setters as
 * loading stages happen, and read results back through getters for reporting. Most durations use
 * SystemClock.elapsedRealtime and are guarded so only the first completion counts. onActivityPause
 * and onActivityResume subtract background time from the listed durations that are still pending.
 * Template values come from a TemplateStatusData, with sentinel numbers when none is set, and a
 * nested class turns cold-launch timestamps into segment durations for DetailMonitorEventHelper.
 */
package com.ss.android.detail.feature.detail2.helper;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.ttwebview.api.TTWebviewService;
import com.ss.android.article.news.launch.IColdLaunchActivityPath;
import com.ss.android.detail.feature.detail2.model.TemplateStatusData;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ArticleDetailStatic {
    /**
     * TRANS_TO_WEB_CONTENT_EMPTY is the one constant of this group that the class itself checks:
     * once mTransCodeTemplateState holds it, setTransCodeTemplateState ignores further values.
     */
    public static final int TRANS_TO_WEB_DETECT_JS = 1;
    public static final int TRANS_TO_WEB_TEMPLATE = 2;
    public static final int TRANS_TO_WEB_CONTENT_EMPTY = 3;
    // 正常模式
    public static final int DOM_READY_TYPE_NORMAL = 1;
    // 出错模式
    public static final int DOM_READY_TYPE_ERROR = 2;
    public static final int PROMPT_JS_TYPE_TRUE = 2;
    public static final int PROMPT_JS_TYPE_FALSE = 1;

    // 关闭原生渲染
    public static final int NATIVE_RENDER_CLOSE = 0;
    // 打开原生渲染
    public static final int NATIVE_RENDER_OPEN = 1;
    public static final int WEB_VIEW_USE_LOADING_MODE = 1;
    public static final int WEB_VIEW_NOT_USE_LOADING_MODE = 2;

    // 进入详情页的来源
    private String mEnterFrom;
    private int mArticleLoadState = 2;
    private int mTurboArticle;

    /**
     * Start stamps taken from elapsedRealtime, so each one is 0 until its record method runs;
     * getModifiedDuration reads 0 as "not started" and then leaves the paired duration alone on
     * resume.
     */
    private long mDetailLoadStartTime;
    private long mInfoLoadStartTime;
    private long mCommentLoadStartTime;
    private long mBindContentStartTime;

    private long mActivityCreateTime;
    private long mFragmentCreateTime;


    private long mLoadUrlStartTime;
    private long mWebViewLoadUrlDuration;

    private long mFragmentInitDuration;

    private long mDetailDomReadyDuration;
    /**
     * Durations stay 0 until their end is recorded and are then fixed by the "<= 0" guards; a
     * negative value means the stage was still open across a pause, and the pause length has been
     * subtracted in advance.
     */
    private long mActivityInitDuration;

    private long mInfoLoadDuration;
    private long mCommentLoadDuration;
    private long mDetailLoadDuration;
    private long mUserRemainDuration;
    private long mDetailTotalDuration;
    private long mBindContentDuration;

    private long mDetailWebLoadDuration;
    private long mDetailWebLoadStartTime;
    private long mDetailWebTotalDuration;

    private long mDetailSetContentStart;
    private long mDetailSetContentDuration;

    private long mRealSetContentTime;
    /**
     * Despite the names, this field and the next hold offsets from mBindContentStartTime rather
     * than timestamps, and -1 means not yet recorded.
     */
    private long mSetContent60StartTime = -1L;
    private long mRefreshContentStartTime = -1;

    private long mDomReadyTime;

    private String htmlRender;
    private int mWaterFlag;

    /**
     * Concurrent map, so key points may be added from any thread while another reads; a repeated
     * key keeps only its latest wall-clock time.
     */
    private Map<String, Long> mFollowKey = new ConcurrentHashMap<>();
    private long mInterceptRequestTime;
    /**
     * Written through setTransCodeTemplateState, which stops accepting new values once this holds
     * TRANS_TO_WEB_CONTENT_EMPTY.
     */
    private int mTransCodeTemplateState = 0;
    private int mTransCodeDataState = 1;
    private int mJsFailCount = 0;
    private long mTemplateStartTime = -1L; // 开始加载模板的时间
    private long mTemplatePageStartTime = -1L; // 模板页面开始加载时间
    private long mTemplatePageFinishTime = -1L; // 模板页面finish时间
    private long mAndroidCssInterceptTime = -1L; // 模板拦截android_css时间
    private long mAndroidJsInterceptTime = -1L; // 模板拦截android_js时间
    private long setContentToDomReadyDuration = -1;// setContent调用时间和domReady回调时间的耗时
    private boolean coreDataTestConfigOpen = false; // 核心实验配置是否打开
    private long mFragmentToWebViewStartLoadTime = -1; // frgament从开始到webviewload之间的耗时
    private boolean mIdleParamsError = false; // idle参数是否异常

    // 统计webcontent内容为空情况
    private boolean mArticleDetailNull;
    private boolean mArticleContentEmpty;
    private boolean mArticleDeleted;
    private String mEmptyReason;

    private String mTTWebViewData;

    // 详情页prompt类型
    private int mPromptJsType = -1;
    // 转为网页展示的原因
    private int mTransToWebStatus = 0;
    // 创建WebView时前端模版的状态
    private int mTemplateStateWhenBuildWebView;
    // 设置正文时前端模版的状态
    private int mTemplateStateWhenSetContent = -100;
    // 模版加载完成时文章的状态状态
    private int mDataStateWhenTemplateReady = -100;

    // 各阶段到退出的耗时
    private long mTemplateStartToExitTime = -1;
    private long mWebContentLastStepToExitTime = -1;
    private long mWebContentLoadingLastStepToExitTime = -1;

    // WebView 获取方式
    private int mWebViewGetMode = -1;

    //前端js模版信息
    private TemplateStatusData mTemplateData;
    private TemplateStatusData mGiveUpWebViewTemplateData;

    //正文内容第一次set过来的时间戳
    private long mSetContentTime = 0L;

    // 正文是否含有长图、图片
    public boolean hasLongImage = false;
    public boolean hasImage = false;

    //加载模版的次数
    private int mLoadTemplateCount = 0;

    // 设置正文到离开详情页的耗时
    private long mSetContentToLeaveTime = -1L;

    // 记录详情页domReady的类型
    private int mDomReadyType = -1;
    // 记录详情页设置正文的次数
    private int mSetContentCount = 0;

    //记录模版的jsVersion
    private int mJsVersion = -1;

    private boolean articleInPreloadQueue = false;// 文章是否在预加载队列中
    private boolean isNetworkAvailable;
    private boolean isFromFloatDetailActivity;

    private boolean resetArticleReadyWebView = false;

	/**
	 * 从创建到onResume的耗时
	 */
	private long mToResumeDuration;

	/**
	 * 从创建到渲染完成的耗时
	 */
	private long mToRenderFinishDuration;

	/**
	 * Creation time is the base for the activity init, user-remain, total and create-to-X
	 * durations, so the instance should be built when the screen is created.
	 */
	public ArticleDetailStatic() {
        mActivityCreateTime = SystemClock.elapsedRealtime();
    }


    public long getActivityCreateTime() {
        return mActivityCreateTime;
    }

    public void recordDetailLoadStart() {
        mDetailLoadStartTime = SystemClock.elapsedRealtime();
    }

    // fragment 创建的起始时刻
    public void recordFragmentInitStart() {
        mFragmentCreateTime = SystemClock.elapsedRealtime();
    }

    // fragment 创建结束，记录创建耗时
    public void recordFragmentInitEnd() {
        // Plain assignment, so every call overwrites the previous result; this value is not among
        // those onActivityResume adjusts.
        mFragmentInitDuration = SystemClock.elapsedRealtime() - mFragmentCreateTime;
    }

    public long getFragmentInitDuration() {
        return mFragmentInitDuration;
    }

    public long getDetailBindContentDuration() {
        return mBindContentDuration;
    }

    public void recordActivityInitEnd() {
        // The guard plus "+=" lets the first end call win and also applies a pause subtracted in
        // advance: creation at 1000, pause from 3000 to 5000 makes the field -2000, and an end at
        // 6000 gives -2000 + 5000 = 3000.
        if (mActivityInitDuration <= 0) {
            mActivityInitDuration += SystemClock.elapsedRealtime() - mActivityCreateTime;
        }
    }

    public long getTemplateLoadDuration() {
        if (mTemplateData != null) {
            return mTemplateData.getTemplateLoadTime();
        }
        return -1L;
    }

    public long getDetailLoadDuration() {
        return mDetailLoadDuration;
    }

    public void recordDetailLoadEnd() {
        // Same first-call-wins, pause-aware scheme as recordActivityInitEnd, measured from
        // recordDetailLoadStart; without that start call the start stamp is 0.
        if (mDetailLoadDuration <= 0) {
            mDetailLoadDuration += SystemClock.elapsedRealtime() - mDetailLoadStartTime;
        }
    }

    public void recordInfoLoadStart() {
        mInfoLoadStartTime = SystemClock.elapsedRealtime();
    }

    public long getInfoLoadDuration() {
        return mInfoLoadDuration;
    }

    public void recordLoadUrlStartTime() {
        mLoadUrlStartTime = SystemClock.elapsedRealtime();
    }

    public long getLoadUrlStartTime() {
        return mLoadUrlStartTime;
    }

    public long getWebViewLoadUrlDuration() {
        return mWebViewLoadUrlDuration;
    }

    public void recordInfoLoadEnd() {
        if (mInfoLoadDuration <= 0) {
            // Same guarded scheme as recordActivityInitEnd, measured from recordInfoLoadStart.
            mInfoLoadDuration += SystemClock.elapsedRealtime() - mInfoLoadStartTime;
        }
    }

    public void recordCommentLoadStart() {
        mCommentLoadStartTime = SystemClock.elapsedRealtime();
    }

    public void recordCommentLoadEnd() {
        if (mCommentLoadDuration <= 0) {
            mCommentLoadDuration += SystemClock.elapsedRealtime() - mCommentLoadStartTime;
        }
    }

    public long getCommentLoadDuration() {
        return mCommentLoadDuration;
    }

    public void recordPageFinished() {
        // The bind-content and total durations are shared with recordDomReadyTime, and whichever
        // of the two callbacks fires first fixes them.
        if (mBindContentDuration <= 0) {
            mBindContentDuration += SystemClock.elapsedRealtime() - mBindContentStartTime;
        }
        if (mDetailTotalDuration <= 0) {
            mDetailTotalDuration += SystemClock.elapsedRealtime() - mActivityCreateTime;
        }
        if (mWebViewLoadUrlDuration <= 0) {
            // mWebViewLoadUrlDuration is not adjusted on resume, so here "+=" behaves like
            // assignment and the value includes any paused time.
            mWebViewLoadUrlDuration += SystemClock.elapsedRealtime() - mLoadUrlStartTime;
        }
        if (mDetailWebTotalDuration <= 0) {
            // Plain assignment without pause adjustment, so this total can exceed
            // mDetailTotalDuration by the time spent paused.
            mDetailWebTotalDuration = SystemClock.elapsedRealtime() - mActivityCreateTime;
        }
    }

    public void recordDomReadyTime() {
        if (mBindContentDuration <= 0) {
            mBindContentDuration += SystemClock.elapsedRealtime() - mBindContentStartTime;
        }
        if (mDetailTotalDuration <= 0) {
            mDetailTotalDuration += SystemClock.elapsedRealtime() - mActivityCreateTime;
        }
        if (mDomReadyTime <= 0) {
            // Stores an absolute elapsedRealtime stamp, not a duration, and only on the first
            // call; getCreateToDomReadyTime turns it into an offset.
            mDomReadyTime = SystemClock.elapsedRealtime();
        }
    }

    public boolean isCommentLoaded() {
        // These "loaded" checks stay false while a stage is pending, including when a pause has
        // made its duration negative, and become true only once the end is recorded.
        return mCommentLoadDuration > 0;
    }

    public boolean isInfoLoaded() {
        return mInfoLoadDuration > 0;
    }

    public boolean isDetailLoaded() {
        return mDetailLoadDuration > 0;
    }

    public long getUserRemainDuration() {
        return mUserRemainDuration;
    }

    public long getActivityInitDuration() {
        return mActivityInitDuration;
    }

    public long getStartLoadDuration() {
        // Negative if recordDetailLoadStart has not run, because the start stamp is then 0.
        return mDetailLoadStartTime - mActivityCreateTime;
    }

    public long getDetailTotalDuration() {
        return mDetailTotalDuration;
    }

    public long getDetailWebTotalDuration() {
        return mDetailWebTotalDuration;
    }

    public void recordUserLeave() {
        // Measured from creation and pause-aware like the other guarded durations, so background
        // time before leaving is excluded.
        if (mUserRemainDuration <= 0) {
            mUserRemainDuration += SystemClock.elapsedRealtime() - mActivityCreateTime;
        }
    }

    public void recordBindContentStart() {
        mBindContentStartTime = SystemClock.elapsedRealtime();
    }

    public void recordRefreshContentStartTime() {
        // Each call overwrites the value with the offset from recordBindContentStart; without that
        // start call the result is the raw elapsedRealtime value.
        mRefreshContentStartTime = SystemClock.elapsedRealtime() - mBindContentStartTime;
    }
    public long getRefreshContentDuration() {
        return mRefreshContentStartTime;
    }

    public void recordSetContent60StartTime() {
        // Takes two clocks on purpose: mRealSetContentTime uses elapsedRealtime for
        // getCreateToSetContentTime and recordSetContentToLeaveTime, while mDetailSetContentStart
        // uses wall-clock millis for recordDetailSetContentEnd.
        mRealSetContentTime = SystemClock.elapsedRealtime();
        mDetailSetContentStart = System.currentTimeMillis();
        mSetContent60StartTime = SystemClock.elapsedRealtime() - mBindContentStartTime;
    }

    public long getContent60Duration() {
        return mSetContent60StartTime;
    }

    public void recordDetailWebLoadStart() {
        mDetailWebLoadStartTime = SystemClock.elapsedRealtime();
    }


    public void recordDetailWebLoadEnd() {
        // Overwrites on every call and is not pause-adjusted; the result is only meaningful after
        // recordDetailWebLoadStart.
        mDetailWebLoadDuration = SystemClock.elapsedRealtime() - mDetailWebLoadStartTime;
    }

    public long getDetailWebLoadDuration() {
        return mDetailWebLoadDuration;
    }


    // 暂停时记录时间，恢复时从尚未统计完成的耗时中扣除暂停时长
    private long mActivityStopTimeStamp;

    public void onActivityPause() {
        mActivityStopTimeStamp = SystemClock.elapsedRealtime();
    }

    /**
     * 给所有未统计完成的耗时字段扣除暂停时的耗时
     */
    public void onActivityResume() {

        // A zero stamp means no pause was recorded since the last resume, so nothing is
        // subtracted.
        if (mActivityStopTimeStamp == 0) {
            return;
        }

        long duration = SystemClock.elapsedRealtime() - mActivityStopTimeStamp;
        // Clearing the stamp prevents a second resume without a new pause from subtracting the
        // same interval twice.
        mActivityStopTimeStamp = 0;

        // Each field goes through getModifiedDuration, which changes only stages that have started
        // and not finished; finished durations keep their value.
        mUserRemainDuration = getModifiedDuration(mActivityCreateTime, mUserRemainDuration, duration);
        mDetailTotalDuration = getModifiedDuration(mActivityCreateTime, mDetailTotalDuration, duration);
        mBindContentDuration = getModifiedDuration(mBindContentStartTime, mBindContentDuration, duration);
        mCommentLoadDuration = getModifiedDuration(mCommentLoadStartTime, mCommentLoadDuration, duration);
        mInfoLoadDuration = getModifiedDuration(mInfoLoadStartTime, mInfoLoadDuration, duration);
        mDetailLoadDuration = getModifiedDuration(mDetailLoadStartTime, mDetailLoadDuration, duration);
        mActivityInitDuration = getModifiedDuration(mActivityCreateTime, mActivityInitDuration, duration);
    }

    public String getEnterFrom() {
        return mEnterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        mEnterFrom = enterFrom;
    }

    public int getArticleLoadState() {
        return mArticleLoadState;
    }

    public void setArticleLoadState(int articleLoadState) {
        mArticleLoadState = articleLoadState;
    }

    public void setTurboArticle(int turboArticle) {
        mTurboArticle = turboArticle;
    }

    public int getTurboArticle() {
        return mTurboArticle;
    }

    public void setHtmlRender(String htmlRender) {
        this.htmlRender = htmlRender;
    }

    public String getHtmlRender() {
        return htmlRender;
    }

    public void recordDetailSetContentEnd(long endTime) {
        // endTime must be System.currentTimeMillis, because the start was taken with that clock in
        // recordSetContent60StartTime.
        mDetailSetContentDuration = endTime - mDetailSetContentStart;
    }

    public long getDetailSetContentDuration() {
        return mDetailSetContentDuration;
    }

    public void setDetailDomReadyDuration(long detailDomReadyDuration) {
        mDetailDomReadyDuration = detailDomReadyDuration;
    }

    public long getDetailDomReadyDuration() {
        return mDetailDomReadyDuration;
    }

    public int getWaterFlag() {
        return mWaterFlag;
    }

    public void setWaterFlag(int waterFlag) {
        mWaterFlag = waterFlag;
    }

    public void addFollowKeyPoint(String key) {
        // Stores wall-clock millis rather than elapsedRealtime. ConcurrentHashMap rejects a null
        // key with a NullPointerException.
        mFollowKey.put(key, System.currentTimeMillis());
    }

    public Map<String, Long> getFollowKeyPoint() {
        // Returns the live map, so callers see later key points and can change the stored entries.
        return mFollowKey;
    }

    public void recordInterceptRequestTime() {
        // Offset from recordLoadUrlStartTime, overwritten on every intercepted request, so it ends
        // up holding the latest one.
        mInterceptRequestTime = SystemClock.elapsedRealtime() - mLoadUrlStartTime;
    }

    public long getInterceptRequestDuration() {
        return mInterceptRequestTime;
    }

    public void setTransCodeTemplateState(int transCodeTemplateState) {
        // The content-empty state is sticky: later template states cannot hide that the content
        // was empty.
        if (mTransCodeTemplateState == TRANS_TO_WEB_CONTENT_EMPTY) {
            return;
        }
        mTransCodeTemplateState = transCodeTemplateState;
    }

    public int getTransCodeTemplateState() {
        return mTransCodeTemplateState;
    }

    public void setTransCodeDataState(int transCodeDataState) {
        mTransCodeDataState = transCodeDataState;
    }

    public int getTransCodeDataState() {
        return mTransCodeDataState;
    }

    public void addJsFailCount() {
        mJsFailCount += 1;
    }

    public int getJsFailCount() {
        return mJsFailCount;
    }

    public void recordTemplateStartTime() {
        // The -1 initial value passes the "<= 0" check, so only the first call stamps the time;
        // the other template record methods below work the same way.
        if (mTemplateStartTime <= 0) {
            mTemplateStartTime = SystemClock.elapsedRealtime();
        }
    }

    public long getTemplateStartTime() {
        return mTemplateStartTime;
    }

    public void recordTemplatePageStartTime() {
        if (mTemplatePageStartTime <= 0) {
            mTemplatePageStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void recordTemplatePageFinishTime() {
        if (mTemplatePageFinishTime <= 0) {
            mTemplatePageFinishTime = SystemClock.elapsedRealtime();
        }
    }

    public void recordAndroidCssInterceptTime() {
        if (mAndroidCssInterceptTime <= 0) {
            mAndroidCssInterceptTime = SystemClock.elapsedRealtime();
        }
    }

    public void recordAndroidJsInterceptTime() {
        if (mAndroidJsInterceptTime <= 0) {
            mAndroidJsInterceptTime = SystemClock.elapsedRealtime();
        }
    }

    public long getTemplateStartToPageStartTime() {
        // Each span needs both ends recorded; otherwise -1 is returned, e.g. page start at 5000
        // with no template start gives -1.
        if (mTemplateStartTime > 0 && mTemplatePageStartTime > 0) {
            return mTemplatePageStartTime - mTemplateStartTime;
        }
        return -1;
    }

    public long getTemplatePageStartToPageFinishTime() {
        if (mTemplatePageStartTime > 0 && mTemplatePageFinishTime > 0) {
            return mTemplatePageFinishTime - mTemplatePageStartTime;
        }
        return -1;
    }

    public long getPageStartToAndroidCssInterceptTime() {
        if (mAndroidCssInterceptTime > 0 && mTemplatePageStartTime > 0) {
            return mAndroidCssInterceptTime - mTemplatePageStartTime;
        }
        return -1;
    }

    public long getAndroidCssToJsInterceptTime() {
        if (mAndroidJsInterceptTime > 0 && mAndroidCssInterceptTime > 0) {
            // The absolute value makes the span independent of whether the css or js request was
            // intercepted first.
            return Math.abs(mAndroidJsInterceptTime - mAndroidCssInterceptTime);
        }
        return -1;
    }

    public void recordFragmentToWebViewStartLoadTime() {
        // First call only, measured from recordFragmentInitStart; if that start was never
        // recorded, the result is the raw elapsedRealtime value.
        if (mFragmentToWebViewStartLoadTime <= 0) {
            mFragmentToWebViewStartLoadTime = SystemClock.elapsedRealtime() - mFragmentCreateTime;
        }
    }

    public long getFragmentToWebViewStartLoadTime() {
        return mFragmentToWebViewStartLoadTime;
    }

    public void markCoreDataTestConfigOpen() {
        coreDataTestConfigOpen = true;
    }

    public boolean getCoreDataTestConfigOpen() {
        return coreDataTestConfigOpen;
    }

    public void setContentToDomReadyDuration(long duration) {
        setContentToDomReadyDuration = duration;
    }

    public long getSetContentToDomReadyDuration() {
        return setContentToDomReadyDuration;
    }

    public void setIdleParamsError() {
        mIdleParamsError = true;
    }

    public boolean getIdleParamsError() {
        return mIdleParamsError;
    }

    public int getAndroidJsContentErrorCount() {
        // Template getters delegate to mTemplateData and fall back to a sentinel when it is
        // absent: -1 for counts, an empty string for messages, -9999 for error codes and null for
        // the log map.
        if (mTemplateData != null) {
            return mTemplateData.androidJsContentErrorCount;
        }
        return -1;
    }

    public int getLibJsContentErrorCount() {
        if (mTemplateData != null) {
            return mTemplateData.libJsContentErrorCount;
        }
        return -1;
    }

    public String getAndroidJsContentErrorMsg() {
        if (mTemplateData != null) {
            return mTemplateData.androidJsContentErrorMsg.toString();
        }
        return "";
    }

    public String getLibJsContentErrorMsg() {
        if (mTemplateData != null) {
            return mTemplateData.libJsContentErrorMsg.toString();
        }
        return "";
    }

    public int getTemplateCssLoadErrorCode() {
        if (mTemplateData != null) {
            return mTemplateData.cssLoadErrorCode;
        }
        return -9999;
    }

    public int getTemplateJsLoadErrorCode() {
        if (mTemplateData != null) {
            return mTemplateData.jsLoadErrorCode;
        }
        return -9999;
    }

    public int getTemplateMainResourceErrorCode() {
        if (mTemplateData != null) {
            return mTemplateData.mainResourceErrorCode;
        }
        return -9999;
    }

    public Map<String, String> getFeLogMsg() {
        if (mTemplateData != null) {
            return mTemplateData.feLogMsg;
        }
        return null;
    }

    private int contentSetExtraEmptyCode;

    public void setContentExtraEmpty(boolean empty) {
        // Three-state code: 0 until set, then 1 for empty and -1 for not empty; the async variant
        // below uses the same encoding.
        contentSetExtraEmptyCode = empty ? 1 : -1;
    }

    public int getContentSetExtraEmptyCode() {
        return contentSetExtraEmptyCode;
    }

    private int contentSetExtraEmptyAsyncCode;

    public void setContentExtraEmptyAsync(boolean empty) {
        contentSetExtraEmptyAsyncCode = empty ? 1 : -1;
    }

    public int getContentSetExtraEmptyAsyncCode() {
        return contentSetExtraEmptyAsyncCode;
    }

	/**
	 * 记录从创建到onResume的耗时
	 */
	public void recordOnResumeDuration() {
		// Overwritten on every call, so it holds the time to the latest onResume, including time
		// spent paused before it.
		mToResumeDuration = SystemClock.elapsedRealtime() - mActivityCreateTime;
	}

	/**
	 * 记录从创建到渲染完成的耗时
	 */
	public void recordRenderFinishDuration() {
		mToRenderFinishDuration = SystemClock.elapsedRealtime() - mActivityCreateTime;
	}

    public long getToResumeDuration()
    {
        return mToResumeDuration;
    }
    public long getToRenderFinishDuration()
    {
        return mToRenderFinishDuration;
    }
    private int mStartWebViewCount = -1;

    public void recordStartWebViewCount() {
        // The WebView count comes from TTWebviewService through ServiceManager; when the service
        // is unavailable the count stays -1.
        TTWebviewService ttWebviewService = ServiceManager.getService(TTWebviewService.class);
        if (ttWebviewService != null) {
            mStartWebViewCount = ttWebviewService.getWebViewCount();
        }
    }

    public int getStartWebViewCount() {
        return mStartWebViewCount;
    }

    private int mEndWebViewCount = -1;

    public void recordEndWebViewCount() {
        TTWebviewService ttWebviewService = ServiceManager.getService(TTWebviewService.class);
        if (ttWebviewService != null) {
            mEndWebViewCount = ttWebviewService.getWebViewCount();
        }
    }

    public int getEndWebViewCount() {
        return mEndWebViewCount;
    }

    public void addTemplateLoadCount() {
        mLoadTemplateCount++;
    }

    public int getTemplateLoadCount() {
        return mLoadTemplateCount;
    }

    public void setJsVersion(int jsVersion) {
        mJsVersion = jsVersion;
    }

    public int getJsVersion() {
        return mJsVersion;
    }

    public void recordResetArticleReadyWebView() {
        resetArticleReadyWebView = true;
    }

    public boolean hasResetArticleReadyWebView() {
        return resetArticleReadyWebView;
    }

    public void setTTWebViewData(String mTTWebViewData) {
        this.mTTWebViewData = mTTWebViewData;
    }

    public String getTTWebViewData() {
        return mTTWebViewData;
    }

    public void setDetailPromptJsType(int promptJsType) {
        mPromptJsType = promptJsType;
    }

    public int getDetailPromptJsType() {
        return mPromptJsType;
    }

    public void setWebViewGetMode(int webViewGetMode) {
        mWebViewGetMode = webViewGetMode;
    }

    public int getWebViewGetMode() {
        return mWebViewGetMode;
    }

    public void setArticleEmptyReason(boolean empty, boolean notFound, boolean mContentEmpty) {
        // Arguments are passed by position into getEmptyReson, whose parameter names differ; the
        // label depends only on order.
        mEmptyReason = getEmptyReson(empty, notFound, mContentEmpty);
    }

    public String getArticleEmptyReason() {
        return mEmptyReason;
    }

    private String getEmptyReson(boolean isContentEmpty, boolean empty, boolean mContentEmpty) {
        // The first true flag decides the label, so (false, true, true) yields "detailEmpty"; all
        // false yields "notEmpty".
        if (isContentEmpty) {
            return "articleEmpty";
        } else if (empty) {
            return "detailEmpty";
        } else if (mContentEmpty) {
            return "contentEmpty";
        }
        return "notEmpty";
    }

    public void setArticleDetailNull(boolean mDetailNull) {
        mArticleDetailNull = mDetailNull;
    }

    public boolean isArticleDetailNull() {
        return mArticleDetailNull;
    }

    public void setArticleContentEmpty(boolean mContentEmpty) {
        mArticleContentEmpty = mContentEmpty;
    }

    public boolean isArticleContentEmpty() {
        return mArticleContentEmpty;
    }


    public void setArticleDeleted(boolean articleDeleted) {
        this.mArticleDeleted = articleDeleted;
    }

    public boolean isArticleDeleted() {
        return mArticleDeleted;
    }

    public void recordTemplateStartToExitTime(long timeOnExit) {
        // Stored as given, so the caller computes the elapsed time; -1 means not recorded, and the
        // two methods below work the same way.
        mTemplateStartToExitTime = timeOnExit;

    }

    public long getTemplateStartToExitTime() {
        return mTemplateStartToExitTime;
    }

    public void recordWebContentLastStepToExitTime(long timeOnExit) {
        mWebContentLastStepToExitTime = timeOnExit;
    }

    public long getWebContentLastStepToExitTime() {
        return mWebContentLastStepToExitTime;
    }

    public void recordWebContentLoadingLastStepToExitTime(long timeOnExit) {
        mWebContentLoadingLastStepToExitTime = timeOnExit;
    }

    public long getWebContentLoadingLastStepToExitTime() {
        return mWebContentLoadingLastStepToExitTime;
    }

    public void setTemplateData(TemplateStatusData mTemplateData) {
        this.mTemplateData = mTemplateData;
    }

    public TemplateStatusData getTemplateData() {
        return mTemplateData;
    }

    public void setGiveUpWebViewTemplateData(TemplateStatusData mGiveUpWebViewTemplateData) {
        this.mGiveUpWebViewTemplateData = mGiveUpWebViewTemplateData;
    }

    public TemplateStatusData getGiveUpWebViewTemplateData() {
        return mGiveUpWebViewTemplateData;
    }

    public boolean isWebViewFromCache() {
        if (mTemplateData != null) {
            return mTemplateData.isFromWebViewPool;
        }
        return false;
    }

    public void setTemplateStateWhenSetContent(int mTemplateStateWhenExposure) {
        this.mTemplateStateWhenSetContent = mTemplateStateWhenExposure;
    }

    public int getTemplateStateWhenSetContent() {
        return mTemplateStateWhenSetContent;
    }

    public void setDataStateWhenTemplateReady(int mDataStateWhenExposure) {
        this.mDataStateWhenTemplateReady = mDataStateWhenExposure;
    }

    public int getDataStateWhenTemplateReady() {
        return mDataStateWhenTemplateReady;
    }

    public void setTemplateStateWhenBuildWebView(int state) {
        this.mTemplateStateWhenBuildWebView = state;
    }

    public int getTemplateStateWhenBuildWebView() {
        return mTemplateStateWhenBuildWebView;
    }

    public void recordSetContentTime() {
        if (mSetContentTime <= 0) {
            mSetContentTime = SystemClock.elapsedRealtime();
        }
    }

    public long getSetContentToTemplateReadyTime() {
        // -999 marks "no template data or template not finished", kept apart from a real negative
        // span.
        if (mTemplateData == null || mTemplateData.getTemplateLoadEndTime() == -1) {
            return -999;
        }
        // Needs recordSetContentTime first; while mSetContentTime is still 0 the result is the
        // template end time itself.
        return mTemplateData.getTemplateLoadEndTime() - mSetContentTime;
    }

    public boolean isTemplateFinishFromChrome() {
        return mTemplateData != null && (mTemplateData.templateStatus == 1);
    }

    public long getCreateToLoadTemplateTime() {
        // These create-to-X offsets are only meaningful after their stage is recorded; before that
        // they subtract the creation time from -1 or 0 and come out negative.
        return mTemplateStartTime - mActivityCreateTime;
    }

    public long getCreateToSetContentTime() {
        return mRealSetContentTime - mActivityCreateTime;
    }

    public long getCreateToDomReadyTime() { return mDomReadyTime - mActivityCreateTime; }


    public long getWebViewLoadUrlToUsedTime() {
        if (mTemplateData != null) {
            return mTemplateData.getTemplateLoadStartToUsedTime();
        }
        return -1;
    }

    public int getLoadingWebViewLoadStep() {
        if (mTemplateData != null) {
            return mTemplateData.loadStep;
        }
        return -1;
    }

    public int getLastWebViewNotUseReason() {
        if (mTemplateData != null) {
            return mTemplateData.lastWebViewNotUseReason;
        }
        return -100;
    }

    public int getWebViewReuseReason() {
        if (mTemplateData != null) {
            return mTemplateData.webViewReuseReason;
        }
        return -100;
    }

    /**
     * Three-state result: 1 when the check has returned, -1 when it has not, and -100 when no
     * template data is set.
     */
    public int hasRenderCheckWhenLoadTemplateBack() {
        if (mTemplateData != null) {
            return mTemplateData.checkRenderWhenLoadTemplateHasBack ? 1 : -1;
        }
        return -100;
    }

    public int hasRenderCheckWhenSetContentBack() {
        if (mTemplateData != null) {
            return mTemplateData.checkRenderWhenSetContentHasBack ? 1 : -1;
        }
        return -100;
    }

    public void setCurrentNetworkAvailable(boolean isAvailable) {
        isNetworkAvailable = isAvailable;
    }

    public boolean isCurrentNetworkAvailable() {
        return isNetworkAvailable;
    }

    public int getNativeRenderStatus() {
        return mNativeRenderStatus;
    }

    public void setNativeRenderStatus(int mNativeRenderColse) {
        this.mNativeRenderStatus = mNativeRenderColse;
    }

    //原生渲染状态 0为关闭  1为开启
    private int mNativeRenderStatus = NATIVE_RENDER_CLOSE;

    public int getTransToWebStatus() {
        return mTransToWebStatus;
    }

    public void setTransToWebStatus(int mTransToWebStatus) {
        this.mTransToWebStatus = mTransToWebStatus;
    }

    public void setArticleInPreloadQueue(boolean articleInPreloadQueue) {
        this.articleInPreloadQueue = articleInPreloadQueue;
    }

    public boolean isArticleInPreloadQueue() {
        return articleInPreloadQueue;
    }

    public boolean isFromFloatDetailActivity() {
        return this.isFromFloatDetailActivity;
    }

    public void setFromFloatDetailActivity(boolean floatDetailActivity) {
        isFromFloatDetailActivity = floatDetailActivity;
    }

    public void recordSetContentToLeaveTime(long endTime) {
        // endTime must be an elapsedRealtime value, since mRealSetContentTime comes from that
        // clock; without recordSetContent60StartTime the start is 0.
        mSetContentToLeaveTime = endTime - mRealSetContentTime;
    }

    public long getSetContentToLeaveTime() {
        return mSetContentToLeaveTime;
    }

    public void setDomReadyType(int type) {
        mDomReadyType = type;
    }

    public int getDomReadyType() {
        return mDomReadyType;
    }

    public void addSetContentCount() {
        mSetContentCount += 1;
    }

    public int getSetContentCount() {
        return mSetContentCount;
    }

    public int hasRenderProcessGone() {
        // Unlike the render-check getters above, "false" is encoded as 0 here, not -1; -100 still
        // means no template data.
        if (mTemplateData != null) {
            return mTemplateData.hasRenderProcessGone ? 1 : 0;
        }

        return -100;
    }

    /**
     * Only a started stage (nonzero start) that has not finished (duration <= 0) is shifted: 0
     * with a 2000 pause becomes -2000, and the later "+=" in the end method nets the pause out.
     */
    private static long getModifiedDuration(long startTime, long duration, long stopDuration) {
        if (startTime != 0 && duration <= 0) {
            return duration - stopDuration;
        }
        return duration;
    }

    /**
     * Builds a cold-start timeline from app creation to detail dom-ready for a detail screen
     * opened from a push, then reports its segments.
     */
    public static class PushToArticleDetailStatic {

        private long appOnCreateStartTime;
        private long appOnCreateEndTime;
        private long adsAppOnCreateTime;
        private long adsAppOnCreateEndTime;
        private List<Long> adsAppDurations = new LinkedList<>();
        private long articleDetailOnCreateStartTime;
        private long articleDetailOnDomReady;

        @NonNull
        public static PushToArticleDetailStatic from(@NonNull IColdLaunchActivityPath path) {
            PushToArticleDetailStatic ptads = new PushToArticleDetailStatic();
            ptads.appOnCreateStartTime = path.getApplicationOnCreateBeginTime();
            ptads.appOnCreateEndTime = path.getApplicationOnCreateEndTime();
            ptads.adsAppOnCreateTime = path.getAdsAppOnCreateBeginTime();
            ptads.adsAppOnCreateEndTime = path.getAdsAppOnCreateEndTime();
            // Copies the elements into this object's own list, so later changes to the path's list
            // are not seen here.
            ptads.adsAppDurations.addAll(path.getAdsAppDurations());
            return ptads;
        }

        /**
         * Returns this so both detail times can be set in one chain before onPushToArticleDetail.
         */
        public PushToArticleDetailStatic setArticleDetailOnCreateTime(long time) {
            this.articleDetailOnCreateStartTime = time;
            return this;
        }

        public PushToArticleDetailStatic setArticleDetailOnDomReady(long time) {
            this.articleDetailOnDomReady = time;
            return this;
        }

        public void onPushToArticleDetail(String pushCreate, boolean b, Article article) {
            // Derives all segment durations at call time, so both detail timestamps must already
            // be set, and passes the copied ads durations along.
            DetailMonitorEventHelper.onPushToArticleDetail(pushCreate, b, article, getTotalDuration(), getAppOnCreateDuration(), getAppToAdsDuration(), getAdsDuration(), getAdsToArticleDuration(), getArticleDetailCreateToDomReady(), adsAppDurations);
        }

        private long getTotalDuration() {
            // The five segments telescope into this total: app 0 to 100, ads 150 to 250, detail
            // create 300 and dom-ready 800 give 100 + 50 + 100 + 50 + 500 = 800.
            return articleDetailOnDomReady - appOnCreateStartTime;
        }

        private long getAppOnCreateDuration() {
            return appOnCreateEndTime - appOnCreateStartTime;
        }

        private long getAppToAdsDuration() {
            return adsAppOnCreateTime - appOnCreateEndTime;
        }

        private long getAdsDuration() {
            return adsAppOnCreateEndTime - adsAppOnCreateTime;
        }

        private long getAdsToArticleDuration() {
            return articleDetailOnCreateStartTime - adsAppOnCreateEndTime;
        }

        private long getArticleDetailCreateToDomReady() {
            return articleDetailOnDomReady - articleDetailOnCreateStartTime;
        }
    }
}
