// Stand-in for the ad settings' JSON object converter: the settings lib's converter under the ad package's name.
package com.ss.android.ad.settings;

public class JSONObjectTypeConverter extends com.ss.android.settings.JSONObjectTypeConverter {
}
