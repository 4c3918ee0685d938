// Stand-in for the video engine's video model: the clarities (VideoInfo) a video is served in.
package com.ss.ttvideoengine.model;

public class VideoRef {
}
