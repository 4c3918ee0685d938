// Stand-in for the exciting-video ad SDK's state: the video ad being played, which the SDK's ad request hands in.
package com.ss.android.excitingvideo.sdk;

import com.ss.android.excitingvideo.model.VideoAd;

public class InnerVideoAd {
    private static final InnerVideoAd sInstance = new InnerVideoAd();
    private volatile VideoAd videoAd;

    public static InnerVideoAd inst() {
        return sInstance;
    }

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(VideoAd videoAd) {
        this.videoAd = videoAd;
    }
}
