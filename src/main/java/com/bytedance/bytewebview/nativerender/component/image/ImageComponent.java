/*
 * Component for img tags. It parses the tag's JSON into an ImageConfig and delegates view
 * creation, binding, recycling and position updates to an ImageComponentInterface. That delegate
 * is the one registered on NativeRenderManger, or DefaultImageComponent when none is registered.
 * Each bind creates a new ResultContext tied to the page's WebView and this component's id, so
 * load results reach the matching tag.
 */
package com.bytedance.bytewebview.nativerender.component.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.bytewebview.nativerender.JsonUtils;
import com.bytedance.bytewebview.nativerender.NativeRenderManger;
import com.bytedance.bytewebview.nativerender.core.AbstractNativeComponent;
import com.bytedance.bytewebview.nativerender.core.NativeContext;

import org.json.JSONObject;

public class ImageComponent extends AbstractNativeComponent<ImageConfig> {
  private static final String TAG = "ImageComponent";
  /**
   * Chosen once in the constructor, so a later registration on the manager does not affect an
   * existing component.
   */
  private ImageComponentInterface mImageComponentInterface;

  public ImageComponent(NativeContext context, int nativeId, String type) {
    super(context, nativeId, type);
    mImageComponentInterface = NativeRenderManger.getInstance().getImageComponentInterface();
    if (mImageComponentInterface == null) {
      mImageComponentInterface = new DefaultImageComponent();
    }
  }

  @Override
  public ImageConfig parse(JSONObject data) {
    ImageConfig config = new ImageConfig();
    // A missing src becomes the empty string rather than null.
    config.url = JsonUtils.opt(data, "src", "");
    config.mScaleType =
        ImageConfig.objectFitToScaleType(JsonUtils.opt(data, "objectFit", null /*not set*/));
    config.id = getId();
    config.dataExtra = getDataExtra();
    return config;
  }

  @Override
  public boolean bindData(View view, ImageConfig imageConfig) {
    ResultContext resultContext = new ResultContext(getNativeContext().getWebView(), getId());
    mImageComponentInterface.bindData(view, imageConfig, resultContext);
    // Returns true at once, because the image load finishes asynchronously and reports through the
    // ResultContext.
    return true;
  }

  @Override
  public View onCreateView(Context context, ViewGroup parent) {
    return mImageComponentInterface.createView(context);
  }

  @Override
  public void onViewRecycle(View view) {
    mImageComponentInterface.onViewRecycled(view);
  }

  @Override
  public void onRemove() {}


  @Override
  public void onLocationChange(View mainView, int left, int top, int width, int height) {
    mImageComponentInterface.onLocationChange(mainView, left, top, width, height);
  }
}
