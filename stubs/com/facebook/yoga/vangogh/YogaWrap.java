// Stand-in for the VanGogh fork of the Yoga layout engine's YogaWrap (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaWrap {
    NO_WRAP, WRAP, WRAP_REVERSE;
}
