/*
 * Declares the entry points for opening a user's profile screen. The void methods leave opening
 * the screen to the implementation. The three Intent-returning methods hand back an Intent that
 * the caller must start itself. Overloads differ in how much context they carry, from a bare
 * enter-from label up to search, recommendation, logging and decoration fields, so a caller picks
 * the one that matches the data it has.
 */
package com.bytedance.ugc.ugcapi.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * profile 跳转提供的服务
 */
public interface IProfileManager {
    /**
     * Smallest overload: only the user id and an enter-from label.
     */
    void goToProfileActivity(Context context, long userId, String enterFrom);

    /**
     * Adds a followSrc code and a JSONObject of extra fields on top of the enter-from label.
     */
    void goToProfileActivity(Context context, long userId, int followSrc, String enterFrom, JSONObject extra);

    /**
     * Identifies both the viewed user and the user the jump starts from, plus auth info and an int
     * flags value, but takes no enter-from label.
     */
    void goToProfileActivity(final Context context,
                             final long userId,
                             final long fromUserId,
                             final String userAuthInfo,
                             final int flags);
    /**
     * Same as the five-argument fromUserId form, extended with decoration and level icon and
     * scheme strings.
     */
    void goToProfileActivity(final Context context,
                             final long userId,
                             final long fromUserId,
                             final String userAuthInfo,
                             final int flags,
                             final String userDecoration,
                             final String levelIconUrl, final String levelScheme);
    /**
     * Adds enterType to the previous overload; all other arguments keep the same order.
     */
    void goToProfileActivity(final Context context,
                             final long userId,
                             final long fromUserId,
                             final String userAuthInfo,
                             final int flags,
                             final String userDecoration,
                             final String levelIconUrl, final String levelScheme,
                             final String enterType);
    /**
     * Carries the decoration and level fields like the two overloads above but has no flags
     * argument.
     */
    void goToProfileActivity(final Context context,
                             final long userId,
                             final long fromUserId,
                             final String userAuthInfo,
                             final String userDecoration,
                             final String levelIconUrl, final String levelScheme);
    /**
     * Here groupId is a long, unlike the String groupId taken by the next two overloads, so
     * callers must convert accordingly.
     */
    void goToProfileActivity(final Context context, long userId, String enterFrom, String recomType, String originToken, String searchId, long groupId, String logPb, String docKey, int vCardStype);
    void goToProfileActivity(final Context context, long userId, String enterFrom, String categoryName, String groupId, String originToken, String searchId);
    /**
     * Same fields as the previous overload plus a Bundle for any further extras.
     */
    void goToProfileActivity(final Context context, long userId, String enterFrom, String categoryName, String groupId, String originToken, String searchId, Bundle bundle);

    /**
     * Combines fromUserId with enter-from, category and the decoration and level fields in one
     * call.
     */
    void goToProfileActivityForPgc(final Context context, final long userId, long fromUserId, String enterFrom, String categoryName, String userDecoration, String levelIconUrl, String levelScheme);

    /**
     * Returns an Intent that also carries a category name, instead of opening the screen.
     */
    Intent getProfileIntentWithCategory(final Context context,
                                        final long userId,
                                        final String enterFrom,
                                        final String categoryName);
    Intent getProfileIntent(final Context context,
                            final long userId,
                            final String enterFrom);
    /**
     * Intent variant that passes the search id, recommendation token and two vCard click values,
     * all as strings.
     */
    Intent getProfileIntent(final Context context,
                            final long userId,
                            final String enterFrom,
                            final String enterSearchId,
                            final String recomToken,
                            final String vCardOptClick,
                            final String vCardClick);

    void goToProfileActivity4Live(Context context, long userId, long fromUserId, String schema, String userAuthInfo);

    /**
     * Extends the schema-based form above with decoration and level scheme.
     */
    void goToProfileActivity4Live(Context context, long userId, long fromUserId, String schema, String userAuthInfo, String userDecoration, String levelScheme);

    /**
     * Takes a schema together with follow source, source, profile feed schema and page type.
     */
    void goToProfileActivityForUgc(Context context, long userId, long fromUserId, String schema, int followSrc, String source, String profilefeedSchema, String pageType);

    /**
     * Takes only fromUid and a schema; there is no separate userId parameter.
     */
    void goToProfileActivityViaUID(Context context, long fromUid, String schema);


    /**
     * Extends the two-argument UID form with follow source, source, profile feed schema and
     * decoration.
     */
    void goToProfileActivityViaUID(Context context, long fromUid, String schema, int followSrc, String source, String profilefeedSchema, String userDecoration);

    /**
     * Passes fromPage as an int alongside a source string.
     */
    void goToProfileActivitywithFromPage(final Context context,
                                         final long userId,
                                         final String enterFrom,
                                         final int fromPage,
                                         final String source);

}
