/*
 * Contract for objects that let IBackPressedListener instances be registered and later
 * unregistered.
 */
package com.bytedance.bytewebview.nativerender;

public interface BackListnerObserver {

  void registerBackPressedListener(IBackPressedListener listener);

  void unregisterBackPressedListener(IBackPressedListener listener);
}
