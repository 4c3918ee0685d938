// Stand-in for the VanGogh fork of the Yoga layout engine's YogaDisplay (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaDisplay {
    FLEX, NONE;
}
