/*
 * Concrete activity that inherits all share-callback handling from BaseDDShareActivity unchanged.
 */
package com.ss.android.article.news.ddshare;

public class DDShareActivity extends BaseDDShareActivity {

}
