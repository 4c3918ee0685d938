// Stand-in for the impression SDK's adapter interface: a list that tells the recorder which of its
// items are on screen.
package com.ss.android.action.impression;

import java.util.List;

public interface IImpressionAdapter {
    boolean isImpressionItemVisible(int position, ImpressionItemHolder itemHolder);

    boolean isImpressionListVisible();

    List<ImpressionItemHolder> getImpressionHolderList();

    IImpressionRecorder getImpressionRecorder();
}
