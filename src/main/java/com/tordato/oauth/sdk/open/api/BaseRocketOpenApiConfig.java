/*
 * Passes the client key to BDOpenConfig and adds no state of its own.
 */
package com.tordato.oauth.sdk.open.api;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;

public class BaseRocketOpenApiConfig extends BDOpenConfig {
    public BaseRocketOpenApiConfig(String clientKey) {
        super(clientKey);
    }
}
