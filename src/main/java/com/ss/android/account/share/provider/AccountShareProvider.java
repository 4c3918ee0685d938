/*
 * Exposes one SQLite table, account_share, under five authorities that all reach the same data.
 * insert and query share an AccountShareDBHelper that is created lazily. Both methods are
 * synchronized, so concurrent calls run one at a time and the helper is built only once. Inserts
 * replace conflicting rows and notify observers of the request URI, and queries register that same
 * URI for change notifications. delete and update change nothing and return 0.
 */
package com.ss.android.account.share.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.share.db.AccountShareDBHelper;

/**
 * 多账户共享ContentProvider
 */
public class AccountShareProvider extends ContentProvider {
    private static final String TAG = AccountShareProvider.class.getCanonicalName();

    /**
     * Codes 1 to 5 each stand for one authority with the path account_share. insert and query
     * treat all five the same way; only getType tells them apart.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    //url 匹配规则
    static {
        sUriMatcher.addURI("com.ss.android.account.share.provider.tt", "account_share", 1); //tt
        sUriMatcher.addURI("com.ss.android.article.local.share.provider.tt", "account_share", 5); //tt_local
        sUriMatcher.addURI("com.ss.android.account.share.provider.lite", "account_share", 2); //lite
        sUriMatcher.addURI("com.ss.android.account.share.provider.video", "account_share", 3); // video
        sUriMatcher.addURI("com.ss.android.account.share.provider.wenda", "account_share", 4); // wenda
    }

    private AccountShareDBHelper mAccountShareDBHelper;

    /**
     * Returns the request URI with the new row id appended, for example .../account_share/7. An
     * unmatched URI returns null, and so does any exception thrown during the write, which is
     * caught and printed. If insertWithOnConflict reports failure it returns -1, and that value is
     * appended as the id.
     */
    @Override
    public synchronized Uri insert(@NonNull Uri uri, ContentValues values) {

        switch (sUriMatcher.match(uri)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
               if (Logger.debug()) {
                    Logger.e(TAG, "insert uri: " + uri);
                }
                Uri insetUri = null;
                // The helper is built on first use because onCreate does no setup, and
                // synchronized keeps two threads from each creating a helper.
                if (mAccountShareDBHelper == null) {
                    mAccountShareDBHelper = new AccountShareDBHelper(getContext());
                }
                try {
                    SQLiteDatabase db = mAccountShareDBHelper.getWritableDatabase();
                    // CONFLICT_REPLACE removes any existing row that breaks a uniqueness
                    // constraint before inserting, so writing an existing key replaces the old row
                    // instead of failing.
                    long row = db.insertWithOnConflict("account_share", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    insetUri = ContentUris.withAppendedId(uri, (int) row);
                    if (getContext().getContentResolver() != null) {
                        // Notifies on the collection URI rather than the id URI, which matches the
                        // URI that query registers for notifications.
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return insetUri;
            default:
                Log.e(TAG, "insert Unknown uri: " + uri + sUriMatcher.match(uri));
        }
        return null;
    }

    @Override
    public synchronized Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (sUriMatcher.match(uri)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
               if (Logger.debug()) {
                    Logger.e(TAG, "tt query uri: " + uri);
                }
                if (mAccountShareDBHelper == null) {
                    mAccountShareDBHelper = new AccountShareDBHelper(getContext());
                }
                try {
                    SQLiteDatabase db = mAccountShareDBHelper.getReadableDatabase();
                    cursor = db.query("account_share",
                            AccountShareDBHelper.COLUMNS,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder);
                    if (getContext().getContentResolver() != null) {
                        cursor.setNotificationUri(getContext().getContentResolver(), uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return cursor;
            default:
                if (Logger.debug()) {
                    Logger.e(TAG, "tt query Unknown uri: " + uri + sUriMatcher.match(uri));
                }
        }
        return null;
    }

    /**
     * Returns the matched URI's authority string as its MIME type; an unknown URI throws
     * IllegalArgumentException instead of returning null.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case 1:
                return "com.ss.android.account.share.provider.tt";
            case 2:
                return "com.ss.android.account.share.provider.lite";
            case 3:
                return "com.ss.android.account.share.provider.video";
            case 4:
                return "com.ss.android.account.share.provider.wenda";
            case 5:
                return "com.ss.android.article.local.share.provider.tt";
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Does no setup here; the database helper is created on the first insert or query.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
