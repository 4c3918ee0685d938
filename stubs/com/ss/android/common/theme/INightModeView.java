// Stand-in for the theme SDK's interface of views that redraw themselves for night mode.
package com.ss.android.common.theme;

public interface INightModeView {
    void tryRefreshTheme(boolean night);
}
