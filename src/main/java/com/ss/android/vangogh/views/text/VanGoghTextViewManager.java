/*
 * Maps the style attributes of a "Text" tag onto a VanGoghTextView. Each annotated setter is keyed
 * by a style name, some with a default, and turns one value into TextView or Paint calls. Some
 * setters store values on the view instead, such as the colour table or the download-status texts.
 * After all styles are applied, onFinishStyleInterprete runs the superclass hook and then calls
 * bindData on the node.
 */
package com.ss.android.vangogh.views.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghSizeUtils;
import com.ss.android.vangogh.views.IDownloadStatusChangeListener;

import org.json.JSONObject;

public class VanGoghTextViewManager extends BorderedBgViewManager<VanGoghTextView>
    implements IDownloadStatusChangeListener {

  private static final String ALIGN_LEFT = "left";
  private static final String ALIGN_CENTER = "center";
  private static final String ALIGN_RIGHT = "right";
  private static final String WEIGHT_BOLD = "bold";
  private static final String WEIGHT_NORMAL = "normal";
  private static final String STYLE_ITALIC = "italic";
  private static final String STYLE_OBLIQUE = "oblique";
  private static final String STYLE_NORMAL = "normal";
  private static final String DECOR_UNDERLINE = "underline";
  private static final String DECOR_LINE_THROUGH = "line-through";
  private static final String ELLIPSIZE_HEAD = "head";
  private static final String ELLIPSIZE_MIDDLE = "middle";
  private static final String ELLIPSIZE_END = "end";
  private static final String ELLIPSIZE_NONE = "none";

  @Override
  public VanGoghTextView createViewInstance(Context context) {
    VanGoghTextView textView = new VanGoghTextView(context);
    // Starts with start-aligned, vertically centred gravity, which is the same result setAlignment
    // gives for its "left" default.
    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    return textView;
  }

  /**
   * 样式全部解析后调用，用以绑定数据.
   */
  @CallSuper
  @Override
  public void onFinishStyleInterprete(@NonNull VanGoghTextView node) {
    // The superclass hook runs first. bindData comes after it, once the style setters in this
    // class have already stored their values on the node.
    super.onFinishStyleInterprete(node);

    node.bindData();
  }

  @VanGoghViewStyle("text")
  public void setText(VanGoghTextView textView, String text) {
    textView.bindText(text);
  }

  @VanGoghViewStyle(value = "font-size", defaultString = "14")
  public void setTextSize(VanGoghTextView textView, String fontSize) {
    VanGoghSizeUtils.setTextFontSize(textView, fontSize);
  }

  @VanGoghViewStyle(value = "font-style", defaultString = "normal")
  public void setTextStyle(VanGoghTextView textView, String style) {
    // "italic" and "oblique" both give an italic default typeface, and "normal" resets to plain.
    // Any other value leaves the current typeface alone. Passing Typeface.DEFAULT replaces any
    // font family set earlier.
    switch (style) {
      case STYLE_ITALIC:
      case STYLE_OBLIQUE: {
        textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
      }
      break;
      case STYLE_NORMAL: {
        textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
      }
      break;
      default: {
        break;
      }
    }
  }

  @VanGoghViewStyle(value = "font-weight", defaultString = "normal")
  public void setTextWeight(VanGoghTextView textView, String fontWeight) {
    // Bold is drawn with the paint's fake-bold flag, not a bold typeface. Every value other than
    // "bold", including unknown ones, clears the flag.
    switch (fontWeight) {
      case WEIGHT_BOLD: {
        textView.getPaint().setFakeBoldText(true);
      }
      break;
      case WEIGHT_NORMAL:
      default: {
        textView.getPaint().setFakeBoldText(false);
        break;
      }
    }
  }

  @VanGoghViewStyle(value = "text-decoration")
  public void setTextDecoration(VanGoghTextView textView, String decoration) {
    // Each recognised value only turns its own flag on, so "underline" followed by "line-through"
    // leaves both drawn. Any other value, such as an empty string, clears both.
    switch (decoration) {
      case DECOR_UNDERLINE: {
        textView.getPaint().setUnderlineText(true);
        break;
      }
      case DECOR_LINE_THROUGH: {
        textView.getPaint().setStrikeThruText(true);
        break;
      }
      default: {
        textView.getPaint().setStrikeThruText(false);
        textView.getPaint().setUnderlineText(false);
        break;
      }
    }
  }

  @VanGoghViewStyle(value = "text-align", defaultString = ALIGN_LEFT)
  public void setAlignment(VanGoghTextView textView, String align) {
    // Values other than the three listed leave the gravity as it was.
    switch (align) {
      case ALIGN_LEFT: {
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      }
      break;
      case ALIGN_CENTER: {
        textView.setGravity(Gravity.CENTER);
      }
      break;
      case ALIGN_RIGHT: {
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      }
      break;
    }
  }

  @VanGoghViewStyle(value = "max-lines", defaultInt = Integer.MAX_VALUE)
  public void setMaxLines(VanGoghTextView textView, int maxLines) {
    // Zero or a negative number means no limit, and 1 uses setSingleLine rather than
    // setMaxLines(1). Every branch then forces end ellipsizing, which replaces whatever
    // line-break-mode set before.
    if (maxLines <= 0) {
      textView.setMaxLines(Integer.MAX_VALUE);
    } else if (maxLines == 1) {
      textView.setSingleLine();
    } else {
      textView.setMaxLines(maxLines);
    }
    textView.setEllipsize(TextUtils.TruncateAt.END);
  }

  @VanGoghViewStyle(value = "line-break-mode", defaultString = ELLIPSIZE_NONE)
  public void setEllipsize(VanGoghTextView textView, String ellipsize) {
    // Unknown values fall into the "none" case and switch ellipsizing off.
    switch (ellipsize) {
      case ELLIPSIZE_HEAD:
        textView.setEllipsize(TextUtils.TruncateAt.START);
        break;
      case ELLIPSIZE_MIDDLE:
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        break;
      case ELLIPSIZE_END:
        textView.setEllipsize(TextUtils.TruncateAt.END);
        break;
      case ELLIPSIZE_NONE:
      default:
        textView.setEllipsize(null);
        break;
    }
  }

  @VanGoghViewStyle(value = "line-spacing")
  public void setLineSpacing(VanGoghTextView textView, float spacing) {
    // getLineSpacingMultiplier exists only from API 16 (JELLY_BEAN). Older devices therefore reset
    // the multiplier to 1.0 whenever the extra spacing changes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      textView.setLineSpacing(spacing, textView.getLineSpacingMultiplier());
    } else {
      textView.setLineSpacing(spacing, 1.0f);
    }
  }

  @VanGoghViewStyle(value = "line-spacing-multiplier", defaultFloat = 1.0f)
  public void setLineSpacineMultiplier(VanGoghTextView textView, float multiplier) {
    // Mirrors setLineSpacing: it keeps the current extra spacing on API 16 and above, and resets
    // it to 0 below that.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      textView.setLineSpacing(textView.getLineSpacingExtra(), multiplier);
    } else {
      textView.setLineSpacing(0.0f, multiplier);
    }
  }

  // mTextColors: [0] normal, [1] pressed, [2] selected, [3] count of set colors
  @VanGoghViewStyle(value = "color")
  public void setTextColor(VanGoghTextView textView, String color) {
    if (TextUtils.isEmpty(color)) {
      return;
    }

    try {
      // Color.parseColor accepts #RRGGBB, #AARRGGBB and named colours. A result of 0, for example
      // from "#00000000", is neither stored nor counted. Each accepted colour adds one to slot 3.
      int newColor = Color.parseColor(color);
      if (newColor != 0) {
        textView.mTextColors[0] = newColor;
        textView.mTextColors[3]++;
      }
    } catch (IllegalArgumentException exception) {
      // A malformed string goes to the error handler together with the raw text.
      VanGoghErrorHandler.safeThrowRuntimeException(exception, "颜色解析错误：" + color);
    }

  }

  @VanGoghViewStyle(value = "highlighted-text-color")
  public void setTextPressedColor(VanGoghTextView textView, String pressedColor) {
    if (TextUtils.isEmpty(pressedColor)) {
      return;
    }

    try {
      // Same parsing and zero rule as setTextColor, but writes the pressed slot 1.
      int newColor = Color.parseColor(pressedColor);
      if (newColor != 0) {
        textView.mTextColors[1] = newColor;
        textView.mTextColors[3]++;
      }
    } catch (IllegalArgumentException exception) {
      VanGoghErrorHandler.safeThrowRuntimeException(exception, "颜色解析错误：" + pressedColor);
    }
  }

  @VanGoghViewStyle(value = "selecteded-text-color")
  public void setTextSelectedColor(VanGoghTextView textView, String selectedColor) {
    if (TextUtils.isEmpty(selectedColor)) {
      return;
    }

    try {
      // Same rule again, writing the selected slot 2. The style key is matched exactly as spelled.
      int newColor = Color.parseColor(selectedColor);
      if (newColor != 0) {
        textView.mTextColors[2] = newColor;
        textView.mTextColors[3]++;
      }
    } catch (IllegalArgumentException exception) {
      VanGoghErrorHandler.safeThrowRuntimeException(exception, "颜色解析错误：" + selectedColor);
    }

  }

  @VanGoghViewStyle(value = "line-height")
  public void setLineHeight(VanGoghTextView textView, String lineHeight) {
    final int h = VanGoghSizeUtils.parseUISize(textView.getContext(), lineHeight);
    textView.setLineHeight(h);
  }

  @VanGoghViewStyle(value = "transformer")
  public void setTextFunction(VanGoghTextView textView, String textPrefixFormatter) {
    textView.setTextFunction(textPrefixFormatter);
  }

  @VanGoghViewStyle(value = "download-status-text")
  public void setDownloadStatusText(VanGoghTextView textView, JSONObject downloadStatusTextJson) {
    try {
      // A new DownloadStatusText replaces any earlier one. optString gives an empty string for a
      // missing key and optInt gives 0, so noProgress is true unless "withProgress" is positive;
      // for example, {"withProgress":1} gives false. A null object fails inside the try and is
      // reported with the JSON text.
      textView.mDownloadStatusText = new DownloadStatusText();

      textView.mDownloadStatusText.idleText = downloadStatusTextJson.optString("idle");
      textView.mDownloadStatusText.startText = downloadStatusTextJson.optString("start");
      textView.mDownloadStatusText.activeText = downloadStatusTextJson.optString("active");
      textView.mDownloadStatusText.pausedText = downloadStatusTextJson.optString("paused");
      textView.mDownloadStatusText.failText = downloadStatusTextJson.optString("failed");
      textView.mDownloadStatusText.installedText = downloadStatusTextJson.optString("installed");
      textView.mDownloadStatusText.finishedText = downloadStatusTextJson.optString("finished");
      textView.mDownloadStatusText.noProgress =
              (downloadStatusTextJson.optInt("withProgress") <= 0);
    } catch (Exception e) {
      VanGoghErrorHandler.safeThrowIllegalArgumentException("下载状态文本解析错误："
          + downloadStatusTextJson);
    }
  }

  @VanGoghViewStyle(value = "include-font-padding")
  public void setIncludeFontPadding(VanGoghTextView textView, boolean include) {
    textView.setIncludeFontPadding(include);
  }

  @VanGoghViewStyle(value = "VanGogh-Default-Attribute")
  public void setDefault(VanGoghTextView textView, String variable) {
    // Empty values are skipped, so they never bind an empty inline text.
    if (!TextUtils.isEmpty(variable)) {
      textView.bindInlineText(variable);
    }
  }

  @Override
  public String getTagName() {
    return "Text";
  }
}
