// Stand-in for the ad preload SDK's cached model: whether its preload is enabled.
package com.ss.android.ad.preload.model;

public interface IPreloadModel {
    boolean enablePreload();
}
