/*
 * Describes a parsed immersive ad: layout JSON, needed images and videos, a root view colour and
 * preload progress; PRELOAD_ constants select which preloaded check a caller needs, and
 * ANIM_STYLE_ constants name animation styles.
 */
package com.ss.android.ad.immersive;

import com.ss.android.ad.model.VideoInfo;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface ImmersiveAdData {

    String getLayoutJson();

    List<ImageInfo> getImageInfoList();

    List<VideoInfo> getVideoInfoList();

    boolean hasCreateData();

    String getRootViewColor();

    int PRELOAD_JSON = 0;

    int PRELOAD_MUST = 1;

    int PRELOAD_ALL = 2;

    boolean isJsonPreloaded();

    boolean isMustResourcesPreloaded();

    boolean isAllResourcesPreloaded();

    int ANIM_STYLE_NORMAL = 0;

    int ANIM_STYLE_UP = 1;

    int ANIM_STYLE_ENLARGE = 2;

    int ANIM_STYLE_ENLARGE_LOGO = 3;

    int ANIM_STYLE_OPEN_DIRECTLY = 4;

    int ANIM_STYLE_POP_UP = 5;
}
