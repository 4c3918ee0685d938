// Stand-in for the article app's constants: the refer type that a Q&A (wenda) feed list is opened
// with is the refer type its requests carry (-1 when none is given).
package com.ss.android.article.base.feature.app.constant;

public class Constants {
    public static int getWendaReferType(int referType) {
        return referType;
    }
}
