// Stand-in for the dislike SDK's placement answer: where the anchored item sits in its list and the
// bounds the dialog must stay inside.
package com.ss.android.article.dislike.model;

public class ReturnValue {
    public int listLocalY;
    public int listHeight;
    public int upBound;
    public int bottomBound;
}
