/*
 * Holds the fixed string names for an RTC room feature: two room-context call names, seven room
 * event names, thirteen operation types, and the allowed values for stream type, camera and audio
 * playback route. Every member is a public static final String constant, and the class has no
 * behaviour or state of its own.
 */
package com.tt.miniapp.rtc;

public class RtcApi {
   
   // =============================================================
   // api
   // =============================================================
   public static final String API_CREATE_RTC_ROOM_CONTEXT = "createRtcRoomContext";
   public static final String API_OPERATE_RTC_ROOM_CONTEXT = "operateRtcRoomContext";

   /**
    * Every event value starts with "on". All but the token-expiry one also contain "Rtc".
    */
   public static final String API_ON_RTC_CHAT_MEMBERS_CHANGED = "onRtcChatMembersChanged";
   public static final String API_ON_RTC_CHAT_SPEAKERS_CHANGED = "onRtcChatSpeakersChanged";
   public static final String API_ON_RTC_CHAT_INTERRUPTED = "onRtcChatInterrupted";
   public static final String API_ON_RTC_STATE_CHANGED = "onRtcStateChanged";
   /**
    * The value is "onRoomTokenWillExpire". It drops the "Rtc" part that the constant name and the
    * other event values carry, so any comparison against it has to use the string exactly as
    * written.
    */
   public static final String API_ON_RTC_ROOM_TOKEN_WILL_EXPIRE = "onRoomTokenWillExpire";
   public static final String API_ON_RTC_PUBLISH_SCREEN_MEMBERS_CHANGED = "onRtcPublishScreenMembersChanged";
   public static final String API_ON_RTC_VIDEO_MEMBERS_CHANGED = "onRtcVideoMembersChanged";

   // =============================================================
   // 操作类型
   // =============================================================
   public static final String OPERATION_TYPE_JOIN_ROOM                         = "joinRtcRoom";
   /**
    * Each operation value is its constant name written in camel case. The join and exit values are
    * the exceptions: they add "Rtc" after the verb, so JOIN_ROOM maps to "joinRtcRoom".
    */
   public static final String OPERATION_TYPE_EXIT_ROOM                         = "exitRtcRoom";
   public static final String OPERATION_TYPE_CHANGE_USER_VISIBILITY            = "changeUserVisibility";
   public static final String OPERATION_TYPE_CHANGE_AUDIO_CAPTURE              = "changeAudioCapture";
   public static final String OPERATION_TYPE_CHANGE_STREAM_PUBLISH_STATE       = "changeStreamPublishState";
   public static final String OPERATION_TYPE_CHANGE_STREAM_SUBSCRIBE_STATE     = "changeStreamSubscribeState";
   public static final String OPERATION_TYPE_CHANGE_VIDEO_CAPTURE              = "changeVideoCapture";
   public static final String OPERATION_TYPE_SWITCH_CAMERA                     = "switchCamera";
   public static final String OPERATION_TYPE_CHANGE_SCREEN_PUBLISH_STATE       = "changeScreenPublishState";
   public static final String OPERATION_TYPE_CHANGE_SCREEN_SUBSCRIBE_STATE     = "changeScreenSubscribeState";
   public static final String OPERATION_TYPE_SET_VIDEO_ENCODER_CONFIG          = "setVideoEncoderConfig";
   public static final String OPERATION_TYPE_SET_AUDIO_PLAYBACK_DEVICE         = "setAudioPlaybackDevice";
   public static final String OPERATION_TYPE_UPDATE_TOKEN                      = "updateToken";

   // =============================================================
   // 流类型：只推送音频、只推送视频、推送音频和视频
   // =============================================================
   public static final String STREAM_TYPE_AUDIO_ONLY = "audio";
   /**
    * Stream type values are short lower-case words rather than the constant names. For example,
    * the audio-only type is "audio", not "audio_only".
    */
   public static final String STREAM_TYPE_VIDEO_ONLY = "video";
   public static final String STREAM_TYPE_BOTH = "both";

   // =============================================================
   // 摄像头的类型：前置、后置
   // =============================================================
   public static final String CAMERA_TYPE_FRONT = "front";
   /**
    * The camera values are the plain words "front" and "back".
    */
   public static final String CAMERA_TYPE_BACK = "back";

   // =============================================================
   // 声音播放设备类型：扬声器、听筒
   // =============================================================
   public static final String AUDIO_ROUTE_SPEAKERPHONE = "speakerphone";
   /**
    * Both route values match the ending of their constant name in lower case, for example
    * "speakerphone".
    */
   public static final String AUDIO_ROUTE_EARPIECE = "earpiece";

}
