// Stand-in for the video SDK's event monitor (IVideoDepend hands it out; nothing here calls it).
package com.ss.android.video.api;

public interface IVideoEventMonitor {
}
