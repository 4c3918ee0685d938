/*
 * Hosts a video inside a VanGogh layout and passes commands and playback events between the player
 * and the JavaScript side. initVideo takes an init service and places its cover view into the
 * cover layer. It hands the container layer to the service and, when video data exists, gets a
 * controller for playback. The @JavascriptMethod control calls are forwarded to that controller
 * and do nothing while it is null. Player callbacks such as onPlay and onProgress become named
 * events through an EventExecuteHelper, which exists only after setEventExecutor. Floating views
 * added from script go into a container that is attached to a float layout supplied by the
 * service.
 */
package com.ss.android.vangogh.views.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.api.log.LoggerHelper;
import com.ss.android.vangogh.bridge.EventExecuteHelper;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ISupportCustomEventView;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.impl.VideoViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.views.IRecycleView;
import com.ss.android.vangogh.views.base.IJSVideoView;
import com.ss.android.vangogh.views.base.VanGoghLayout;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Vangogh视频区域视图
 */
public class VideoView extends VanGoghLayout implements
    IVideoStatusListener, ISupportCustomEventView, IJSVideoView,IRecycleView {
  //播放控制器
  private IVideoController mVideoController;
  //视频初始化服务
  private IVangoghVideoInitService mIVangoghVideoInitService;
  //事件转换
  private EventExecuteHelper mEventExecuteHelper;
  //当前视频播放时长
  private long mCurrProgress;
  //视频首次播放标记
  private boolean mFirstPlay = true;
  //视频图层
  private ViewGroup mVideoCoverLayout;
  //播放框容器
  private ViewGroup mVideoContainerLayout;
  //视频播放信息
  private JSONObject mData;
  //播放模式
  private int mPlayMode;
  //自动播放的播放模式
  private static final int PLAY_MODE_AUTO_PLAY = 1;
  //自动重播的播放模式
  private static final int PLAY_MODE_REPLAY = 1 << 1;
  //在详情页中可以播放
  private static final int PLAY_MODE_PLAY_IN_DETAIL = 1 << 2;
  private IEventExecutor mEventExecutor;
  //外部传入最外层的视图，可用于添加浮层
  private ViewGroup mVideoFloatLayout;
  //浮层容器视图
  private TTYogaLayout mFloatRootView;

  public VideoView(@NonNull Context context) {
    this(context, null);
  }

  public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
    // getViewJsImpl casts this field to VideoViewJsImpl, which matches the instance created here.
    mViewJsImpl = new VideoViewJsImpl(this);
  }

  @Override
  public VideoViewJsImpl getViewJsImpl() {
    return (VideoViewJsImpl) mViewJsImpl;
  }

  @Override
  public void update(JSONObject object) {
    mViewJsImpl.update(object);
  }

  /**
   * 是否可以自动播放
   */
  public boolean autoPlay() {
    // play_mode is a bit set. For example, 3 turns on autoPlay and autoReplay, 5 turns on autoPlay
    // and canPlayInDetail, and 0 turns all three off.
    return (mPlayMode & PLAY_MODE_AUTO_PLAY) > 0;
  }

  /**
   * 是否开启自动重播
   */
  public boolean autoReplay() {
    return (mPlayMode & PLAY_MODE_REPLAY) > 0;
  }


  /**
   * 是否可以在详情页播放
   */
  public boolean canPlayInDetail() {
    return (mPlayMode & PLAY_MODE_PLAY_IN_DETAIL) > 0;
  }

  private void initView(Context context) {
    inflate(context, R.layout.layout_vangogh_video_view, this);
    mVideoCoverLayout = (ViewGroup) findViewById(R.id.video_cover_fl);
    mVideoContainerLayout = (ViewGroup) findViewById(R.id.video_container_fl);
    // The float root is only created here and has no parent yet; tryGetVideoFloatLayout attaches
    // it once a float layout is available.
    mFloatRootView = new TTYogaLayout(getContext());
  }


  /**
   * Runs from setEventExecutor right after the helper is built, so the seven event names are
   * registered on each new helper.
   */
  private void initSupportEvent() {
    if (mEventExecuteHelper == null) {
      return;
    }
    mEventExecuteHelper.addSupportEvent("onplay");
    mEventExecuteHelper.addSupportEvent("onreplay");
    mEventExecuteHelper.addSupportEvent("onpause");
    mEventExecuteHelper.addSupportEvent("onplayover");
    mEventExecuteHelper.addSupportEvent("onresume");
    mEventExecuteHelper.addSupportEvent("onstop");
    mEventExecuteHelper.addSupportEvent("onprogress");
  }

  void setVideoData(JSONObject json) {
    this.mData = json;
  }

  /**
   * Video初始化
   */
  void initVideo(IVangoghVideoInitService vangoghVideoInitService) {
    if (vangoghVideoInitService == null) {
      return;
    }
    this.mIVangoghVideoInitService = vangoghVideoInitService;
    View coverLayout = mIVangoghVideoInitService.getCoverLayout();
    if (coverLayout != null) {
      // A View can have only one parent, so the cover is detached from any previous parent before
      // being added to the cover layer, where adding it would otherwise throw.
      if (coverLayout.getParent() != null && coverLayout.getParent() instanceof ViewGroup) {
        ((ViewGroup) coverLayout.getParent()).removeView(coverLayout);
      }
      coverLayout.setLayoutParams(
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT
          )
      );
      //1.添加视频图层视图
      mVideoCoverLayout.addView(coverLayout);
    }
    //2.添加视频播放用容器视图
    if (mVideoContainerLayout != null) {
      mIVangoghVideoInitService.setContainerLayout(mVideoContainerLayout);
    }
    //3.初始化Video
    if (mData != null) {
      // Without video data no controller is created, so all control methods below stay no-ops
      // until setVideoController supplies one. This view is passed along and implements the status
      // callbacks.
      mVideoController = mIVangoghVideoInitService.initController(mData, this);
    }

    //4.初试化浮层的容器
    tryGetVideoFloatLayout();

  }

  private void tryGetVideoFloatLayout() {
    // The float layout is fetched at most once. The float container is attached whenever it has
    // no parent: on the first fetch and again after it was detached.
    if (mVideoFloatLayout == null) {
      if (mIVangoghVideoInitService == null)
        return;
      mVideoFloatLayout = mIVangoghVideoInitService.getFloatLayout();
    }
    if (mVideoFloatLayout != null && mFloatRootView.getParent() == null) {
      mVideoFloatLayout.addView(mFloatRootView, FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  @Override
  public void recycle() {
    // After release the controller is dropped, so later commands do nothing until initVideo or
    // setVideoController runs again. The init service and float layout references are kept, so the
    // float root can be attached again later.
    if (mVideoController != null) {
      mVideoController.release();
      mVideoController = null;
    }
    //清除去第一次播放的标记
    mFirstPlay = true;
    removeVangoghAllViews();
  }

  public ViewGroup getVideoCoverLayout() {
    return mVideoCoverLayout;
  }

  public void setVideoController(IVideoController videoController) {
    this.mVideoController = videoController;
  }


  public void setPlayMode(int playMode) {
    this.mPlayMode = playMode;
  }

  @Override
  public void onRelease() {
    executeEvent("onstop");
    // Resetting progress makes the next onPlay report onplay rather than onresume.
    mCurrProgress = 0;
    //清除去第一次播放的标记
    mFirstPlay = true;
  }

  @Override
  public void onComplete() {
    //播放完毕，将进度恢复为0，视为新一轮播放
    mCurrProgress = 0;
    executeEvent("onplayover");
  }

  @Override
  public void onReplay() {
    executeEvent("onreplay");
  }

  @Override
  public void onPlay() {
    // Attaches the float root again if removeVangoghAllViews or recycle detached it.
    tryGetVideoFloatLayout();
    // Nonzero progress means playback stopped midway, so onresume is fired. For example, pausing
    // at 3000 and playing again gives onresume. Progress 0 gives onplay; it is 0 before the first
    // onProgress and after onComplete or onRelease reset it.
    if (mCurrProgress != 0) {
      executeEvent("onresume");
    } else {
      mFirstPlay = false;
      executeEvent("onplay");
    }
  }

  @Override
  public void onPause() {
    executeEvent("onpause");
  }

  @Override
  public void onProgress(long progress, long duration) {
    // Stored before any formatting so onPlay can still tell a resume from a fresh start if the
    // rest of this method fails.
    mCurrProgress = progress;
    try {
      // Locale.US fixes the decimal separator as a dot so Float.parseFloat can read the result.
      // For example, progress 1500 and duration 6000 give 0.25, formatted as 0.2500 and parsed
      // back to 0.25. A ratio of 1/3 is rounded to 0.3333.
      DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
      float p = Float.parseFloat(df.format(progress / (float) duration));
      //先获取已提交的事件参数，再在其上写入进度
      ViewEventInfo viewEventInfo = null;
      // Without a helper, or without params registered for onprogress, a new empty object carries
      // the values.
      if (mEventExecuteHelper != null) {
        viewEventInfo = mEventExecuteHelper.getViewEventInfo("onprogress");
      }
      JSONObject progressObj = new JSONObject();
      if (viewEventInfo != null) {
        progressObj = viewEventInfo.getParamsObject();
      }
      //进度以小数形式传给前端
      progressObj.putOpt("progress", p);
      progressObj.putOpt("duration", duration);
      executeEvent("onprogress", progressObj);
    } catch (Exception exp) {
      // Any failure above, in formatting, parsing or putting values, is only printed, and no
      // onprogress event is sent for this update.
      exp.printStackTrace();
    }

  }

  private void executeEvent(String eventName) {
    executeEvent(eventName, null);
  }

  private void executeEvent(String eventName, JSONObject params) {
    // Events are silently dropped until setEventExecutor has been called.
    if (mEventExecuteHelper != null) {
      mEventExecuteHelper.executeEvent(this, eventName, params);
    }
  }

  @Override
  public void setEventExecutor(IEventExecutor executor) {
    this.mEventExecutor = executor;
    // parseEvent does nothing while the helper is null, so events parsed before this call are not
    // kept.
    mEventExecuteHelper = new EventExecuteHelper(mEventExecutor);
    initSupportEvent();
  }

  @Override
  public void parseEvent(ViewEventInfo viewEventInfo, String eventName) {
    if (mEventExecuteHelper != null) {
      mEventExecuteHelper.addEvent(viewEventInfo, eventName);
    }
  }

  @Override
  public List<String> getSupportEventName() {
    if (mEventExecuteHelper != null) {
      return mEventExecuteHelper.getSupportEventNames();
    }
    // Before an executor is set, an empty list is returned instead of null.
    return new ArrayList<>();
  }

  @Override
  @JavascriptMethod
  public void play() {
    // Like the other control methods, this is a no-op while no controller exists.
    if (mVideoController != null) {
      mVideoController.play();
    }
  }

  @Override
  @JavascriptMethod
  public void pause() {
    if (mVideoController != null) {
      mVideoController.pause();
    }
  }

  @Override
  @JavascriptMethod
  public void stop() {
    if (mVideoController != null) {
      mVideoController.stop();
    }
  }

  @Override
  @JavascriptMethod
  public void mute() {
    if (mVideoController != null) {
      mVideoController.mute();
    }
  }

  @Override
  @JavascriptMethod
  public void vocal() {
    if (mVideoController != null) {
      mVideoController.vocal();
    }
  }

  @Override
  @JavascriptMethod
  public void setVolume(double volume) {
    if (mVideoController != null) {
      mVideoController.setVolume(volume);
    }
  }

  @Override
  @JavascriptMethod
  public void enterFullScreen() {
    if (mVideoController != null) {
      mVideoController.enterFullScreen();
    }
  }

  @Override
  @JavascriptMethod
  public void exitFullScreen() {
    if (mVideoController != null) {
      mVideoController.exitFullScreen();
    }
  }

  @Override
  @JavascriptMethod
  public void removeVangoghView() {
    mViewJsImpl.removeVangoghView();
  }

  @Override
  @JavascriptMethod
  public void removeVangoghAllViews() {
    //清空浮层，并将浮层容器从视频浮层上移除
    if (mFloatRootView != null) {
      mFloatRootView.removeAllViews();
      ViewParent floatRootParent = mFloatRootView.getParent();
      // The root is detached only while it sits on this view's float layout. The float layout
      // reference stays set, so tryGetVideoFloatLayout can attach the root again.
      if (floatRootParent == mVideoFloatLayout && mVideoFloatLayout != null) {
        mVideoFloatLayout.removeView(mFloatRootView);
      }
    }
  }

  @Override
  @JavascriptMethod
  public void addVangoghView(View view) {
    // Index 0 puts the view first in the float root's child order, ahead of the views already
    // there.
    addVangoghView(view, 0);
  }

  @Override
  @JavascriptMethod
  public void addVangoghView(final View view, int index) {
    if (view == null) {
      return;
    }
    tryGetVideoFloatLayout();
    // If no float layout can be obtained, the error goes to VanGoghErrorHandler and the log, and
    // the view is not added.
    if (mVideoFloatLayout == null) {
      VanGoghErrorHandler.safeThrowRuntimeException(new RuntimeException("往视频上添加挂件失败，因为VideoFloatLayout为空"));
      LoggerHelper.getLogger().v("vangogh-js-runtime", "Video float layout is null,add view on float failure");
      return;
    }
    LoggerHelper.getLogger().v("vangogh-js-runtime",
        "Video float layout size,width:" + mVideoFloatLayout.getMeasuredWidth() + ",height:" + mVideoFloatLayout.getMeasuredHeight());
    LoggerHelper.getLogger().v("vangogh-js-runtime",
        "View size,width:" + view.getMeasuredWidth() + ",height:" + view.getMeasuredHeight());
    // The index is clamped to the current child count. With 2 children, -1 appends at the end, 1
    // inserts in the middle, and 5 is treated as 2 and appends at the end.
    if (index < 0) {
      mFloatRootView.addView(view);
    } else if (index <= mFloatRootView.getChildCount()) {
      mFloatRootView.addView(view, index);
    } else {
      mFloatRootView.addView(view, mFloatRootView.getChildCount());
    }
  }

  @Override
  @JavascriptMethod
  public void onPlay(int methodCode) {
    // These JavaScript callback registrations are handled entirely by the VideoViewJsImpl created
    // in the constructor.
    getViewJsImpl().onPlay(methodCode);
  }

  @Override
  @JavascriptMethod
  public void onPause(int methodCode) {
    getViewJsImpl().onPause(methodCode);
  }

  @Override
  @JavascriptMethod
  public void onStop(int methodCode) {
    getViewJsImpl().onStop(methodCode);
  }

  @Override
  @JavascriptMethod
  public void onResume(int methodCode) {
    getViewJsImpl().onResume(methodCode);
  }

  @Override
  @JavascriptMethod
  public void onPlayOver(int methodCode) {
    getViewJsImpl().onPlayOver(methodCode);
  }

  @Override
  @JavascriptMethod
  public void onProgress(int methodCode) {
    getViewJsImpl().onProgress(methodCode);
  }

  @Override
  @JavascriptMethod
  public void onError(int methodCode) {
    getViewJsImpl().onError(methodCode);
  }
}
