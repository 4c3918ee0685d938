// Stand-in for the VanGogh fork of the Yoga layout engine's YogaOverflow (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaOverflow {
    VISIBLE, HIDDEN, SCROLL;
}
