// Stand-in for the exciting-video ad SDK's close contract: the host closes when the player asks.
package com.ss.android.excitingvideo.sdk;

public interface IFragmentCloseListener {
    void closeFragment();
}
