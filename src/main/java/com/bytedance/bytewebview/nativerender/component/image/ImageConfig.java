/*
 * Holds the parsed values of an img tag and maps CSS object-fit keywords to ImageView scale types.
 */
package com.bytedance.bytewebview.nativerender.component.image;

import android.widget.ImageView.ScaleType;

/**
 * img 标签的解析结果
 */
public class ImageConfig {
  public String url;
  public int id;
  public String dataExtra;

  public ScaleType mScaleType = ScaleType.CENTER;

  public static ScaleType objectFitToScaleType(String objectFit) {
    switch (objectFit) {
      case "cover":
        return ScaleType.CENTER_CROP;
      case "contain":
        return ScaleType.FIT_CENTER;
      case "none":
        return ScaleType.CENTER;
      case "scale-down":
        return ScaleType.CENTER_INSIDE;
      default:
        // Any unlisted keyword, for example "fill", maps to FIT_XY, which stretches the image to
        // fill the view.
        return ScaleType.FIT_XY;
    }
  }
}
