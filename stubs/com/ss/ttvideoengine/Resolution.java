// Stand-in for the video engine's resolution levels, lowest first.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard, High, SuperHigh, ExtremelyHigh, FourK
}
