/*
 * Carries an API call's outcome (success, cancel and an optional failure message) across a Parcel,
 * then turns it into an ApiCallbackData for a given API name. The nested Builder makes each kind
 * of result, filling failMsg directly or from AbsApiHandler's helpers for internal, native and
 * unknown errors. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.bytedance.bdp.appbase.service.protocol.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.bdp.appbase.service.protocol.api.base.AbsApiHandler;

public class ApiParcelableCallbackData implements Parcelable {

    public static final Creator<ApiParcelableCallbackData> CREATOR =
            new Creator<ApiParcelableCallbackData>() {
                @Override
                public ApiParcelableCallbackData createFromParcel(Parcel source) {
                    return new ApiParcelableCallbackData(source);
                }

                @Override
                public ApiParcelableCallbackData[] newArray(int size) {
                    return new ApiParcelableCallbackData[size];
                }
            };
    /**
     * success and cancel are fixed at construction; only failMsg can change afterwards, through
     * setFailMsg.
     */
    private final boolean success;
    private final boolean cancel;
    private String failMsg;

    /**
     * Reads in the same order writeToParcel writes: the success byte, the cancel byte, then
     * failMsg. Any nonzero byte counts as true.
     */
    protected ApiParcelableCallbackData(Parcel in) {
        success = in.readByte() != 0;
        cancel = in.readByte() != 0;
        failMsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeByte((byte) (cancel ? 1 : 0));
        dest.writeString(failMsg);
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setFailMsg(String msg) {
        failMsg = msg;
    }

    /**
     * cancel is checked before success, so a (true, true) pair becomes a cancel callback. A
     * failure with no message is sent as an empty string with code 0.
     */
    public ApiCallbackData convertToApiCallbackData(String apiName) {
        if (cancel) {
            return ApiCallbackData.Builder.createCancel(apiName).build();
        } else if (success) {
            return ApiCallbackData.Builder.createOk(apiName).build();
        } else {
            return ApiCallbackData.Builder.createFail(apiName, failMsg == null ? "" : failMsg, 0).build();
        }
    }

    /**
     * Ok and cancel results leave failMsg null; only the failure builders set it afterwards.
     */
    public ApiParcelableCallbackData(boolean success, boolean cancel) {
        this.success = success;
        this.cancel = cancel;
    }

    @Override
    public String toString() {
        return "{ success: " + success + ", cancel: " + cancel + ", failMsg: " + failMsg + " }";
    }

    public static final class Builder {
        public static ApiParcelableCallbackData makeOkResult() {
            return new ApiParcelableCallbackData(true, false);
        }

        public static ApiParcelableCallbackData makeCancelResult() {
            return new ApiParcelableCallbackData(false, true);
        }

        /**
         * Builds a plain failure whose message is "cancel" while the cancel flag stays false, so
         * convertToApiCallbackData yields a fail callback, not a cancel one.
         */
        public static ApiParcelableCallbackData makeFailCancelResult() {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg("cancel");
            return result;
        }

        public static ApiParcelableCallbackData makeFailResult(String msg) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(msg);
            return result;
        }

        public static ApiParcelableCallbackData makeInternalError(String msg) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(AbsApiHandler.internalErrorExtraInfo(msg));
            return result;
        }

        public static ApiParcelableCallbackData makeNativeException(Throwable t) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(AbsApiHandler.nativeExceptionExtraInfo(t));
            return result;
        }

        public static ApiParcelableCallbackData makeUnknownError(String msg, Throwable t) {
            ApiParcelableCallbackData result = new ApiParcelableCallbackData(false, false);
            result.setFailMsg(AbsApiHandler.unknownErrorExtraInfo(msg, t));
            return result;
        }
    }
}
