/*
 * Contract for a playback manager over nodes of type T. It lets callers start, delay or stop
 * playback and configure it, register playable and item views, react to recycling, move playback
 * to a sibling node, and read the play and stop thresholds.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.player;

import android.view.View;

import com.bytedance.ugc.ugcapi.ugc.gif.model.IPlayableView;

public interface IPlayerManager<T> {

    void startPlay();

    void startPlayDelay(int delay);

    void stopPlay();

    void onDestroy();

    void initWithConfig(GifPlayerConfig config);

    void addPlayableView(long nodeUniqueId, int viewUniqueId, IPlayableView view);

    void addPlayItem(View itemView, Object tag);

    void onMovedToScrapHeap(View itemView);

    boolean playSiblingNode();

    void playSiblingNode(long nodeId);

    T getPlayingNode();

    View getmAssociateScrollView();

    boolean isPlaying();

    float getPlayThreshold();

    float getStopThreshold();
}
