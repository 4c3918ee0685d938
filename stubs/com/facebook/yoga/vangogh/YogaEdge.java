// Stand-in for the VanGogh fork of the Yoga layout engine's YogaEdge (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaEdge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL;
}
