/*
 * Wraps the client key given at construction in a public, mutable field.
 */
package com.bytedance.sdk.account.bdopen.impl;

public class BDOpenConfig {

    public String clientKey;

    public BDOpenConfig(String aClientKey) {
        this.clientKey = aClientKey;
    }

}
