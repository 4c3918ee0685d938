// Stand-in for the mini-app engine's settings keys: the web view authorization group and its
// switches.
package com.tt.miniapp.settings.keys

enum class Settings {
    BDP_WEBVIEW_AUTH;

    enum class BdpWebViewAuth {
        ENABLE_ALL, ENABLE_LOCATION, ENABLE_CLIPBOARD, ENABLE_RECORDER, ENABLE_GEO_LOCATION_PERMISSIONS,
        ENABLE_BRIDGE_LOCATION, ENABLE_BRIDGE_CLIPBOARD
    }
}
