// Stand-in for the share SDK's article share-mode builder (IArticleShareService makes it; nothing here calls it).
package com.ss.android.common.businessinterface.share;

public abstract class AbsArticleShareModeBuilder {
}
