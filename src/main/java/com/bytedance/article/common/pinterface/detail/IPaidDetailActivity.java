/*
 * Single hook for running a paid detail page's back-press handling.
 */
package com.bytedance.article.common.pinterface.detail;

public interface IPaidDetailActivity {
    void doOnBackPressed();
}
