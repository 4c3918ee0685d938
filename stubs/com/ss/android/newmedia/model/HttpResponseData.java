// Stand-in for the app's HTTP answer model (IArticleService returns it; nothing here calls it).
package com.ss.android.newmedia.model;

public class HttpResponseData {
}
