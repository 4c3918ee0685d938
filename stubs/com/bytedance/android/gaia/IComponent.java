// Stand-in for the gaia base library's component: a page part that tells whether it is in front,
// whether its views may be touched and whether it is destroyed.
package com.bytedance.android.gaia;

public interface IComponent {
    boolean isActive();

    boolean isViewValid();

    boolean isDestroyed();
}
