// Stand-in for the SDK's item kind of a SpipeItem (article, essay, video, topic, comment...).
package com.ss.android.model;

public enum ItemType {
    ARTICLE, ESSAY, VIDEO, UGCVIDEO, TOPIC, COMMENT
}
