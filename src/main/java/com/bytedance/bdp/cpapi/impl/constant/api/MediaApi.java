/*
 * Groups media API names by area in nested static classes for video, mixed media, image,
 * background audio, audio and recorder, with two source-type words at the top level. Every value
 * is a string literal, so Java inlines it into any class that reads it, and a changed value takes
 * effect there only after that class is recompiled.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class MediaApi {
    /**
     * These two are lowercase source-type words rather than API names, and they sit at the top
     * level instead of under one media kind.
     */
    public static final String SOURCE_TYPE_CAMERA = "camera";
    public static final String SOURCE_TYPE_ALBUM = "album";

    public static class Video {
        public static final String API_CHOOSE_VIDEO = "chooseVideo";
        public static final String API_SAVE_VIDEO_TO_PHOTOS_ALBUM = "saveVideoToPhotosAlbum";
        public static final String API_CREATE_PRELOAD_VIDEO_TASK = "createPreloadVideoTask";
        public static final String API_OPERATE_PRELOAD_VIDEO_TASK = "operatePreloadVideoTask";
        /**
         * Preload video tasks follow a create, operate and on-change trio of names, the same shape
         * the audio names and the network tasks in NetApi use.
         */
        public static final String API_ON_PRELOAD_VIDEO_TASK_CHANGE = "onPreloadVideoTaskChange";
    }

    public static class Media {
        public static final String API_CHOOSE_MEDIA = "chooseMedia";
    }

    public static class Image {
        public static final String API_GET_IMAGE_INFO = "getImageInfo";
        public static final String API_CHOOSE_IMAGE = "chooseImage";
        public static final String API_PREVIEW_IMAGE = "previewImage";
        public static final String API_SAVE_IMAGE_TO_PHOTOS_ALBUM = "saveImageToPhotosAlbum";
        public static final String API_COMPRESS_IMAGE = "compressImage";
        public static final String API_PREFETCH_IMAGES = "prefetchImages";
        public static final String API_BASE64_TO_TEMP_FILE_PATH = "base64ToTempFilePath";
        /**
         * The Sync-suffixed value is a separate string from the one above it, so code matching one
         * name will not match the other.
         */
        public static final String API_BASE64_TO_TEMP_FILE_PATH_SYNC = "base64ToTempFilePathSync";
    }

    public static class BackgroundAudio {
        public static final String API_SET_BG_AUDIO_STATE = "setBgAudioState";
        public static final String API_GET_BG_AUDIO_STATE = "getBgAudioState";
        public static final String API_OPERATE_BG_AUDIO = "operateBgAudio";
        public static final String API_ON_BG_AUDIO_STATE_CHANGE = "onBgAudioStateChange";
        /**
         * Unlike the other background-audio values, this one spells out backgroundAudio instead of
         * the short Bg form.
         */
        public static final String API_GET_BACKGROUND_AUDIO_CONTEXT = "getBackgroundAudioContext";
    }

    public static class Audio {
        public static final String API_SET_AUDIO_STATE = "setAudioState";
        public static final String API_GET_AUDIO_STATE = "getAudioState";
        public static final String API_GET_AUDIO_STATE_SYNC = "getAudioStateSync";
        public static final String API_OPERATE_AUDIO = "operateAudio";
        public static final String API_ON_AUDIO_STATE_CHANGE = "onAudioStateChange";
        public static final String API_CREATE_AUDIO_INSTANCE = "createAudioInstance";
        public static final String API_DESTROY_AUDIO_INSTANCE = "destroyAudioInstance";
    }

    public static class Recorder {
        public static final String API_OPERATE_RECORDER = "operateRecorder";
        public static final String API_ON_RECORDER_STATE_CHANGE = "onRecorderStateChange";
    }
}
