/*
 * Groups the scene enums under one main-scene string each. Every enum implements IUserScene by
 * returning one of the private constants as mainScene and the constant's own name as subScene, so
 * a scene reads like "Detail.Article". The main-scene strings are private, so callers reach them
 * only through enum values. Renaming an enum constant changes the string that gets reported.
 */
package com.tt.android.qualitystat.constants

object UserScene {
    /**
     * 主场景
     */
    private const val MainScene_Boot = "Boot"
    /**
     * There are twelve main scenes, and each is returned as mainScene by exactly one enum below
     * that bears the same name.
     */
    private const val MainScene_MainChannel = "MainChannel"
    private const val MainScene_ShortVideoChannel = "ShortVideoChannel"
    private const val MainScene_Picture = "Picture"
    private const val MainScene_XiguaChannel = "XiguaChannel"
    private const val MainScene_Detail = "Detail"
    private const val MainScene_Reaction = "Reaction"
    private const val MainScene_Search = "Search"
    private const val MainScene_User = "User"
    private const val MainScene_Account = "Account"
    private const val MainScene_Recharge = "Recharge"
    private const val MainScene_Publish = "Publish"

    /**
     * 启动
     */
    enum class Boot : IUserScene {
        /**
         * This is the only sub scene here, so this enum yields just "Boot.ColdStart".
         */
        ColdStart;

        override val mainScene: String
            get() = MainScene_Boot
        override val subScene: String
            get() = name
    }

    /**
     * 首页主频道
     */
    enum class MainChannel : IUserScene {
        /**
         * Feed, Interest and Other recur in ShortVideoChannel and XiguaChannel. The main-scene
         * prefix keeps the full strings apart, e.g. "MainChannel.Feed" versus "XiguaChannel.Feed".
         */
        Feed, Interest, Local, Wenda, Sports, Other;

        override val mainScene: String
            get() = MainScene_MainChannel
        override val subScene: String
            get() = name
    }

    /**
     * 首页小视频频道
     */
    enum class ShortVideoChannel : IUserScene {
        Feed, Interest, Other;

        override val mainScene: String
            get() = MainScene_ShortVideoChannel
        override val subScene: String
            get() = name
    }

    /**
     * 首页西瓜频道
     */
    enum class XiguaChannel : IUserScene {
        Feed, Interest, Other;

        override val mainScene: String
            get() = MainScene_XiguaChannel
        override val subScene: String
            get() = name
    }


    enum class Picture : IUserScene {
        /**
         * Its single value yields the scene "Picture.Load".
         */
        Load;

        override val mainScene: String
            get() = MainScene_Picture
        override val subScene: String
            get() = name
    }


    /**
     * 详情页
     */
    enum class Detail : IUserScene {
        /**
         * Several names here also appear in other enums (ShortVideo, Comment, Other). The Detail
         * prefix keeps "Detail.Comment" distinct from "Publish.Comment".
         */
        AD, Article, Learning, Audio, WendaList, Wenda,
        Video, ShortVideo, SearchResult, Comment,
        UGCList, UGC, Thumb, UserProfile, Browser, Other;

        override val mainScene: String
            get() = MainScene_Detail
        override val subScene: String
            get() = name
    }

    /**
     * 用户反应
     * 子场景 = 点赞，收藏，关注
     */
    enum class Reaction : IUserScene {
        Digg, Repin, Follow;

        override val mainScene: String
            get() = MainScene_Reaction
        override val subScene: String
            get() = name
    }

    /**
     * Search
     */
    enum class Search : IUserScene {
        /**
         * These produce the scenes "Search.MiddlePage" and "Search.ResultPage".
         */
        MiddlePage, ResultPage;

        override val mainScene: String
            get() = MainScene_Search
        override val subScene: String
            get() = name
    }

    enum class User : IUserScene {
        /**
         * All is an ordinary constant giving "User.All"; nothing here combines it with ShortVideo.
         */
        ShortVideo, All;

        override val mainScene: String
            get() = MainScene_User
        override val subScene: String
            get() = name
    }

    /**
     * Account
     * 子场景 =  注册，登录，登出
     */
    enum class Account : IUserScene {
        Register, Login, Logout;

        override val mainScene: String
            get() = MainScene_Account
        override val subScene: String
            get() = name
    }


    enum class Recharge : IUserScene {
        /**
         * subScene is the exact constant name, so the scene keeps its casing as
         * "Recharge.PaidLearnBuy".
         */
        PaidLearnBuy, PaidLearnMember, Praise, Sponsor;

        override val mainScene: String
            get() = MainScene_Recharge
        override val subScene: String
            get() = name
    }


    enum class Publish : IUserScene {
        /**
         * ShortVideo also appears in User and Detail, and here the prefix gives
         * "Publish.ShortVideo".
         */
        Post, ShortVideo, Video, Question, Comment;

        override val mainScene: String
            get() = MainScene_Publish
        override val subScene: String
            get() = name
    }


}
