// Stand-in for the event SDK's v1/v3 log settings model, filled by LogV1V3TypeConverter and read by
// EventConfigHelper.
package com.ss.android.article.base.app;

public class LogV1V3Model {
    public boolean isSendEventV3;
    public boolean isOnlySendEventV3;
    public boolean isParamsURLDecode;
    public boolean isAsyncSendV1;
}
