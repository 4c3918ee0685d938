// Stand-in for the VanGogh fork of the Yoga layout engine's YogaDirection (no native engine here; see TTYogaLayout).
package com.facebook.yoga.vangogh;

public enum YogaDirection {
    INHERIT, LTR, RTL;
}
