/*
 * Integer codes 0 to 4 naming portrait, landscape, media and broadcast live types.
 */
package com.bytedance.livesdk.xtapi;

public interface LiveType {
    int TYPE_PORTRAIT = 0;
    int TYPE_LANDSCAPE = 1;
    int TYPE_MEDIA = 2;
    int TYPE_BROADCAST_PGC = 3;
    int TYPE_BROADCAST_MEDIA = 4;
}
