/*
 * Collects integer constant tables as nested interfaces: feed cell types, server status codes,
 * video styles and types, business and category types, and stream providers. Every field is an
 * implicitly public static final compile-time constant, so callers get the number inlined.
 * Changing a value therefore means rebuilding every user, and the new value must still match
 * whatever sends it. Within each table no two constants share a value. CellType and StatusCode are
 * not listed in numeric order.
 */
package com.alvabex.longvideo.entity.pb;

/**
 * Inside this package the simple name Enum resolves to this interface instead of java.lang.Enum. A
 * type in the same package wins over the implicit java.lang import, so code here that means the
 * built-in type must write java.lang.Enum.
 */
public interface Enum {

    /**
     * A nested interface is implicitly public and static, so this one is reachable as
     * Enum.CellType even without the modifier the other tables carry. Java does not reject two
     * constants with the same value, so check the whole list for clashes before adding one.
     */
    interface CellType {

        /**
         * The values have gaps, such as 4 to 6 and 8, and are scattered through the list. A number
         * larger than the last line is not necessarily unused.
         */
        int GROUP = 0x0;
        int AD = 0x1;
        int RECOMMEND_USER = 0x2;
        int ESSAY = 0x3;
        int LOGIN_GUIDE = 0xb;
        int RECOMMEND_USER_NEW = 0xc;
        int PGC = 0xd;
        int SHENMA_LINK = 0xe;
        int CHANNEL = 0x12;
        int USER = 0x13;
        /**
         * Listed before VIDEO even though 0x12e (302) is greater than 0x12d (301).
         */
        int VIDEO_RECOMMEND_USER = 0x12e;
        int VIDEO = 0x12d;
        int VIDEO_GROUP = 0x12f;
        int XIGUA_LIVE = 0x130;
        int XIGUA_LIVE_CARD_HORIZONTAL = 0x131;
        int XIGUA_LIVE_RECOMMEND_USER = 0x132;
        int VIDEO_SERIES = 0x134;
        int COMMENT = 0x29;
        int SERIAL_BOOKS = 0x2a;
        int HOTSOON_LIVE = 0x23;
        int WENDA = 0x24;
        int STOCK_CHANGE = 0x22;
        int LIVE_ENTRANCE = 0x21;
        int CONCERN_TALK = 0x20;
        int BASE_CARD_ITEM = 0x1f;
        int MEITUAN_LBS_AD = 0x1e;
        int CARD_GROUP = 0x11;
        /**
         * 0x133 (307) falls in the run from 0x12d to 0x134 (301 to 308) but is listed apart from
         * it.
         */
        int LONG_VIDEO = 0x133;
        int ESSAY_AD = 0x37;
        int HERO_CARD = 0x47;
        int UGC_VIDEO_AD = 0x45;
        int MATCH = 0x28;
        int INTEREST = 0x27;
        int SERIAL = 0x25;
        int FLEXIBLE = 0x26;
        int CARD_HORIZONTAL = 0x30;
        int AWEME = 0x31;
        int HOTSOON_VIDEO = 0x2f;
        int HOTSOON_BANNER = 0x2e;
        int RN_WIDGET = 0x35;
        int RECOMMEND_USER_FRIEND_FOLLOW = 0x36;
        int SKIN = 0x34;
        int RECOMMEND_USER_V5 = 0x33;
        int RECOMMEND_USER_V4 = 0x32;
        int RECOMMEND_USER_U11 = 0x2d;
        int INSERT_FIRST_PAGE = 0x2c;
        int WENDA_INVITE = 0x2b;
        /**
         * This group covers 0xc9 to 0xcc (201 to 204) and is written in descending order.
         */
        int WENDA_RANK = 0xcc;
        int WENDA_FEED_QUESTION = 0xcb;
        int WENDA_FEED_ANSWER = 0xca;
        int WENDA_WIDGET = 0xc9;
        int FORUM = 0x17;
        int WAP = 0x19;
        int TALK = 0x18;
        int GAME = 0x1b;
        int SEARCH_ERROR_CORRECTION_WORD_WAP = 0x1c;
        int SEARCH_ENTITY_WORD_WAP = 0x1d;
        int CALL_ACITON = 0x10;
        int APP_DOWNLOAD_AD = 0xa;
        int TAOBAO_SDK = 0x9;
        int SLIDE_APP_AD = 0x7;
    }

