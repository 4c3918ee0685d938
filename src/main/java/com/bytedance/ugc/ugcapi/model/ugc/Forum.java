/*
 * Mutable topic-circle model that can be passed as a Parcelable and also serialized. The Parcel
 * constructor reads fields in the same order writeToParcel writes them. subDescription,
 * contentRichSpan, presenter and status are not in the parcel, so they come back as defaults. The
 * getters supply the share title, content and URL, and isTikTokEvent tests one bit of
 * mFormTypeFlags.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.article.common.model.ugc.user.TTUser;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Forum implements Parcelable, Serializable {
	public long    mId;                  // 话题圈
	public String  mName;                // 话题圈名称
	public String  mDesc;                // 话题圈描述
	public String  mBannerUrl;           // 背景图地址
	public String  mAvatarUrl;           // 用户头像
	public String  mIntrodutionUrl;      // 介绍链接
	public long    mFollowCount;         // 关注数
	public long    mPostCount;           // 文帖数
	public boolean isFollowed;           // 是否关注
	public String  mShareUrl;            // 分享地址
	public int     mShowEtStatus;        // 用于个人头像页面的显示状态
	public long    mArticleCount;        // 微头条或者文章数量
	public String  mSchema;              // schema
	public long    mReadCount;	         // 浏览数
	public int     mFormTypeFlags;       // 话题类型特殊标记

	public String  subDescription;//描述
	public int     isFollowing;//0:未关注  1：已关注
	public String  contentRichSpan;
	public int     forumPack;
	public String  decorate;
	public TTUser presenter;
	public int     status;
	/**
	 * 话题状态
	 */
	public static final int STATUS_NOT_FOUND = 0;
	public static final int STATUS_NORMAL = 1;
	public static final int STATUS_AUDIT_PROCESSING = 2;

	public Forum() {
	}

	protected Forum(Parcel in) {
		mId                  = in.readLong();
		mName                = in.readString();
		mDesc                = in.readString();
		mBannerUrl           = in.readString();
		mAvatarUrl           = in.readString();
		mIntrodutionUrl      = in.readString();
		mFollowCount         = in.readLong();
		mPostCount           = in.readLong();
		// The boolean travels as a byte, written as 1 or 0, and any nonzero byte reads back as
		// true.
		isFollowed           = (in.readByte() != 0);
		mShareUrl            = in.readString();
		mShowEtStatus        = in.readInt();
		mArticleCount        = in.readLong();
		mSchema              = in.readString();
		mReadCount			 = in.readLong();
		mFormTypeFlags		 = in.readInt();
		// These three fields follow mFormTypeFlags in both directions; a new field must be added
		// at the same position in writeToParcel.
		forumPack = in.readInt();
		decorate = in.readString();
		isFollowing = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeString(mName);
		dest.writeString(mDesc);
		dest.writeString(mBannerUrl);
		dest.writeString(mAvatarUrl);
		dest.writeString(mIntrodutionUrl);
		dest.writeLong(mFollowCount);
		dest.writeLong(mPostCount);
		dest.writeByte((byte) (isFollowed ? 1 : 0));
		dest.writeString(mShareUrl);
		dest.writeInt(mShowEtStatus);
		dest.writeLong(mArticleCount);
		dest.writeString(mSchema);
		dest.writeLong(mReadCount);
		dest.writeInt(mFormTypeFlags);
		dest.writeInt(forumPack);
		dest.writeString(decorate);
		dest.writeInt(isFollowing);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Forum> CREATOR = new Creator<Forum>() {
		@Override
		public Forum createFromParcel(Parcel in) {
			return new Forum(in);
		}

		@Override
		public Forum[] newArray(int size) {
			return new Forum[size];
		}
	};

	public String getShareContent() {
		return mDesc;
	}

	public String getShareUrl() {
		return mShareUrl;
	}
	public String getAvatarUrl() {
		return null;
	}


	public long getFollowCount() {
		return mFollowCount;
	}

	public long getReadCount() {
		return mReadCount;
	}

	public String getShareTitle() {
		return mName;
	}

	public long getId() {
		return mId;
	}

	public boolean isTikTokEvent(){
		// Tests bit 1 (value 2): flags 6 gives true, and flags 5 gives false.
		return (mFormTypeFlags & 2) == 2;
	}

	/**
	 * Kept only in source and without members, so it has no runtime effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ForumStatus {
	}
}
