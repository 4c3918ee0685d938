/*
 * Event object carrying a single boolean result of an inspire ad play.
 */
package com.ss.android.learning.ad;

public class LearningInspireAdPlayResultEvent {

    public boolean result;

    public LearningInspireAdPlayResultEvent(boolean result){
        this.result = result;
    }


}
