// Stand-in for the video SDK's car-series card model: the fields that an article's info fills from
// its car_series JSON.
package com.ss.android.video.model;

public class CarSeriesInfo {
    public int mSeriesId;
    public String mSeriesName;
    public String mInquireOpenUrl;
    public String mInquireUrl;
    public String mHeadCoverUrl;
    public String mCoverUrl;
    public String mDealerPrice;
    public String mOfficialPrice;
    public String mSeriesUrl;
}
