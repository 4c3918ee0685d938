/*
 * Plain result holder: the loaded detail, its index, a TYPE_* kind and the elapsed time.
 */
package com.ss.android.detail;

import com.bytedance.android.ttdocker.article.ArticleDetail;

public class ArticleDetailResult {

    public static final int TYPE_ERR = 0;
    public static final int TYPE_CONCURRENT = 11;
    public static final int TYPE_DEFAULT = 12;

    public ArticleDetail detail;
    public int index;
    public int type;
    public long time;//耗时
}
