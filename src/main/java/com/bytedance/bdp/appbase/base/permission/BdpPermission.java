/*
 * Defines the fixed set of permission kinds as shared singleton instances, each pairing an integer
 * type code, a bit-flag auth id, a string resource for its display name, an optional scope string
 * and optional Android system permissions. Callers get a singleton from a scope string or a type
 * code, then read its name, subtitle and dialog message. These texts are built from localized
 * resources and, for messages, from a dialog entity. Static lists group the singletons into
 * user-definable, strict and separately authorized sets. Because equals is not overridden, list
 * membership tests match only these singleton instances.
 */
package com.bytedance.bdp.appbase.base.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.bdp.appbase.BaseAppContext;
import com.bytedance.bdp.appbase.res.StringIds;
import com.bytedance.bdp.appbase.util.ResUtil;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.bdpbase.util.CharacterUtils;
import com.bytedance.bdp.bdpbase.util.PackageUtil;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpContextService;

import java.util.ArrayList;
import java.util.List;

public class BdpPermission {

  @Deprecated public static final int PERMISSION_USER_INFO = 11;

  /**
   * Type codes run in sequence from 11 to 20. makeFromAppbrandPermissionType and the switches in
   * getSubtitle and getMsg key on them, so a new code needs a case in each place that should
   * handle it.
   */
  public static final int PERMISSION_LOCATION  = 12;
  public static final int PERMISSION_RECORD_AUDIO = 13;
  public static final int PERMISSION_CAMERA = 14;
  public static final int PERMISSION_ADDRESS = 15;
  public static final int PERMISSION_PHONE_NUMBER = 16;
  public static final int PERMISSION_ALBUM = 17;
  public static final int PERMISSION_SCREEN_RECORD = 18;
  public static final int PERMISSION_FACIAL_VERIFY = 19;
  public static final int PERMISSION_SUBSCRIBE_MESSAGE = 20;

  /**
   * Holds all ten type codes, including the deprecated user-info one, in declaration order. The
   * list is public and mutable, and getPermissionTypeList returns this same instance.
   */
  public static List<Integer> permissionTypeList = new ArrayList<Integer>() {
    {
      add(PERMISSION_USER_INFO);
      add(PERMISSION_LOCATION);
      add(PERMISSION_RECORD_AUDIO);
      add(PERMISSION_CAMERA);
      add(PERMISSION_ADDRESS);
      add(PERMISSION_PHONE_NUMBER);
      add(PERMISSION_ALBUM);
      add(PERMISSION_SCREEN_RECORD);
      add(PERMISSION_FACIAL_VERIFY);
      add(PERMISSION_SUBSCRIBE_MESSAGE);

    }
  };

  /**
   * Auth ids are distinct powers of two, so they can be OR-ed into one mask without overlap. For
   * example, CAMERA (1) | LOCATION (32) = 33. Kinds whose id is 0 (facial verify, subscribe
   * message and phone number) add no bit.
   */
  public static final int USER_INFO_DEFAULT_AUTH_PASS_ID  = 1 << 2;

  public static final int LOCATION_DEFAULT_AUTH_PASS_ID   = 1 << 5;

  public static final int RECORD_AUDIO_DEFAULT_AUTH_PASS_ID   = 1 << 3;

  public static final int CAMERA_DEFAULT_AUTH_PASS_ID    = 1 << 0;

  public static final int ALBUM_DEFAULT_AUTH_PASS_ID     = 1 << 1;

  public static final int ADDRESS_DEFAULT_AUTH_PASS_ID = 1 << 4;

  public static final int FACIAL_VERIFY_AUTH_PASS_ID   = 0;

  public static final int SUBSCRIBE_MESSAGE_AUTH_PASS_ID   = 0;

  public static final int SCREEN_RECORD_AUTH_PASS_ID     = 1 << 6;

  public static final int DEFAULT_AUTH_PASS = 0;

  /**
   * Of these singletons, only PHONE_NUMBER, FACIAL_VERIFY and SUBSCRIBE_MESSAGE have a null scope,
   * so makeFromScope can never return them.
   */
  public static final BdpPermission USER_INFO =
      new BdpPermission(USER_INFO_DEFAULT_AUTH_PASS_ID, PERMISSION_USER_INFO,
          StringIds.bdpapp_m_user_info, "scope.userInfo", null);

