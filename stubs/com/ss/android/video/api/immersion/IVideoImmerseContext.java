// Stand-in for the video SDK's immersive-page host: a page that names the category its landscape
// (immersive) video list loads.
package com.ss.android.video.api.immersion;

public interface IVideoImmerseContext {

    String getHorImmerseCategoryName();
}
