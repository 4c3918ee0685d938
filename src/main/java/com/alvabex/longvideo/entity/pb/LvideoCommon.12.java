package com.alvabex.longvideo.entity.pb;

// Nested interfaces that group integer constants for album type, release status, image,
// media platform, VIP, attribute, sequence, interaction, playback and display values.
public interface LvideoCommon {

    /**
     * AlbumType values are single codes, not bits. They are listed out of numeric order (Anime is
     * 3) and skip 8 to 12, so choose a new value by checking every entry, not just the last one.
     */
    interface AlbumType {
        public static final int AlbumTypeUndefined      = 0;    ///< undefined
        public static final int Movie                   = 1;    ///< 电影
        public static final int TV                      = 2;    ///< 电视剧
        public static final int VarietyShow             = 4;    ///< 综艺
        public static final int Documentary             = 5;    ///< 纪录片
        public static final int ShortFilm               = 6;    ///< 短片
        public static final int MicroFilm               = 7;    ///< 微电影
        public static final int Anime                   = 3;    ///< 动漫
        public static final int Child                   = 13;   ///< 少儿
        public static final int Game                    = 14;   ///< 游戏
        public static final int News                    = 15;   ///< 新闻
        public static final int Sport                   = 16;   ///< 体育
        public static final int Music                   = 17;   ///< 音乐
    }
    
    interface ReleaseStatus {
        public static final int NoRelease               = 0;    ///< 未定档
        public static final int Updating                = 1;    ///< 更新中
        public static final int Finished                = 2;    ///< 已完结
    }
    
    
    interface ImageStyle {
        public static final int ImageStyleUndefined     = 0;    ///< 未定义
        public static final int ImageStyleHorizontal    = 1;    ///< 横图
        public static final int ImageStyleVertical      = 2;    ///< 竖图
        public static final int ImageStyleLandscape     = 3;    ///< 横屏图片
        public static final int ImageStylePortrait      = 4;    ///< 竖屏图片
        public static final int ImageStyleSquare        = 5;    ///< 1:1图片
    }
    
    interface ImageType {
        public static final int ImageTypeUndefined      = 0;    ///< 未定义
        public static final int ImageTypeImage          = 1;    ///< 图片
        public static final int ImageTypeLottie         = 2;    ///< Lottie 动图
    }
    
    /**
     * Platform codes are sparse fixed numbers, so they cannot serve as array indices or be
     * iterated as a range.
     */
    interface MediaPlatform {
        public static final int MediaPlatformUndefined  = 0;    ///< 未定义
        public static final int Youku                   = 60;   ///< 优酷
        public static final int TencentVideo            = 64;   ///< 腾讯视频
        public static final int Iqiyi                   = 77;   ///< 爱奇艺
        public static final int Xigua                   = 117;  ///< 西瓜视频
    }
    
    /**
     * VipPlayMode holds exactly one value, not a mask, so its values must not be OR-ed together.
     */
    interface VipPlayMode {
        public static final int Default                 = 0;    ///< 默认
        public static final int Full                    = 1;    ///< 完整播放
        public static final int Forbidden               = 2;    ///< 禁止播放
        public static final int Preview                 = 3;    ///< 试看
    }
    
    /**
     * Each Attribute is a single-bit mask, and several can be OR-ed into one int. Test them with
     * (attrs & AttributeVip) != 0, not with equality. For example, a paid, VIP, exclusive item is
     * 0x1 | 0x4 | 0x8 = 0xD. AttributeUndefined (0) means no bit is set and cannot be tested as a
     * mask.
     */
    interface Attribute {
        public static final int AttributeUndefined      = 0;    ///< UNDEFINED
        public static final int AttributePay            = 0x1;  ///< 付费节目（付费内容）
        public static final int AttributeUseTicket      = 0x2;  ///< 观影券
        public static final int AttributeVip            = 0x4;  ///< VIP内容
        public static final int AttributeExclusive      = 0x8;  ///< 独家
        public static final int AttributePremiere       = 0x10;  ///< 首映
        public static final int AttributeDolby          = 0x20;  ///< 杜比
        public static final int Attribute1080P          = 0x40;  ///< 1080P
        public static final int AttributeOrigin         = 0x80;  ///< 原创
        public static final int AttributeTrailer        = 0x100;  ///< 预告片花
        public static final int AttributeSubject        = 0x200;  ///< 专题
        public static final int AttributeTracking       = 0x400;  ///< Tracking
        public static final int AttributeHot            = 0x800;  ///< 热播
        public static final int AttrSpecial             = 0x1000;  ///< 特殊
    }
    
    interface SeqType {
        public static final int SeqTypeUndefined        = 0;    ///< 未定义
        public static final int SeqTypeEpisode          = 1;    ///< 分集
        public static final int SeqTypePeriod           = 2;    ///< 分期
    }
    
    /**
     * Every control is a distinct bit. The grouping below does not follow numeric order, so Share
     * is 0x10 while Danmaku is 0x8. A new flag needs a bit no entry here uses, such as 0x400.
     */
    interface InteractionControl {
        public static final int InteractionControlUndefined          = 0x0;    ///< 未定义
        //评论、缓存、收藏、分享
        public static final int InteractionControlComment            = 0x1;    ///< 评论
        public static final int InteractionControlCache              = 0x2;    ///< 缓存
        public static final int InteractionControlFavorite           = 0x4;    ///< 收藏
        public static final int InteractionControlShare              = 0x10;   ///< 分享
        
        //弹幕
        public static final int InteractionControlDanmaku            = 0x8;    ///< 弹幕
        public static final int InteractionControlDanmakuSwitchOff   = 0x200;  ///< 弹幕开关关闭
        
        public static final int InteractionControlPlay               = 0x20;  ///< 播放
        public static final int InteractionControlAirplay            = 0x40; ///< 隔空播放
        public static final int InteractionControlJumpOpeningEnding  = 0x80; ///< 跳过片头片尾
        public static final int InteractionControlListAutoPlay       = 0x100; ///< 列表自动播放

    }
    
    /**
     * Reasons are bits, so more than one can be set at once. A value of 0 means no reason applies.
     */
    interface PlayForbiddenReason {
        public static final int PlayForbiddenReasonUndefined        = 0;            ///< UNDEFINED
        public static final int PlayForbiddenReasonArea             = 0x1;          ///<区域限制
        public static final int PlayForbiddenReasonVersionUpdate    = 0x2;          ///< 版本升级
        public static final int PlayForbiddenReasonMultiDevice      = 0x4;          ///< 多设备播放
        public static final int PlayForbiddenReasonStreamLimit      = 0x8;          ///< 流量限制
        public static final int PlayForbiddenReasonBackup           = 0x200;        ///< 播放备份
    }
    
    interface DisplayFlag {
        public static final int DisplayFlagUndefined = 0x0;
        public static final int DisplayFlagQuestion = 0x1;
        public static final int DisplayFlagFocus = 0x2;
        public static final int DisplayFlagEdit = 0x4;
        public static final int DisplayFlagFootage = 0x8;
        /**
         * 0x1 << 25 is 0x2000000 (33554432). Bits 0x10 through 0x1000000 are unused in this set.
         */
        public static final int DisplayFlagAdEnable = 0x1 << 25 ;

    }


    /**
     * Favorite and Like are independent bits, so 0x3 means both are set.
     */
    interface InteractionStatus {
        public static final int InteractionStatusUndefined = 0;
        public static final int InteractionStatusFavorite = 0x1;
        public static final int InteractionStatusLike = 0x2;
    }


}
