/*
 * Carries an API call's outcome (success flag, cancel flag and an optional failure message) as a
 * Parcelable so it can cross an Android Parcel, then turns it into an ApiCallbackData for a given
 * API name. The nested Builder's factory methods create instances, and each failure kind differs
 * only in the message it stores, built through AbsApiHandler helpers. Writing and reading share
 * one field order: success byte, cancel byte, then failMsg.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler;

public class ApiParcelableCallbackData implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so that constructor's read
     * order must match writeToParcel.
     */
    public static final Creator<ApiParcelableCallbackData> CREATOR = new Creator<ApiParcelableCallbackData>() {
        @Override
        public ApiParcelableCallbackData createFromParcel(Parcel source) {
            return new ApiParcelableCallbackData(source);
        }

        @Override
        public ApiParcelableCallbackData[] newArray(int size) {
            return new ApiParcelableCallbackData[size];
        }
    };
    private final boolean success;
    private final boolean cancel;
    /**
     * Not final because setFailMsg fills it after construction. It stays null for ok and plain
     * cancel results.
     */
    private String failMsg;

    /**
     * Reads success and cancel as bytes, where nonzero means true, then failMsg, mirroring
     * writeToParcel. A null message written to the Parcel comes back as null.
     */
    protected ApiParcelableCallbackData(Parcel in) {
        this.success = in.readByte() != 0;
        this.cancel = in.readByte() != 0;
        this.failMsg = in.readString();
    }

    public ApiParcelableCallbackData(boolean success, boolean cancel) {
        this.success = success;
        this.cancel = cancel;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    /**
     * Cancel is checked first, so an instance built as (true, true) becomes a cancel result. A
     * failure whose failMsg is null gets an empty message, and error code 0 is always passed here.
     */
    public ApiCallbackData convertToApiCallbackData(String apiName) {
        if (cancel) {
            return ApiCallbackData.Builder.createCancel(apiName).build();
        } else if (success) {
            return ApiCallbackData.Builder.createOk(apiName).build();
        } else {
            return ApiCallbackData.Builder.createFail(apiName, failMsg != null ? failMsg : "", 0).build();
        }
    }

    @Override
    public String toString() {
        return "{ success: " + success
                + ", cancel: " + cancel
                + ", failMsg: " + failMsg + " }";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special Parcel content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeByte((byte) (this.cancel ? 1 : 0));
        dest.writeString(this.failMsg);
    }

    public static final class Builder {
        public static ApiParcelableCallbackData makeOkResult() {
            return new ApiParcelableCallbackData(true, false);
        }

        public static ApiParcelableCallbackData makeFailResult(String failMsg) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(failMsg);
            return result;
        }

        public static ApiParcelableCallbackData makeFailCancelResult() {
            // Unlike makeCancelResult, this is a failure whose message is the word cancel.
            // convertToApiCallbackData therefore builds a fail result from it, not a cancel one.
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg("cancel");
            return result;
        }

        public static ApiParcelableCallbackData makeCancelResult() {
            // The cancel flag set here makes convertToApiCallbackData ignore success and failMsg.
            return new ApiParcelableCallbackData(false, true);
        }

        public static ApiParcelableCallbackData makeInternalError(String failReason) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(AbsApiHandler.internalErrorExtraInfo(failReason));
            return result;
        }

        public static ApiParcelableCallbackData makeNativeException(Throwable throwable) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(AbsApiHandler.nativeExceptionExtraInfo(throwable));
            return result;
        }

        public static ApiParcelableCallbackData makeUnknownError(String apiName, Throwable throwable) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(AbsApiHandler.unknownErrorExtraInfo(apiName, throwable));
            return result;
        }
    }
}
