/*
 * Carries the details of one reported error: a location, an optional stack trace, optional extra
 * text and an optional Throwable. Hashing, equality and both text forms use only the three strings
 * and never the Throwable. The simple log is the full text without the stack trace.
 */
package com.bytedance.frankie.monitor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MossErrorInfo {
    @NonNull
    private String locationInfo;
    @Nullable
    private String stackTraceInfo;
    @Nullable
    private String extraInfo;
    @Nullable
    private Throwable throwable;

    public String getLocationInfo() {
        return locationInfo;
    }


    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getStackTraceInfo() {
        return stackTraceInfo;
    }

    public void setStackTraceInfo(String stackTraceInfo) {
        this.stackTraceInfo = stackTraceInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }


    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public int hashCode() {
        // Adds the hash of each non-null string, so a null field adds zero; for example hashes 5,
        // null and 7 give 12.
        int hashCode = 0;
        if (locationInfo != null) {
            hashCode += locationInfo.hashCode();
        }

        if (extraInfo != null) {
            hashCode += extraInfo.hashCode();
        }

        if (stackTraceInfo != null) {
            hashCode += stackTraceInfo.hashCode();
        }

        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        MossErrorInfo val = (MossErrorInfo) obj;
        boolean result = false;
        // The result starts false and only this comparison can make it true, so a null location on
        // either side always gives false.
        if (locationInfo != null && val.locationInfo != null) {
            result = locationInfo.equals(val.locationInfo);
        }
        // Later fields are compared only when both sides hold them; a null on either side keeps
        // the earlier result, so it counts as a match.
        if (result && extraInfo != null && val.extraInfo != null) {
            result = extraInfo.equals(val.extraInfo);

        }
        if (result && stackTraceInfo != null && val.stackTraceInfo != null) {
            result = stackTraceInfo.equals(val.stackTraceInfo);

        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (locationInfo != null) {
            // Each present field ends with a newline, and fields after the location get a leading
            // space.
            stringBuilder.append("locationInfo:" + locationInfo + "\n");
        }
        if (extraInfo != null) {
            stringBuilder.append(" extraInfo:" + extraInfo + "\n");
        }

        if (stackTraceInfo != null) {
            stringBuilder.append(" stackTraceInfo:" + stackTraceInfo);
        }
        return stringBuilder.toString();
    }


    /**
     * Builds the same text as toString but leaves out the stack trace.
     */
    public String getSimpleLog() {
        StringBuilder stringBuilder = new StringBuilder();
        if (locationInfo != null) {
            stringBuilder.append("locationInfo:" + locationInfo + "\n");
        }
        if (extraInfo != null) {
            stringBuilder.append(" extraInfo:" + extraInfo + "\n");
        }
        return stringBuilder.toString();
    }
}
