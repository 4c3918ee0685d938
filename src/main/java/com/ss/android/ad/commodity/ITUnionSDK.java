/*
 * Shared interface constants holding the ad zone identifier and the app key.
 */
package com.ss.android.ad.commodity;

public interface ITUnionSDK {

    String AD_ZONE_ID = "YOUR_AD_ZONE_ID";
    String APP_KEY = "YOUR_APP_KEY";

}