    /**
     * After Success 0 and Error 1 comes an unbroken run from 10001 to 10124 in order, followed by
     * single codes in the 20000 to 100005 range, listed unsorted.
     */
    public interface StatusCode {
        /**
         * An int field that was never set is also 0 and so reads as Success; a missing status
         * cannot be told apart from a successful one by value alone.
         */
        int Success = 0;
        int Error = 1;

        int NoOnlineRoom = 10001;
        int SwitchOff = 10002;
        int EmptyContent = 10003;
        int GiftNotMatch = 10004;
        int NotLogin = 10005;
        int InvalidChannel = 10006;
        int TextTooLong = 10007;
        int ParamError = 10008;
        int CoverError = 10009;
        int EtcdError = 10010;
        int UserBan = 10011;
        int DirtError = 10012;
        int CreateRoomError = 10013;
        int CoverReviewError = 10014;
        int NotPGC = 10015;
        int PublishPgcArticleError = 10016;
        int UpdateRoomExtraError = 10017;
        int GetUserPackerError = 10018;
        int GetLiveCounterError = 10019;
        int EnterRoomError = 10020;
        int GetRoomInfoError = 10021;
        int GetAnchorInfoError = 10022;
        int GetRoomAuthError = 10023;
        int BindError = 10024;
        int ConsumeError = 10025;
        int DiggError = 10026;
        int GetDiamondError = 10027;
        int ChargeError = 10028;
        int WithdrawAmountError = 10029;
        int GetScoreError = 10030;
        int NotEnoughMoney = 10031;
        int GetMediaAccountError = 10032;
        int InvalidCard = 10033;
        int WithdrawError = 10034;
        int GetRankError = 10035;
        int GetDiamondListError = 10036;
        int GetGiftListError = 10037;
        int GetMsgError = 10038;
        int GetOnlineRoomsError = 10039;
        int GetUserPayHistoryError = 10040;
        int GetSilenceUserListError = 10041;
        int GetRoomUsersError = 10042;
        int GetUserOnlineRoomError = 10043;
        int GetWithdrawHistoryError = 10044;
        int KickUserError = 10045;
        int LeaveRoomError = 10046;
        int GetPayOrderError = 10047;
        int GetRoomStatError = 10048;
        int GetGiftInfoError = 10049;
        int SendGiftError = 10050;
        int SilenceError = 10051;
        int UnbindError = 10052;
        int UpdateRoomStatusError = 10053;
        int ChatError = 10054;
        int VerifyIAPReceiptError = 10055;
        int GetOpenIDError = 10056;
        int GetWithdrawAccountError = 10057;
        int NotEnoughDiamond = 10058;
        int MultiGetUserCurRoomError = 10059;
        int NotInTheCurrentRoomError = 10060;
        int DiamondTypeError = 10061;
        int LoginError = 10062;
        int LogoutError = 10063;
        int UserAuthError = 10064;
        int GetUserInfoError = 10065;
        int MGetRoomLuckyMoneyListError = 10066;
        int GetRushedListError = 10067;
        int SendLuckyMoneyError = 10068;
        int RushLuckyMoneyError = 10069;
        int GetLuckyMoneyMetaListError = 10070;
        int GetLuckyMoneyGiftError = 10071;
        int MultiGetStreamInfoError = 10072;
        int GetUserRankError = 10073;
        int GetChannelListError = 10074;
        int GetHomeError = 10075;
        int CoverScaleError = 10076;
        int AppVersionTooOld = 10077;
        int AppIDNotMatch = 10078;
        int LocationLimitError = 10079;
        int CheckExistError = 10080;
        int GetCategoryError = 10081;
        int GetUserPrivilegeError = 10082;
        int UserIsBlocked = 10083;
        int UserIsMuted = 10084;
        int OverMaxAdminCount = 10085;
        int OverMaxMuteCount = 10086;
        int OverMaxBlockCount = 10087;
        int OperateNotPermit = 10088;
        int GetAdminListError = 10089;
        int GetMuteListError = 10090;
        int GetBlockListError = 10091;
        int MuteError = 10092;
        int BlockError = 10093;
        int SetAdminError = 10094;
        int UserIsAdmin = 10095;
        int GetWatchTasksError = 10096;
        //观看任务领奖错误
        int ReceiveWatchAwardError = 10097;
        int SendFreeGiftError = 10098;
        int UnionAnchorWithdrawError = 10099;
        int TextTooShort = 10100;
        int NotAuthentication = 10101;
        int CoverSizeError = 10102;
        int ReportError = 10103;
        int TitleCheckError = 10104;
        int LiveIDError = 10105;
        int RealNameNotMatch = 10106;
        int GetRedDotError = 10107;
        int UploadImageError = 10108;
        int UploadImageSizeError = 10109;
        int UploadImageScaleError = 10110;
        int UploadImageReviewError = 10111;
        int ZhimaVerifyError = 10112;
        int ZhimaVerifying = 10113;
        int GetAnchorTestInfoError = 10114;
        int CompleteAnchorTestError = 10115;
        int GetAnchorWatermelonsError = 10116;
        int GetLotteryConfigError = 10117;
        int CreateLotteryError = 10118;
        int CheckUserLotteryRightError = 10119;
        int GetLotteryConditionError = 10120;
        int GetLotteryHistoryError = 10121;
        int GetLotteryInfoError = 10122;
        int SharkError = 10123;
        int GetLotteryCandidateError = 10124;
        /**
         * Sits apart from the 10xxx run, in the 50000s together with Silence 50001 further down.
         */
        int ChatTooFast = 50005;

