// Stand-in for the VanGogh fork of the Yoga layout engine's YogaJustify (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaJustify {
    FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND, SPACE_EVENLY;

    public static YogaJustify fromInt(int value) {
        return values()[value];
    }
}
