// Stand-in for the impression SDK's callback: told when an item's impression is counted (firstAttach: the first time).
package com.bytedance.article.common.impression;

public interface OnImpressionListener {

    void onImpression(boolean firstAttach);
}
