/*
 * Holds the avatar URL, title and subtitle text, each defaulting to empty.
 */
package com.ss.android.article.audio;

public class AudioFloatViewModel {

    public String avatarUrl = "";
    public String title = "";
    public String sub = "";

}