  public static final BdpPermission LOCATION =
      new BdpPermission(LOCATION_DEFAULT_AUTH_PASS_ID, PERMISSION_LOCATION,
          StringIds.bdpapp_m_geo_location, "scope.userLocation",
          new String[] { Manifest.permission.ACCESS_COARSE_LOCATION });

  public static final BdpPermission RECORD_AUDIO =
      new BdpPermission(RECORD_AUDIO_DEFAULT_AUTH_PASS_ID, PERMISSION_RECORD_AUDIO,
          StringIds.bdpapp_m_REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO,
          "scope.record", new String[] { Manifest.permission.RECORD_AUDIO });

  public static final BdpPermission CAMERA =
      new BdpPermission(CAMERA_DEFAULT_AUTH_PASS_ID, PERMISSION_CAMERA,
          StringIds.bdpapp_m_REQUEST_PERMISSION_DESCRIPT_CAMERA, "scope.camera",
          new String[] { Manifest.permission.CAMERA });

  /**
   * Album is the only kind with two system permissions: external storage read and write.
   */
  public static final BdpPermission ALBUM =
      new BdpPermission(ALBUM_DEFAULT_AUTH_PASS_ID, PERMISSION_ALBUM,
          StringIds.bdpapp_m_album,
          "scope.album",
          new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

  public static final BdpPermission ADDRESS =
      new BdpPermission(ADDRESS_DEFAULT_AUTH_PASS_ID, PERMISSION_ADDRESS,
          StringIds.bdpapp_m_address_receive_mail, "scope.address", null);

  public static final BdpPermission PHONE_NUMBER = new BdpPermission(
      0, PERMISSION_PHONE_NUMBER, StringIds.bdpapp_m_phone_number, null, null);

  public static final BdpPermission SCREEN_RECORD =
      new BdpPermission(SCREEN_RECORD_AUTH_PASS_ID, PERMISSION_SCREEN_RECORD,
          StringIds.bdpapp_m_screen_record, "scope.screenRecord", null);

  public static final BdpPermission FACIAL_VERIFY = new BdpPermission(
      FACIAL_VERIFY_AUTH_PASS_ID, PERMISSION_FACIAL_VERIFY, StringIds.bdpapp_m_facial_verify, null, null);

  public static final BdpPermission SUBSCRIBE_MESSAGE = new BdpPermission(
      SUBSCRIBE_MESSAGE_AUTH_PASS_ID, PERMISSION_SUBSCRIBE_MESSAGE, StringIds.bdpapp_m_subscribe_message, null, null);


  /**
   * These fields are assigned only in the constructor. Name, subtitle and message are derived from
   * permissionType and nameResId on each call rather than stored.
   */
  private int permissionType;
  private final int authPassId;
  private int      nameResId;
  private String   scope;
  private String[] sysPermissions;

  public int getAuthPassId() {
    return authPassId;
  }

  public int getPermissionType() {
    return permissionType;
  }

  public static List<Integer> getPermissionTypeList() {
    return permissionTypeList;
  }

  /**
   * Resolves the display name through ResUtil on every call instead of caching it.
   */
  public String getName() {
    return ResUtil.getString(nameResId);
  }

  @Deprecated
  public String getMsg() {
    // Passing null makes getMsg build a default dialog entity instead of asking the permission
    // service.
    return getMsg(null);
  }

  @SuppressLint("NewApi")
  public static BdpPermission makeFromScope(String scope) {
    // A null scope throws NullPointerException, because a switch on a String calls hashCode. Both
    // scope.album and scope.writePhotosAlbum resolve to ALBUM, and any unknown scope returns null.
    switch (scope) {
      case "scope.userInfo":
        return USER_INFO;
      case "scope.userLocation":
        return LOCATION;
      case "scope.record":
        return RECORD_AUDIO;
      case "scope.camera":
        return CAMERA;
      case "scope.album":
      case "scope.writePhotosAlbum":
        return ALBUM;
      case "scope.address":
        return ADDRESS;
      case "scope.screenRecord":
        return SCREEN_RECORD;
      default:
        return null;
    }
  }

  /**
   * Returns the shared singleton for each of the ten type codes and null for any other value. For
   * example, 14 gives CAMERA and 21 gives null.
   */
  public static BdpPermission makeFromAppbrandPermissionType(int permissionType) {
    switch (permissionType) {
      case PERMISSION_USER_INFO:
        return USER_INFO;
      case PERMISSION_LOCATION:
        return LOCATION;
      case PERMISSION_RECORD_AUDIO:
        return RECORD_AUDIO;
      case PERMISSION_CAMERA:
        return CAMERA;
      case PERMISSION_ADDRESS:
        return ADDRESS;
      case PERMISSION_PHONE_NUMBER:
        return PHONE_NUMBER;
      case PERMISSION_ALBUM:
        return ALBUM;
      case PERMISSION_SCREEN_RECORD:
        return SCREEN_RECORD;
      case PERMISSION_FACIAL_VERIFY:
        return FACIAL_VERIFY;
      case PERMISSION_SUBSCRIBE_MESSAGE:
        return SUBSCRIBE_MESSAGE;
      default:
        return null;
    }
  }

  /**
   * Six of the seven kinds with a scope; SCREEN_RECORD has a scope but appears in none of the
   * three lists.
   */
  public static List<BdpPermission> sUserDefinablePermissionList = new ArrayList<>();

  /**
   * Exactly the three kinds with auth id 0 and no scope.
   */
  public static List<BdpPermission> sStrictPermissionList        = new ArrayList<>();

  //需要在授权弹窗中单独授权的权限
  public static List<BdpPermission> sSeparatePermissionList        = new ArrayList<>();

  static {
    // Static initializers run in text order, so this block must stay below the singleton
    // constants; if it ran first, every add would insert null.
    sUserDefinablePermissionList.add(USER_INFO);
    sUserDefinablePermissionList.add(LOCATION);
    sUserDefinablePermissionList.add(CAMERA);
    sUserDefinablePermissionList.add(ALBUM);
    sUserDefinablePermissionList.add(RECORD_AUDIO);
    sUserDefinablePermissionList.add(ADDRESS);
    sStrictPermissionList.add(PHONE_NUMBER);
    sStrictPermissionList.add(FACIAL_VERIFY);
    sStrictPermissionList.add(SUBSCRIBE_MESSAGE);
    sSeparatePermissionList.add(USER_INFO);
    sSeparatePermissionList.add(ADDRESS);
    sSeparatePermissionList.add(PHONE_NUMBER);
    sSeparatePermissionList.add(FACIAL_VERIFY);
    sSeparatePermissionList.add(SUBSCRIBE_MESSAGE);
  }

  /**
   * List.contains relies on equals, which here is identity. Only the PHONE_NUMBER, FACIAL_VERIFY
   * or SUBSCRIBE_MESSAGE singletons return true; a new instance with the same type code returns
   * false.
   */
  public static boolean isStrictPermission(BdpPermission permission) {
    return sStrictPermissionList.contains(permission);
  }

  public static List<BdpPermission> getUserDefinablePermissionList() {
    return sUserDefinablePermissionList;
  }

  /**
   * Instances built here never match the constants in list lookups, even with identical arguments.
   */
  public BdpPermission(int authPassId, int permissionType, int nameResId, String scope, String[] sysPermissions) {
    this.permissionType = permissionType;
    this.authPassId = authPassId;
    this.nameResId = nameResId;
    this.scope = scope;
    this.sysPermissions = sysPermissions;
  }

  public String getScope() {
    return scope;
  }

  public String[] getSysPermissions() {
    // Returns the stored array itself, so a caller writing into it changes the shared singleton.
    // The value is null for kinds without system permissions.
    return sysPermissions;
  }

  @Deprecated// 建议改为调用getSubtitle(BaseAppContext appContext)
  public String getSubtitle() {
    return getSubtitle(null);
  }

  /**
   * The result depends only on permissionType, and appContext is not read. User info, phone
   * number, screen record and facial verify keep the initial value.
   */
  public String getSubtitle(BaseAppContext appContext) {
    String subtitle = CharacterUtils.empty();
    if (TextUtils.isEmpty(subtitle)) {
      switch (this.permissionType) {
        case PERMISSION_USER_INFO:
          break;
        case PERMISSION_RECORD_AUDIO:
          subtitle = ResUtil.getString(StringIds.bdpapp_m_record_authorize_description);
          break;
        case PERMISSION_CAMERA:
          subtitle = ResUtil.getString(StringIds.bdpapp_m_camera_authorize_description);
          break;
        case PERMISSION_LOCATION:
          subtitle = ResUtil.getString(StringIds.bdpapp_m_user_location_authorize_description);
          break;
        case PERMISSION_ALBUM:
          subtitle = ResUtil.getString(StringIds.bdpapp_m_album_authorize_description);
          break;
        case PERMISSION_ADDRESS:
          // The address subtitle puts the host application's name in curly quotes between a prefix
          // and a suffix resource. With no host application, the initial value is kept.
          Application application = BdpManager.getInst().getService(BdpContextService.class).getHostApplication();
          if(application != null){
            subtitle =ResUtil.getString(StringIds.bdpapp_m_address_authorize_description_prefix) + "“" + PackageUtil.getApplicationName(application) +  "”" + ResUtil.getString(StringIds.bdpapp_m_address_authorize_description_suffix);
          }
          break;
        case PERMISSION_PHONE_NUMBER:
          break;
        case PERMISSION_SCREEN_RECORD:
          break;
        case PERMISSION_FACIAL_VERIFY:
          break;
          case PERMISSION_SUBSCRIBE_MESSAGE:
            subtitle = ResUtil.getString(StringIds.bdpapp_m_subscribe_message_permission_desc);
            break;
        default:
          break;
      }
    }

    return subtitle;

  }

  /**
   * Works in two passes. First it takes the text the dialog entity supplies for this kind; if that
   * is empty or null, it uses a "- "-prefixed resource string. For example, CAMERA with an empty
   * entity message yields "- " plus the acquire-camera string. Screen record and subscribe message
   * match neither switch, and facial verify has no fallback.
   */
  public String getMsg(BaseAppContext appContext) {
    String msg = CharacterUtils.empty();
    PermissionDialogEntity dialogEntity;
    // With a context, the permission service supplies the entity; without one, a default Builder
    // entity is used, so getMsg() never reaches the service.
    if (appContext != null) {
      dialogEntity = BdpManager.getInst().getService(BdpPermissionService.class).getPermissionDialogEntity(appContext);
    } else {
      dialogEntity = new PermissionDialogEntity.Builder().build();
    }
    // A null entity goes straight to the fallback pass.
    if (dialogEntity != null) {
      switch (this.permissionType) {
        case PERMISSION_USER_INFO:
          msg = dialogEntity.getUserInfoMsg();
          break;
        case PERMISSION_RECORD_AUDIO:
          msg = dialogEntity.getRecordAudioMsg();
          break;
        case PERMISSION_CAMERA:
          msg = dialogEntity.getCameraMsg();
          break;
        case PERMISSION_LOCATION:
          msg = dialogEntity.getLocationMsg();
          break;
        case PERMISSION_ALBUM:
          msg = dialogEntity.getAlbumMsg();
          break;
        case PERMISSION_ADDRESS:
          msg = dialogEntity.getAddressMsg();
          break;
        case PERMISSION_PHONE_NUMBER:
          msg = dialogEntity.getPhoneNumberMsg();
          break;
        case PERMISSION_FACIAL_VERIFY:
          msg = dialogEntity.getFacialVerifyMsg();
          break;
        default:
          break;
      }
    }
    if (TextUtils.isEmpty(msg)) {
      switch (this.permissionType) {
        case PERMISSION_USER_INFO:
          msg = "- " + ResUtil.getString(StringIds.bdpapp_m_acquire_public_info);
          break;
        case PERMISSION_RECORD_AUDIO:
          msg = "- " + ResUtil.getString(StringIds.bdpapp_m_acquire_microphone);
          break;
        case PERMISSION_CAMERA:
          msg = "- " + ResUtil.getString(StringIds.bdpapp_m_acquire_camera);
          break;
        case PERMISSION_LOCATION:
          msg = "- " + ResUtil.getString(StringIds.bdpapp_m_acquire_geo_info);
          break;
        case PERMISSION_ALBUM:
          msg = "- " + ResUtil.getString(StringIds.bdpapp_m_acquire_album);
          break;
        case PERMISSION_ADDRESS:
          msg = "- " + ResUtil.getString(StringIds.bdpapp_m_acquire_your_receive_address);
          break;
        case PERMISSION_PHONE_NUMBER:
          msg = "- " + ResUtil.getString(StringIds.bdpapp_m_acquire_your_binding_phonenum);
          break;
        default:
          break;
      }
    }
    return msg;
  }
}
