// Stand-in for the docker context's dislike-icon controller (feed docker SDK): the list that hosts a
// docker opens the dislike dialog for the item whose icon was tapped.
package com.ss.android.article.base.feature.feed.docker.contextcontroller;

import android.view.View;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.dislike.model.DislikeDialogCallback;

public interface IDislikePopIconController {
    void handleDockerPopIconClick(View anchor, CellRef itemRef, int position, boolean skipPopupDialog,
                                  DislikeDialogCallback callback);
}