        /**
         * The six-digit codes 100001 to 100005 are listed with 100004 first.
         */
        int AnchorSignRegisterError = 100004;
        int HTTPReqBuildError = 100001;
        int HTTPRequestError = 100002;
        int HTTPRespParseError = 100003;
        int IdentityUploadError = 100005;

        /**
         * The remaining codes group by their leading digits: 20001 to 20004, 30003, 30005, 30014,
         * 31009, 40001, 42002 and 50001. Search the whole interface before picking a new one.
         */
        int PayTimeLimit = 42002;
        int Silence = 50001;
        int RoomHasFininshed = 30003;
        int UserBanDanmaku = 31009;
        int UserHasBeenKickOut = 30014;
        int VideoBannedError = 20001;
        int VideoUnavailableError = 20002;
        int SensitiveWordError = 20003;
        int UserIsLiving = 30005;
        int LoginExpireError = 20004;
        int HotsoonNotEnoughDiamond = 40001;
    }

    /**
     * Each VideoStyleN equals N; 3 to 7 and 9 are not defined.
     */
    public interface VideoStyle {
        int VideoStyle0 = 0;
        int VideoStyle1 = 1;
        int VideoStyle2 = 2;
        int VideoStyle8 = 8;
        int VideoStyle10 = 10;
        int VideoStyle11 = 11;
        int VideoStyle12 = 12;
    }

    /**
     * Normal is 0, which is also the default of an unset int field.
     */
    public interface VideoType {
        int Normal = 0;
        int Live = 1;
        int Panorama = 2;
    }

    /**
     * Runs without gaps from 0 to 14, and Unknow, spelled as it stands, is 0, so an unset field
     * reads as Unknow.
     */
    public interface VideoBusinessType {
        int Unknow = 0;
        int VideoNormal = 1;
        int PicADApp = 2;
        int PicADWeb = 3;
        int PicADPhone = 4;
        int PicADForm = 5;
        int PicADCounsel = 6;
        int VideoADApp = 7;
        int VideoADWeb = 8;
        int VideoADPhone = 9;
        int VideoADForm = 10;
        int VideoADCounsel = 11;
        int WebCell = 12;
        int ADNormal = 13;
        int VideoLive = 14;
    }


    /**
     * The values fall in three blocks, 0 to 2, 100 to 101, and 200.
     */
    public interface VideoCategoryType {
        int DEFAULT = 0;
        int HOTSOON = 1;
        int LVIDEO = 2;
        int TV_OP_CATEGORY = 100;
        int TV_OP_H5 = 101;
        int KIDS_OP_CATERGORY = 200;
    }

    /**
     * Two providers are 0 and 1, and RAMDOM, spelled as it stands, sits far from them.
     */
    public interface StreamProviderEnum {
        int KSYUN = 0;
        int WANGSU = 1;
        /**
         * 0xff is 255.
         */
        int RAMDOM = 0xff;
    }
}
