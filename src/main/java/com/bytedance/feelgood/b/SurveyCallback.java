/*
 * Receives a survey outcome: an error code with message on failure, or the response.
 */
package com.bytedance.feelgood.b;

import com.bytedance.feelgood.entity.SurveyResponse;

public interface SurveyCallback {
    void onFail(int errorCode, String message);

    void onSuccess(SurveyResponse result);
}
