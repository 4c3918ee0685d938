/*
 * Event raised when a phone number is already bound, carrying a data Bundle and an exist type:
 * EXIST_PLATFORM (1) for some login platform, EXIST_CURRENT (2) for the current account.
 */
package com.ss.android.account.bus.event;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 手机号已经被绑定过的事件
 */
public class AccountBindExistEvent {

    /**
     * SOURCE retention means only lint checks that EXIST_PLATFORM or EXIST_CURRENT is passed;
     * nothing checks the int at runtime.
     */
    @IntDef({EXIST_CURRENT, EXIST_PLATFORM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EXIST_TYPE {}

    public static final int EXIST_PLATFORM = 1; //某个登录平台
    public static final int EXIST_CURRENT = 2; //当前登录的账户

    public final Bundle data;
    public final int mExistType;

    public AccountBindExistEvent(@NonNull Bundle data, @EXIST_TYPE int existType) {
        this.data = data;
        mExistType = existType;
    }
}
