/*
 * Adapts RocketOpenApi to a BDOpenApi by binding each call to fixed constants: the remote package
 * and authorize activity for the companion app, the local entry activity for replies, and a
 * signature string for validation. Each method is a single delegation, and instances are built by
 * BaseRocketOpenApiFactory in this package, since the class and its constructor are
 * package-private.
 */
package com.tordato.oauth.sdk.open.impl;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.account.bdopen.api.BDOpenApi;
import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.common.model.SendAuth;
import com.tordato.oauth.sdk.open.api.RocketOpenApi;

class RocketOpenApiImpl implements RocketOpenApi {

    private Context mContext;
    private BDOpenApi bdOpenApi;

    /*以下各项信息需根据实际情况进行修改*/
    static final String REMOTE_ENTRY_PACKAGE = "com.tordato.flipchat.android";
    static final String REMOTE_ENTRY_ACTIVITY = "rocketopen.RocketAuthorizeActivity";
    static final String LOCAL_ENTRY_ACTIVITY = "rocketopen.RocketEntryActivity";
    static final int REQUIRE_API = 1;
    static final String VALIDATE_SIGNATURE = "42540af5617d9f60d5485d98fe649676";
    /*以上各项信息需根据实际情况进行修改*/

    RocketOpenApiImpl(Context mContext, BDOpenApi bdOpenApi) {
        this.mContext = mContext;
        this.bdOpenApi = bdOpenApi;
    }

    @Override
    public boolean handleIntent(Intent intent, BDApiEventHandler eventHandler) {
        return this.bdOpenApi.handleIntent(intent, eventHandler);
    }

    @Override
    public boolean isAppInstalled() {
        return bdOpenApi.isAppInstalled(REMOTE_ENTRY_PACKAGE);
    }

    @Override
    public boolean isAppSupportAPI(int api) {
        // Checks the caller's api value against the remote authorize activity, not against
        // REQUIRE_API.
        return bdOpenApi.isAppSupportAPI(REMOTE_ENTRY_PACKAGE, REMOTE_ENTRY_ACTIVITY, api);
    }

    @Override
    public boolean openApp() {
        return bdOpenApi.openApp(REMOTE_ENTRY_PACKAGE);
    }

    @Override
    public boolean sendRemoteRequest(BaseReq req) {
        // Passes the local entry activity first, then the remote package and activity, in
        // BDOpenApi's parameter order.
        return bdOpenApi.sendRemoteRequest(LOCAL_ENTRY_ACTIVITY, REMOTE_ENTRY_PACKAGE, REMOTE_ENTRY_ACTIVITY, req);
    }

    @Override
    public boolean sendInnerResponse(SendAuth.Request req, BaseResp resp) {
        // Replies name only the local entry activity; no remote package is passed.
        return bdOpenApi.sendInnerResponse(LOCAL_ENTRY_ACTIVITY, req, resp);
    }

    @Override
    public int getPlatformSDKVersion() {
        return bdOpenApi.getPlatformSDKVersion(REMOTE_ENTRY_PACKAGE, REMOTE_ENTRY_ACTIVITY);
    }

    @Override
    public boolean validateSign() {
        // Hands the remote package and the fixed VALIDATE_SIGNATURE to BDOpenApi, which performs
        // the check.
        return bdOpenApi.validateSign(REMOTE_ENTRY_PACKAGE, VALIDATE_SIGNATURE);
    }
}
