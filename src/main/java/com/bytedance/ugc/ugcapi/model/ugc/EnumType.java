/*
 * Collects integer codes used across the UGC models as interface constants, grouped by topic:
 * delete and publish status, image formats, thread moderation actions, relations, gender, page and
 * tab kinds, verification, block and follow flags, login state and roles. Many groups reuse the
 * same small numbers, so a value has meaning only within its group; for example, Unknown and
 * Deleted are both 0, and Joke and HotToday are both 3.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

/**
 * define some constant enum
 */
public interface EnumType {
	
	// command status for server:
	//    0: 表示已删除
	//    1: 表示未删除
	int Unknown = 0;
	int Deleted = 0;
	int NotDeleted = 1;

	// 有更多内容
	int FalseMore = 0;
	int TrueMore = 1;
	
	// 发布状态
	int STATUS_DELETED = 0;
	int STATUS_PUBLIC = 1;
	int STATUS_PRIVATE = 2;
	int STATUS_PENGDING = 4;

	// new verify icons
	int DefaultImage = 0;
	int Jpeg = 1;
	int Gif = 2;
	int Bmp = 3;
	int Png = 4;

	int NOT_RATE = 0;
	int RATE = 1;

	/**
	 * Set and cancel actions come in pairs, with each cancel one above its set: star 9 and 10, top
	 * 11 and 12, rate 13 and 14.
	 */
	int ThreadCancelRate = 14;
	int ThreadCancelTop = 12;
	int ThreadCancelStar = 10;
	int ThreadSetRate = 13;
	int ThreadSetTop = 11;
	int ThreadSetStar = 9;
	int ThreadSetPass = 5;
	int ThreadSetDelete = 6;
	int ThreadSetOnly = 7;

	int Stranger = 0;
	int Friend = 1;
	int FriendCell = 2;

	int NotDig = 0;
	int Dig = 1;

	int Male = 1;
	int Female = 2;
	int Other = 9;

	int ViedoArticle = 2;
	int ArticleTab = 1;
	int Joke = 3;
	int HotToday = 3;
	int MomoTab = 2;
	int NormalArticle = 1;
	int Article = 4;

	int Dongtai = 1;
	int ArticleDongtai = 200;
	int ForwardDongtai = 202;
	int OnlyDongtai = 201;
	int ForumDongtai = 300;

	int Verify = 1;
	int NotVerify = 0;
	int AMATEUR = 3;
	int SPECIALIST = 4;
	int SENIOR_SPECIALIST = 5;

	int Homepage = 1;
	int Fanspage = 3;
	int Likepage = 2;

	int NotBlocking = 0;
	int Blocking = 1;

	int NotBlocked = 0;
	int Blocked = 1;

	int Unfollowed = 0;
	int Followed = 1;

	int Unfollowing = 0;
	int Following = 1;

	//Current need params Flag
	int NotNeedCommonParam = 0;
	int NeedCommonParam = 1;

	int NotLogin = 0;
	int Login = 1;

	// 加V的类型
	int Red = 1;
	int Yellow = 2;
	int Blue = 3;

	//代表用户是榜主
	int IS_STAR = 1;
	//代表用户是置顶
	int IS_TOP = 2;

	//版主
	int MODERATOR = 1;
	int VICE_MODERATOR = 2;
}
