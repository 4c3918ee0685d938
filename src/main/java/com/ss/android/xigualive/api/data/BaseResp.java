/*
 * Holds a response status code and message; isSuccess treats code 0 as success and any other code
 * as failure.
 */
package com.ss.android.xigualive.api.data;

import java.io.Serializable;

public class BaseResp implements Serializable{

    private int status_code;
    private String status_message;

    public int getStatusCode() {
        return status_code;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public boolean isSuccess() {
        return status_code == 0;
    }
}
