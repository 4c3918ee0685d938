/*
 * Callback for a login-record query, given either the record list or an error code and message.
 */
package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.entity.LoginInfo;

import java.util.List;

public interface LoginInfoCallback {

    void onSuccess(List<LoginInfo> loginInfos);

    //没有数据而失败也回调这个
    void onError(int code, String message);

}
