/*
 * Converts a pb play report response into its base response plus the interaction control bits and
 * the play-forbidden reason and text, the same fields Episode carries under these names.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;

public class PlayReportResponse {

    public BaseResponse baseResp;
    public long interactionControl;

    public long playForbiddenReason;
    public String playForbiddenDesc;

    public void parseFromPb(LvideoApi.PlayReportResponse response) {

        if (response == null) {
            return;
        }

        // A missing baseResp leaves the field unchanged, while the other three values are always
        // copied.
        if (response.baseResp != null) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.parseFromPb(response.baseResp);
            this.baseResp = baseResponse;
        }

        this.interactionControl = response.interactionControl;

        this.playForbiddenReason = response.playForbiddenReason;
        this.playForbiddenDesc = response.playForbiddenDesc;
    }

}
