// Stand-in for the VanGogh fork of the Yoga layout engine's YogaAlign (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaAlign {
    AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND;
}
