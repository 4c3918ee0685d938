/*
 * Describes one sticker or card ad tied to a feed item: building its view and locating its
 * container, deciding whether it may show, keeping shown and closed flags, pausing the host video,
 * and exposing show timing, tracking data and the runnable that removes it.
 */
package com.ss.android.ad.vangogh.sticker;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.vangogh.ttad.info.TrackData;
import com.ss.android.vangogh.ttad.model.AdType;

import java.util.List;

public interface IStickerService {

    boolean hasStickerShow();

    void setStickerShow(boolean show);

    View getStickerView();

    View getStickerAnimationView();

    ViewGroup getStickerContainer();

    boolean canShowSticker(boolean closedByUser);

    void updateData(DockerListContext dockerListContext, int position);

    AdType getAdType();

    void setClosedSticker(boolean hasStickerClosed);

    void managerVideoState(boolean pause);

    long getStickerShowTime();

    int getStickerShowLoop();

    long getShowDuration();

    List<TrackData> getShowTrackData();

    List<TrackData> getShowOverTrackData();

    Runnable getStickerRemoveRunnable();

    void setStickerRemoveRunnable(Runnable removeRunnable);
}
