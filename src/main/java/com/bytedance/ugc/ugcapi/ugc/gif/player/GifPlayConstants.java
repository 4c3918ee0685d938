/*
 * Single-bit values 1 and 2, so both types can share one mask.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.player;

public class GifPlayConstants {
    public final static int TYPE_LIST = 1;
    public final static int TYPE_DETAIL = 1<<1;
}
