// Stand-in for the video engine's event log listener (IVideoDepend hands it out; nothing here calls it).
package com.ss.ttvideoengine.log;

public interface VideoEventListener {
}
