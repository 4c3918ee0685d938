/*
 * Holds one optional country code as a boxed Integer, which stays null until set.
 */
package com.bytedance.sdk.account.save.entity;

public class Ext {
    private Integer countryCode;

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }
}
