/*
 * Plain holder for the personalized channel settings. The constants' values 0, 1 and 2 match the
 * defaults the converter assigns to the config and new-user refresh count fields.
 */
package com.bytedance.services.ttfeed.settings.model;

/**
 * 个性化栏目配置model
 */

public class PersonalChannelConfigModel {

    public static final int NO_PERSONALITY = 0;
    public static final int REFRESH_PERSONALITY = 1;

    public static final int NEW_USER_FIXED_REFRESH_COUNT = 2;

    public int personalChannelConfig;
    public int refreshCount;
    public int newUserPersonalChannelConfig;
    public int newUserRefreshCount;
}
