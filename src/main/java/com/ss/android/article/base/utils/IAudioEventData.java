/*
 * Describes the data that audio playback events read from a content item. This covers where the
 * audio sits, recommendation tokens, group, item and album ids, category, parent source and
 * impression ids, composition, and log_pb.
 */
package com.ss.android.article.base.utils;

/**
 * 音频播放数据接口
 */

public interface IAudioEventData {

    /**
     * The two values that getAudioPosition is documented to return: 0 for the feed and 1 for the
     * detail page.
     */
    public static final int AUDIO_POSITION_FEED = 0;
    public static final int AUDIO_POSITION_DETAIL = 1;

    /**
     * 音频所在位置，见 AUDIO_POSITION_FEED / AUDIO_POSITION_DETAIL
     */
    int getAudioPosition();

    /**
     * 推荐token
     */
    String getToken();

    /**
     * 推荐token_ts
     */
    String getTokenTs();

    /**
     * 专辑id
     */
    String getAlbumId();

    /**
     * 当前内容groupId
     */
    long getAudioGroupId();

    /**
     * 当前内容itemId
     */
    long getAudioItemId();

    /**
     * 音频频道/资讯所属频道
     */
    String getCategory();

    /**
     * 上级来源
     */
    String getParentEnterFrom();

    /**
     * 上级gid
     */
    String getParentGid();

    /**
     * 音频的composition
     */
    int getAudioComposition();

    /**
     * 音频的enter_from
     */
    String getAudioEnterFrom();

    /**
     * 音频的log_pb
     */
    String getAudioLogPbString();

    /**
     * 资讯标题
     */
    String getTitle();

    /**
     * 是否为社区内容
     */
    boolean isCommunity();

    /**
     * 上级impr_id
     */
    String getParentImprId();

    /**
     * 当前item来源
     */
    int getGroupSource();
}
