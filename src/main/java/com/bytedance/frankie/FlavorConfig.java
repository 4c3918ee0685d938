/*
 * Holds the fixed names, preference keys and config endpoint for the robust flavor;
 * getModuleSettingUrl prefers a URL stored through setConfigUrl over the built-in https address.
 */
package com.bytedance.frankie;

public class FlavorConfig {

  public static final String FOLDER_NAME = "robust";
  public static final String POSTFIX_NAME = "_" + FOLDER_NAME;
  public static final String ENTITY_NAME = "classes.dex";

  public static final String PATCH_INFO_IMPL_NAME = "com.bytedance.ies.patch.PatchesInfoImpl";
  public static final String IES_PATCH = "ies_patch";
  public static final String PATCH_VERSION_KEY = "patch_version_key";
  public static final String PATCH_KEY = "patch_key";
  public static final String PATCH_DIR = "patch_dir";

  private static final String MODULE_SETTINGS_PATH = "/api/plugin/config/v3/";
  public static final String API_HOST_SI = "patch-config.example";

  private static String configUrl;

  public static String getModuleSettingUrl() {
    if (configUrl != null && configUrl.length() > 0) {
      return configUrl;
    } else {
      return "https://" + API_HOST_SI + MODULE_SETTINGS_PATH;
    }
  }

  public static void setConfigUrl(String url) {
    configUrl = url;
  }
}
