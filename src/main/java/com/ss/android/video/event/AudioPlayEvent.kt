package com.ss.android.video.event

/**
 * 音频流播放事件
 */
class AudioPlayEvent {
}
