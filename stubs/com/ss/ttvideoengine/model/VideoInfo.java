// Stand-in for the video engine's stream info: one clarity of a VideoRef.
package com.ss.ttvideoengine.model;

public class VideoInfo {
}
