/*
 * Holds the single name constant for the address-choosing API.
 */
package com.bytedance.bdp.appbase.cpapi.impl.common.constant.api;

/**
 * 地址相关 api 名称
 */
public class BdpAddressApi {

    public static final String API_CHOOSE_ADDRESS = "chooseAddress";
}
