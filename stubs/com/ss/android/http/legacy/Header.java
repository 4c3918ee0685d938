// Stand-in for the legacy HTTP client's header (IArticleService takes a list of them; nothing here calls it).
package com.ss.android.http.legacy;

public interface Header {
}
