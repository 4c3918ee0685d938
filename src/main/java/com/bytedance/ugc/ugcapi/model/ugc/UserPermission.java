/*
 * Carries a user ID and that user's permission list across Android parcels. writeToParcel stores
 * each UserPermType as its ordinal in an integer list, and the Parcel constructor maps those
 * ordinals back through UserPermType.values(), so both sides rely on the enum keeping the same
 * constant order.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserPermission implements Parcelable {
    public long mUserId;
    public List<UserPermType> mPermissions;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUserId);
        // A null mPermissions is written as an empty list, so the reading side gets an empty list
        // rather than null.
        List<Integer> list = new ArrayList<>();
        if (mPermissions != null) {
            for (UserPermType type : mPermissions) {
                list.add(type.ordinal());
            }
        }
        dest.writeList(list);
    }

    public static final Creator<UserPermission> CREATOR = new Creator<UserPermission>() {
        @Override
        public UserPermission createFromParcel(Parcel in) {
            return new UserPermission(in);
        }

        @Override
        public UserPermission[] newArray(int size) {
            return new UserPermission[size];
        }
    };

    public UserPermission() {
    }

    /**
     * Must read in the order writeToParcel wrote: the long ID first, then the ordinal list.
     */
    protected UserPermission(Parcel in) {
        this.mUserId = in.readLong();

        List<Integer> tmpPermsList = new ArrayList<>();
        in.readList(tmpPermsList, Integer.class.getClassLoader());

        mPermissions = new ArrayList<>();
        UserPermType[] permTypes = UserPermType.values();
        for (Integer permInt : tmpPermsList) {
            // An ordinal with no matching constant, e.g. 5 when the enum has five values, throws
            // ArrayIndexOutOfBoundsException.
            mPermissions.add(permTypes[permInt]);
        }
    }
}
