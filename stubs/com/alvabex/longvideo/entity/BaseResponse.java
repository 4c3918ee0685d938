// Stand-in for the long-video SDK's entity of a response status, filled from the protobuf
// Common.BaseResponse as its sibling entities are.
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.Common;

public class BaseResponse {
    public int statusCode;
    public String statusMessage;

    /** A null message keeps the old values. */
    public void parseFromPb(Common.BaseResponse baseResponse) {
        if (baseResponse == null) {
            return;
        }
        this.statusCode = baseResponse.statusCode;
        this.statusMessage = baseResponse.statusMessage;
    }
}
