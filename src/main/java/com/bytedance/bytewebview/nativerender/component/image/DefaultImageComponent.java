/*
 * Default image implementation that supplies a bare ImageView. bindData clears the view, applies
 * the configured scale type and passes the URL to the ImageLoader registered on
 * NativeRenderManger. The loader's callback sets the drawable and reports success with the
 * intrinsic size, or reports failure, through the ResultContext. Recycling clears the drawable so
 * a reused view shows no stale image.
 */
package com.bytedance.bytewebview.nativerender.component.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.ImageLoader;
import com.bytedance.bytewebview.nativerender.NativeRenderManger;

/** 图片标签的默认实现，基于ImageView的View，通过 ImageLoader 实现真正的加载。 */
public class DefaultImageComponent implements ImageComponentInterface {

  private static final String TAG = "DefaultImageComponent";

  @Override
  public View createView(Context context) {
    return new ImageView(context);
  }

  @Override
  public void onViewRecycled(View view) {
    // Null or non-ImageView views are skipped because there is no drawable to clear.
    if (view == null || !(view instanceof ImageView)) {
      return;
    }
    ImageView imageView = (ImageView) view;
    imageView.setImageDrawable(null);
  }

  /** 实现 image 的绑定逻辑. */
  @Override
  public void bindData(
      final View view, final ImageConfig imageConfig, final ResultContext resultContext) {
    // A view of the wrong type is reported to the page as a load failure right away.
    if (view == null || !(view instanceof ImageView)) {
      resultContext.fail(imageConfig.url);
      return;
    }
    final ImageView imageView = (ImageView) view;
    if (imageConfig != null) {
      ImageLoader imageLoader = NativeRenderManger.getInstance().getImageLoader();
      // With no loader registered, nothing is loaded and no result is reported to the page.
      if ((imageView == null) || (imageLoader == null)) {
        return;
      }

      imageView.setScaleType(imageConfig.mScaleType);
      // Clearing first keeps a reused view from showing its previous image while the new one
      // loads.
      imageView.setImageDrawable(null);
      imageLoader.loadImage(
          imageView.getContext(), imageConfig.url, new ImageLoader.CallBack() {
            @Override
            public void onLoadSuccess(String url, Drawable drawable) {
              ByteLog.i(TAG, "onLoadSuccess url =", url);
              imageView.setImageDrawable(drawable);
              // Reports the drawable's intrinsic size, so a 640x480 bitmap gives width 640 and
              // height 480; a drawable with no intrinsic size reports -1.
              resultContext.success(url, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            @Override
            public void onLoadFail(String url) {
              resultContext.fail(url);
              ByteLog.e(TAG, "onLoadSuccess url =", url);
            }
          });
    }
  }


  @Override
  public void onLocationChange(View mainView, int left, int top, int width, int height) {
    // Position changes are only logged here.
    ByteLog.d(TAG, "left:", left, " top:", top, " width:", width, " height:", height);
  }
}
