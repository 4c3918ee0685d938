/*
 * Holds a Gson-mapped API reply: a message, a generic payload and several status fields, some of
 * which accept two JSON key spellings. Callers read it through the ApiResponse methods: getCode
 * derives its number from errorCode, and isSuccess accepts any one of three success signals. Each
 * non-trivial method first asks the hot-fix PatchProxy and returns its result instead whenever it
 * reports isSupported.
 */
package com.bytedance.ad.network.entity;

import com.bytedance.ad.network.ApiResponse;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse<DATA> implements ApiResponse<DATA>, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "msg")
    public String msg;
    @SerializedName(value = "code")
    public int code;
    @SerializedName(alternate = "data_rebuild", value = "data")
    public DATA data;
    @SerializedName(alternate = "recordCount", value = "record_count")
    public int totalCount;
    @SerializedName(value = "status")
    public String status;
    @SerializedName(alternate = "errorCode", value = "error_code")
    public String errorCode;
    @SerializedName(value = "result_code")
    public int callErrorCode;
    @SerializedName(value = "business_code")
    public int opportunityNoAccess;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4027);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "BaseResponseBean{" +
                "msg='" + this.msg + '\'' +
                ", code=" + this.errorCode +
                '}';
    }

    @Override
    public int getCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4028);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // errorCode is a string, so a null or non-numeric value such as "E12" makes parseInt throw
        // and the method returns 0, while "1001" returns 1001.
        try {
            return Integer.parseInt(this.errorCode);
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public DATA getData() {
        return this.data;
    }

    @Override
    public String getMessage() {
        return this.msg;
    }

    @Override
    public boolean isSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4029);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Any one signal is enough: a reply with status "fail" but code 1 still counts as success,
        // and so does one whose only matching field is errorCode "0".
        return "success".equals(this.status) || 1 == this.code || "0".equals(this.errorCode);
    }
}
