/*
 * Plain data holder pairing a string payload with a long date value.
 */
package com.ss.android.article.learning.model;

public class LearningPreModel {
    public String data;
    public long date;
}
