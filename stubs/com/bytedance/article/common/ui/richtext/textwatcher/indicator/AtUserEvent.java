// Stand-in for the rich-text SDK's bus event posted once a mention has been handled in an edit box.
package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

public class AtUserEvent {
}
