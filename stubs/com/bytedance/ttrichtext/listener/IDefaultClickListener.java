// Stand-in for the rich-text SDK's click handler of a link span (DefaultClickListener is the tree's).
package com.bytedance.ttrichtext.listener;

import android.view.View;

import com.bytedance.article.common.ui.richtext.model.Link;

public interface IDefaultClickListener {

    void defaultClick(View view, Link link, String linkUrl);
}
