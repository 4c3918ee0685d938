package com.bytedance.services.ad.api;

/**
 * Video ad click position.
 */
public interface IVideoAdClickConst {
    /**
     * Click position codes start at 1; keep them distinct when adding positions.
     */
    int CLICK_CELL = 1;

    int CLICK_BUTTON = 2;

    int CLICK_CARD = 3;
}
