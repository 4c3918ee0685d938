package com.facebook.yoga.vangogh;

import com.facebook.proguard.annotations.DoNotStrip;

@DoNotStrip
public enum YogaExperimentalFeature {

  // Whether to use <flex-basis> defined in the W3C flexbox specification
  // instead of the legacy flexbox definition supported by Yoga.
  WEB_FLEX_BASIS(0),
  ;

  private final int mIntValue;

  private YogaExperimentalFeature(int intValue) {
    mIntValue = intValue;
  }

  public int intValue() {
    return mIntValue;
  }

  public static YogaExperimentalFeature fromInt(int value) {
    switch (value) {
      case 0: return WEB_FLEX_BASIS;
      default:
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
  }
}
