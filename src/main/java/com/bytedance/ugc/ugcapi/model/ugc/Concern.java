/*
 * Parcelable concern model keyed by a final id, which is the only input to equals and hashCode.
 * Counts and the concern time live in a Sync object from a static map keyed by id. Concerns built
 * through the long constructor with the same nonzero id therefore share that state while the map
 * holds the entry. setConcernTime updates the shared time and posts a main-thread callback to each
 * listener registered on the static container. Writing to and reading from a Parcel must follow
 * the same field order.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakValueMap;

import java.util.Iterator;

import org.json.JSONObject;

public class Concern implements Parcelable {
    /**
     * Listener callbacks are posted here so they run on the main thread, whichever thread changed
     * the concern.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by all instances, so a registered listener hears about changes to every
     * concern, not just one.
     */
    private static final WeakContainer<OnConcernChangeListener> LISTENERS = new WeakContainer<>();

    String mName;
    String mAvatarUrl;
    final long mId;
    String mShareUrl;
    String mIntroductionUrl;
    String mDesc;
    int mType;
    ShareData mShareData;
    long mReadCount;
    String mDescRichSpan;

    ShareInfo mShareInfo;

    String mExtraInfo;

    String mMusicId;
    String mEffectId;
    String mStickerThemeId;

    /**
     * Null when the id is 0. getConcernCount then returns 0, while setConcernTime,
     * getDiscussCount, getConcernTime and isConcerned dereference it directly and so need a
     * nonzero id.
     */
    Sync mSync;

    /**
     * Reads fields in exactly the order writeToParcel writes them. mSync comes back as a new Sync
     * built from the parcel, not as the shared entry from Sync.get.
     */
    protected Concern(Parcel in) {
        mName = in.readString();
        mAvatarUrl = in.readString();
        mId = in.readLong();
        mShareUrl = in.readString();
        mIntroductionUrl = in.readString();
        mDesc = in.readString();
        mType = in.readInt();
        mExtraInfo = in.readString();
        mSync = in.readParcelable(Sync.class.getClassLoader());
        mShareData = in.readParcelable(ShareData.class.getClassLoader());
        mReadCount = in.readLong();
        mDescRichSpan = in.readString();
        mMusicId = in.readString();
        mStickerThemeId = in.readString();
        mEffectId = in.readString();
    }

    public String getDescRichSpan() {
        return mDescRichSpan;
    }

    public Concern(long id) {
        mId = id;
        // Joins the shared Sync for this id, or gets null when the id is 0.
        mSync = Sync.get(id);
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public static final Creator<Concern> CREATOR = new Creator<Concern>() {
        @Override
        public Concern createFromParcel(Parcel in) {
            return new Concern(in);
        }

        @Override
        public Concern[] newArray(int size) {
            return new Concern[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mAvatarUrl);
        dest.writeLong(mId);
        dest.writeString(mShareUrl);
        dest.writeString(mIntroductionUrl);
        dest.writeString(mDesc);
        dest.writeInt(mType);
        dest.writeString(mExtraInfo);
        dest.writeParcelable(mSync, flags);
        dest.writeParcelable(mShareData, flags);
        dest.writeLong(mReadCount);
        dest.writeString(mDescRichSpan);
        dest.writeString(mMusicId);
        dest.writeString(mStickerThemeId);
        dest.writeString(mEffectId);
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getShareTitle() {
        return mShareData == null ? null : mShareData.mTitle;
    }

    public int getType() {
        return mType;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    /**
     * Merges one key into the JSON text held in mExtraInfo, starting a fresh object when it is
     * empty; a repeated key overwrites the earlier value. If mExtraInfo is not valid JSON, the
     * exception is printed and mExtraInfo stays unchanged.
     */
    public void addExtraInfoItem(String key, String value) {
        try {
            JSONObject object = null;
            if (TextUtils.isEmpty(mExtraInfo)) {
                object = new JSONObject();
            } else {
                object = new JSONObject(mExtraInfo);
            }

            object.put(key, value);
            mExtraInfo = object.toString();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getShareUrl() {
        // Prefers the share data's URL and falls back to mShareUrl when the share data is null or
        // its URL is empty.
        return (mShareData != null && !TextUtils.isEmpty(mShareData.mShareUrl)) ? mShareData.mShareUrl : mShareUrl;
    }

    public ShareInfo getShareInfo() {
        return mShareInfo;
    }

    public long getReadCount() {
        return mReadCount;
    }

    public ShareData getShareData() {
        return mShareData;
    }

    public String getIntroductionUrl() {
        return mIntroductionUrl;
    }

    public int getConcernCount() {
        return mSync != null ? mSync.mConcernCount : 0;
    }

    public String getConcernContent() {
        return mShareData == null ? null : mShareData.mContent;
    }
    public void setConcernTime(long time) {
        // Only a real change updates the shared Sync and notifies listeners, so setting the same
        // time again posts nothing.
        if (mSync.mConcernTime != time) {
            mSync.mConcernTime = time;
            notifyObjectChanged();
        }
    }

    public int getDiscussCount() {
        return mSync.mDiscussCount;
    }

    public long getConcernTime() {
        return mSync.mConcernTime;
    }

    public boolean isConcerned() {
        // Any positive time counts as concerned; 0 or a negative value does not.
        return mSync.mConcernTime > 0;
    }

    /**
     * Checks the share data URL first, then the result of getShareUrl; returns true when either is
     * non-empty.
     */
    public boolean hasShareUrl() {
        String shareUrl = mShareData != null ? mShareData.mShareUrl : null;
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = getShareUrl();
        }
        return !StringUtils.isEmpty(shareUrl);
    }

    public String getMusicId() {
        return mMusicId;
    }

    public String getStickerThemeId() {
        return mStickerThemeId;
    }

    public String getEffectId() {
        return mEffectId;
    }

    public static void registerListener(OnConcernChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static void unregisterListener(OnConcernChangeListener listener) {
        LISTENERS.remove(listener);
    }

    private void notifyObjectChanged() {
        // The loop runs later on the main thread and passes this instance, so listeners see its
        // state at run time, not at the time of the call.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Iterator<OnConcernChangeListener> iterator = LISTENERS.iterator();
                while (iterator.hasNext()) {
                    OnConcernChangeListener listener = iterator.next();
                    listener.onConcernChanged(Concern.this);
                }
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass means a subclass instance never equals a plain Concern, even with the
        // same id.
        if (o == null || getClass() != o.getClass())
            return false;

        Concern that = (Concern) o;
        return mId == that.mId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits in the same way as Long.hashCode; for example, id
        // (1L<<32)|5 gives 5 ^ 1 = 4.
        return (int) (mId ^ (mId >>> 32));
    }

    public interface InnerForumType {
        int NORMAL = 0;
        int MOVIE = 1;
        int CITY = 2;
        int COLUMN = 3;
        int GAME = 4;
        int ACTIVITY = 5;
        int CAR = 6;
        int LITTLE_GAME = 72;
    }

    public interface OnConcernChangeListener {
        void onConcernChanged(Concern concern);
    }

    /**
     * Mutable counts and concern time shared between Concerns of one id; its parcel form holds the
     * three fields in declared order.
     */
    static class Sync implements Parcelable {
        public int mConcernCount;
        public int mDiscussCount;
        public long mConcernTime;

        /**
         * Created lazily on the first get and static, so it outlives any single Concern.
         */
        private static WeakValueMap<Long, Sync> sSyncMap;

        public Sync() {}

        protected Sync(Parcel in) {
            mConcernCount = in.readInt();
            mDiscussCount = in.readInt();
            mConcernTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mConcernCount);
            dest.writeInt(mDiscussCount);
            dest.writeLong(mConcernTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Sync> CREATOR = new Creator<Sync>() {
            @Override
            public Sync createFromParcel(Parcel in) {
                return new Sync(in);
            }

            @Override
            public Sync[] newArray(int size) {
                return new Sync[size];
            }
        };

        public static Sync get(long id) {
            // Id 0 gets no shared state, which leaves that Concern's mSync null.
            if (id == 0) {
                return null;
            }

            if (sSyncMap == null) {
                sSyncMap = new WeakValueMap<>();
            }
            // Reuses the stored entry for the id, or creates a zeroed Sync and stores it for later
            // calls.
            Sync result = sSyncMap.get(id);
            if (result == null) {
                result = new Sync();
                sSyncMap.put(id, result);
            }
            return result;
        }
    }
}
