// Stand-in for the article SDK's constants: the URLs that a paid article's content and full
// detail are loaded from, on the API host (AbsConstants.i), and the refer type that a Q&A (wenda)
// feed list is opened with (the refer type its requests carry, -1 when none is given).
package com.ss.android.article.base.feature.app.constant;

import com.ss.android.newmedia.AbsConstants;

public class Constants extends AbsConstants {
    public static final String P_ARTICLE_CONTENT_URL = i("/2/article/paid/content/");
    public static final String P_ARTICLE_FULL_URL = i("/2/article/paid/full/");

    public static int getWendaReferType(int referType) {
        return referType;
    }
}
