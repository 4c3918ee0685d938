/*
 * Keeps one shared EntryItem per id in a static cache, fills it from server JSON and carries it
 * across processes as a Parcelable. obtain hands out the cached instance or creates and stores
 * one, optObtain only looks up, and getFake builds a detached, id-only item. Subscription state is
 * checked against a global counter, so clearAllSubscribeFlag makes every item report unsubscribed
 * until setSubscribed is called on that item again.
 */
package com.bytedance.article.common.model.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.collection.WeakValueMap;
import com.ss.android.common.AbsApiThread;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class EntryItem implements Parcelable{
	
	public static final int TYPE_PGC_MEDIA = 1; // 用户头条号(个人或者组织机构)
	/**
	 * Global subscription version; an item's mSubscribed only counts while its mSubTag equals this
	 * value.
	 */
	private static AtomicInteger sSubTagGlobal = new AtomicInteger();

	public static final Creator<EntryItem> CREATOR = new Creator<EntryItem>() {
		@Override
		public EntryItem createFromParcel(Parcel source) {
			return new EntryItem(source);
		}

		@Override
		public EntryItem[] newArray(int size) {
			return new EntryItem[size];
		}
	};
	
	/**
	 * Id-to-instance cache behind obtain and optObtain; both are static synchronized, so a lookup
	 * and the put that follows it cannot interleave with another call.
	 */
	private static WeakValueMap<Long, EntryItem> sEntryMapCache = new WeakValueMap<>();
	
	public final long mId;
	public int mType;
	public String mName;
	public String mDescription;
	public String mIconUrl;
	public int mSubscribeCount;
	public boolean mShowNewTip;
	public int mPosition = -1;
	public String mWapUrl;
	public long mGroupId;
	public String mShareUrl;
	public long mUserId;
	
	private boolean mSubscribed;
	
	public transient boolean mIsLoading = false; // 是否订阅/取消订阅请求还在等待结果
	/**
	 * Version captured when the subscription flag was last set; isSubscribed compares it with
	 * sSubTagGlobal.
	 */
	private transient int mSubTag = 0;
	private transient boolean mIdOnly = false; // 由 getFake 创建、只含 id 且不在缓存中的对象
	
	private EntryItem(long id, boolean idOnly) {
		mId = id;
		// Stamps a new item with the current version, so a freshly created item is not treated as
		// stale.
		mSubTag = sSubTagGlobal.get();
		mIdOnly = idOnly;
	}

	protected EntryItem(Parcel in) {
		// Reads fields in exactly the order writeToParcel writes them; the transient fields are
		// not restored, so mIsLoading, mIdOnly and mSubTag keep their initial values.
		mId = in.readLong();
		mType = in.readInt();
		mName = in.readString();
		mDescription = in.readString();
		mIconUrl = in.readString();
		mSubscribeCount = in.readInt();
		mSubscribed = in.readByte() != 0;
		mShowNewTip = in.readByte() != 0;
		mWapUrl = in.readString();
		mGroupId = in.readLong();
		mPosition = in.readInt();
		mShareUrl = in.readString();
		mUserId = in.readLong();
	}
	
	public static void clearAllSubscribeFlag() {
		// Bumping the counter invalidates every item at once without touching any of them: moving
		// from 3 to 4 makes an item with tag 3 return false from isSubscribed.
		sSubTagGlobal.incrementAndGet();
	}
	
	public static synchronized EntryItem obtain(long id) {
		EntryItem entryItem = sEntryMapCache.get(id);
		// On a miss, creates a non-fake item and stores it, so later calls for the same id share
		// this instance.
		if (entryItem == null) {
			entryItem = new EntryItem(id, false);
			sEntryMapCache.put(id, entryItem);
		}
		return entryItem;
	}
	
	public static synchronized EntryItem optObtain(long id) {
		// Returns null when the id is not cached; never creates an item.
		return sEntryMapCache.get(id);
	}
	
	// 仅仅在没从缓存中获得有效的的entryitem的时候使用
	public static EntryItem getFake(long id) {
		// Not stored in the cache, so a later obtain for the same id returns a different instance.
		return new EntryItem(id, true);
	}
	
	public boolean isIdOnly() {
		return mIdOnly;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by xoring its high and low halves; for id 1 the result
		// is 31 * 1 + 1 = 32. Agrees with equals, which compares only mId.
		result = prime * result + (int) (mId ^ (mId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check, so a subclass instance never equals an EntryItem with the same id.
		if (getClass() != obj.getClass())
			return false;
		EntryItem other = (EntryItem) obj;
		if (mId != other.mId)
			return false;
		return true;
	}
	
	public void extractFields(JSONObject object) {
		if (object == null) {
			return;
		}
		// Absent keys overwrite existing values with defaults: 0 for ints and longs, an empty
		// string for strings, false for the booleans, and -1 for index.
		mType = object.optInt("type");
		mName = object.optString("name");
		mDescription = object.optString("description");
		mIconUrl = object.optString("icon");
		mSubscribeCount = object.optInt("subscribe_count");
		// Goes through setSubscribed so the item's tag is brought up to the current version.
		setSubscribed(AbsApiThread.optBoolean(object, "is_subscribed", false));
		mShowNewTip = AbsApiThread.optBoolean(object, "tip_new", false);
		mGroupId = object.optLong("group_id");
		mWapUrl = object.optString("url");
		mPosition = object.optInt("index", -1);
		mShareUrl = object.optString("share_url");
		mUserId = object.optLong("user_id");
	}
	
	public boolean isSubscribed() {
		// True only if the flag is set and no clearAllSubscribeFlag call has happened since the
		// tag was last synced.
		return mSubscribed && mSubTag == sSubTagGlobal.get();
	}
	
	public void setSubscribed(boolean isSubscribed) {
		mSubscribed = isSubscribed;
		// The tag is resynced even when setting false, so the stored value counts again after a
		// global clear.
		if (mSubTag != sSubTagGlobal.get()) {
			mSubTag = sSubTagGlobal.get();
		}
	}
	
	@Override
	public String toString() {
		return "EntryItem [mId=" + mId + ", mType=" + mType + ", mName=" + mName
				+ ", mDescription=" + mDescription + ", mIconUrl=" + mIconUrl
				+ ", mSubscribeCount=" + mSubscribeCount + ", mSubscribed="
				+ mSubscribed + ", mShowNewTip=" + mShowNewTip + ", mPosition=" + mPosition
				+ ", mIsLoading=" + mIsLoading + ", mUserId=" + mUserId + "]";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor field by field; each boolean goes as one byte.
		dest.writeLong(mId);
		dest.writeInt(mType);
		dest.writeString(mName);
		dest.writeString(mDescription);
		dest.writeString(mIconUrl);
		dest.writeInt(mSubscribeCount);
		dest.writeByte((byte) (mSubscribed ? 1 : 0));
		dest.writeByte((byte) (mShowNewTip ? 1 : 0));
		dest.writeString(mWapUrl);
		dest.writeLong(mGroupId);
		dest.writeInt(mPosition);
		dest.writeString(mShareUrl);
		dest.writeLong(mUserId);
	}

	public String getName() {
		return mName;
	}
	public String getDescription() {
		return mDescription;
	}
	public String getShareContent() {
		return "";
	}

	public String getShareUrl() {
		return mShareUrl;
	}
	
	public String getIconUrl() {
		return mIconUrl;
	}

	public long getId() {
		return mId;
	}

	public long getUserId() {
		return mUserId;
	}
}
