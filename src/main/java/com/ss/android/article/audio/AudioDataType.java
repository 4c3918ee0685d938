/*
 * Integer codes for play-toggle states, plus ToggleType, a source-retained annotation type with no
 * members.
 */
package com.ss.android.article.audio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AudioDataType {
    int TOGGLE_PLAY = 0;
    int TOGGLE_CONTINUE = 1;
    int TOGGLE_PAUSE = 2;
    int TOGGLE_ERROR = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface ToggleType {

    }
}
