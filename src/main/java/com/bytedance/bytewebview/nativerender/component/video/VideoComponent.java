/*
 * Component for video tags that links a VideoControllerInterface, which owns the player view, to
 * the page. Tag JSON is parsed into a VideoModel, and bindData hands the view, the model and this
 * component, as callback, to the controller. Player events come back through the
 * VideoCallBackInterface methods and are published to the WebView as tag actions carrying the
 * viewId. Play, pause and stop requests from the page arrive through performAction and go to the
 * controller with the currently bound view. A view is recycled only when the controller allows it.
 */
package com.bytedance.bytewebview.nativerender.component.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.component.video.util.JsUtils;
import com.bytedance.bytewebview.nativerender.component.video.util.JsonBuilder;
import com.bytedance.bytewebview.nativerender.core.AbstractNativeComponent;
import com.bytedance.bytewebview.nativerender.core.NativeContext;
import com.bytedance.bytewebview.nativerender.core.webbridge.NativeTag;

import org.json.JSONObject;

public class VideoComponent extends AbstractNativeComponent<VideoModel>
    implements VideoCallBackInterface {

  private static String TAG = "VideoComponent";

  private VideoControllerInterface mVideoControllerInterface;

  private View mView;

  private String mExtra;

  /**
   * Set by a pause event and cleared by the next play, so a resume can be told apart from a first
   * play.
   */
  boolean mPaused = false;

  private boolean requestVertical;

  {
    requestVertical = false;
    // Instance initializers run after the superclass constructor returns, so the native context is
    // available here; each component gets its own controller from the context's factory.
    mVideoControllerInterface = getNativeContext().getVideoControllerFactory().create();
  }

  public VideoComponent(NativeContext context, int nativeId, String type) {
    super(context, nativeId, type);
  }

  @Override
  public VideoModel parse(JSONObject jsonObject) {
    VideoModel videoModel = VideoModel.parseVideoMode(jsonObject);
    // Stamps the extra captured by the most recent bindData(NativeTag), which is null until that
    // method has run.
    videoModel.dataExtra = getExtra();
    return videoModel;
  }

  @Override
  public boolean bindData(View view, VideoModel videoModelInput) {
    ByteLog.i(TAG, "bind View & Data  id=", getId());
    // Kept so that later start, pause and stop requests reach the same view the controller was
    // bound to.
    this.mView = view;
    mVideoControllerInterface.bind(mView, videoModelInput, VideoComponent.this);
    return true;
  }

  @Override
  public void bindData(NativeTag nativeTag) {
    ByteLog.i(TAG, "bind Data  id=", getId());
    super.bindData(nativeTag);

    // Read after super.bindData so it reflects the data just bound; the controller is then told
    // that the data changed.
    mExtra = getDataExtra();

    mVideoControllerInterface.onDataUpdate();
  }

  @Override
  public View onCreateView(Context context, ViewGroup parent) {
    ByteLog.i(TAG, "onCreateView  id=", getId());
    return mVideoControllerInterface.onCreateView(mContext);
  }

  @Override
  public void onRemove() {
    ByteLog.i(TAG, "onRemove  id=", getId());
    mVideoControllerInterface.onRemove();
  }

  @Override
  public void onVideoPlay() {
    ByteLog.i(TAG, "onVideoPlay  id=", getId());
    WebView webView = getNativeContext().getWebView();
    JSONObject playData = new JsonBuilder().put("viewId", getId()).build();
    JsUtils.publishNativeTagAction(webView, getId(), "play", playData);
    // A play after a pause sends "play" and then "resumed"; a first play sends only "play".
    if (mPaused) {
      mPaused = false;
      JsUtils.publishNativeTagAction(webView, getId(), "resumed", playData);
    }
  }

  @Override
  public void onVideoPause() {
    ByteLog.i(TAG, "onVideoPause  id=", getId());
    mPaused = true;
    WebView webView = getNativeContext().getWebView();
    JSONObject pauseData = new JsonBuilder().put("viewId", getId()).build();
    JsUtils.publishNativeTagAction(webView, getId(), "pause", pauseData);
  }

  @Override
  public void onVideoStop() {
    ByteLog.i(TAG, "onVideoStop  id=", getId());
  }

  @Override
  public void onVideoEnded() {
    ByteLog.i(TAG, "onVideoEnded  id=", getId());
    WebView webView = getNativeContext().getWebView();
    JSONObject endData = new JsonBuilder().put("viewId", getId()).build();
    JsUtils.publishNativeTagAction(webView, getId(), "ended", endData);
  }

  @Override
  public void onVideoError() {
    ByteLog.i(TAG, "onVideoError  id=", getId());
    WebView webView = getNativeContext().getWebView();
    JSONObject errorData = new JsonBuilder().put("viewId", getId()).build();
    JsUtils.publishNativeTagAction(webView, getId(), "error", errorData);
  }

  @Override
  public void onVideoFullScreenChange(boolean fullScreen, int orientation) {
    ByteLog.i(TAG, "onVideoFullScreenChange  id=", getId(), "fullScreen:", fullScreen,
        "orientation=", orientation);
    String direction = "vertical";
    // Only the two landscape orientations count as horizontal; any other value, including sensor
    // or unspecified, reports "vertical".
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
      direction = "horizontal";
    }
    WebView webView = getNativeContext().getWebView();
    JSONObject pauseData = new JsonBuilder().put("viewId", getId()).put(
        "fullScreen", fullScreen).put("direction", direction).build();
    JsUtils.publishNativeTagAction(webView, getId(), "fullscreenchange", pauseData);
  }

  @Override
  public void onStartSeek() {
    ByteLog.i(TAG, "onStartSeek  id=", getId());
    WebView webView = getNativeContext().getWebView();
    JSONObject startSeek = new JsonBuilder().put("viewId", getId()).build();
    JsUtils.publishNativeTagAction(webView, getId(), "seeking", startSeek);
  }

  @Override
  public void onSeekComplete() {
    ByteLog.i(TAG, "onSeekComplete  id=", getId());
    WebView webView = getNativeContext().getWebView();
    JSONObject endSeek = new JsonBuilder().put("viewId", getId()).build();
    JsUtils.publishNativeTagAction(webView, getId(), "seeked", endSeek);
  }

  public void startVideo() {
    ByteLog.i(TAG, "startVideo  id=", getId());
    mVideoControllerInterface.startVideo(mView);
  }

  public void pauseVideo() {
    ByteLog.i(TAG, "pauseVideo  id=", getId());
    mVideoControllerInterface.pauseVideo(mView);
  }

  public void stopVideo() {
    ByteLog.i(TAG, "stopVideo  id=", getId());
    mVideoControllerInterface.stopVideo(mView);
  }

  private String getExtra() {
    return mExtra;
  }


  @Override
  public void performAction(String methodName, JSONObject jsonObject) {
    ByteLog.i(TAG, "performAction  id=", getId(), ",methodName=", methodName, ",data=", jsonObject);
    // The superclass handles the call first. Then "play", "pause" and "stop" go to the controller,
    // and any other name is only logged as unsupported.
    super.performAction(methodName, jsonObject);
    switch (methodName) {
      case "play":
        startVideo();
        break;
      case "pause":
        pauseVideo();
        break;
      case "stop":
        stopVideo();
        break;
      default:
        ByteLog.w(TAG, "performAction  ", methodName, " is not supported");
    }
  }

  @Override
  public void onViewRecycle(View mainView) {
    ByteLog.i(TAG, "onViewRecycle  id=", getId());
    mVideoControllerInterface.onViewRecycle(mainView);
    // Cleared so that later play, pause or stop calls pass null instead of the recycled view.
    mView = null;
  }

  /**
   * 判断 view 是否可以被回收，由 VideoController 决定
   */
  @Override
  public boolean canRecycle() {
    return mVideoControllerInterface.canRecycle();
  }
}
