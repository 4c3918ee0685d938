// Stand-in for the article SDK's constants: the URLs that a paid article's content and full
// detail are loaded from, on the API host (AbsConstants.i), and the refer type that a Q&A (wenda)
// feed list is opened with (the refer type its requests carry, -1 when none is given); the search
// page's URL template (from, keyword).
package com.ss.android.article.base.feature.app.constant;

import com.ss.android.newmedia.AbsConstants;

public class Constants extends AbsConstants {
    public static final String P_ARTICLE_CONTENT_URL = i("/2/article/paid/content/");
    public static final String P_ARTICLE_FULL_URL = i("/2/article/paid/full/");
    public static final String WAP_SEARCH_URL = i("/api/2/wap/search/?from=%1$s&keyword=%2$s");

    public static int getWendaReferType(int referType) {
        return referType;
    }
}
