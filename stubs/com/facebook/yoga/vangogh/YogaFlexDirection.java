// Stand-in for the VanGogh fork of the Yoga layout engine's YogaFlexDirection (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaFlexDirection {
    COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE;
}
