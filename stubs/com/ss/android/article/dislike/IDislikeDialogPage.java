// Stand-in for the dislike SDK's page interface: a page hands its picks to the listener set here.
package com.ss.android.article.dislike;

import com.ss.android.article.dislike.listener.DislikeItemSelectListener;

public interface IDislikeDialogPage {
    void setOnDislikeItemListener(DislikeItemSelectListener listener);
}
