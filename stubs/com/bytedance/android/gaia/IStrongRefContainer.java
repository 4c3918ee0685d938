// Stand-in for the gaia base library's strong-reference holder: an owner (activity, fragment,
// container) keeps listeners alive that are otherwise held only weakly.
package com.bytedance.android.gaia;

public interface IStrongRefContainer {
    <T> T putToStrongRefContainer(T object);

    <T> void removeFromStrongRefContainer(T object);
}
