/*
 * Writes and reads shared account rows in the video or wenda content providers, picking the target
 * by the numeric account type rather than by the provider string it is given. Both operations run
 * through SerialTask: a runnable calls the ContentResolver and a callback turns its result into an
 * IAccountDBtListener call. Only the video and wenda URIs are acted on; the tt, lite and local tt
 * URIs, and any other string, are ignored with no listener call.
 */
package com.ss.android.account.share.provider.video_wenda;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ss.android.account.share.IAccountClient;
import com.ss.android.account.share.IAccountDBtListener;
import com.ss.android.account.share.db.AccountShareDBHelper;
import com.ss.android.account.share.provider.BaseHandlerProvider;
import com.ss.android.account.share.task.ISingleCallback;
import com.ss.android.account.share.task.ISingleRunnable;
import com.ss.android.account.share.task.SerialTask;

public class VideoAndWendaHandlerProvider extends BaseHandlerProvider {
    private static final String TAG = VideoAndWendaHandlerProvider.class.getName();

    @Override
    public void insertOrUpdateData(String provider, final ContentValues values, final ContentResolver contentResolver, final int accountType) {
        switch (provider) {
            case "content://com.ss.android.account.share.provider.video/account_share":
            case "content://com.ss.android.account.share.provider.wenda/account_share":
                // The provider string only selects this branch; the target comes from accountType:
                // 32 writes to the video provider, 1165 to the wenda provider, and any other type
                // inserts nothing and returns 0. Example: a video URI with type 1165 still inserts
                // into the wenda provider.
                SerialTask.executeTask(new ISingleRunnable() {
                    @Override
                    public Object onRun() {
                        try {
                            if (accountType == 32) {
                                return contentResolver.insert(Uri.parse("content://com.ss.android.account.share.provider.video/account_share"), values);
                            } else if (accountType == 1165) {
                                return contentResolver.insert(Uri.parse("content://com.ss.android.account.share.provider.wenda/account_share"), values);
                            }
                        } catch (Exception e) {
                            // An exception from insert is turned into 0 so the callback reports a
                            // failed write.
                            return 0;
                        }
                        return 0;
                    }
                }, new ISingleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // Success is reported only for a Uri; Integer 0, from an unmatched account
                        // type or a thrown insert, reports failure; anything else, such as a null
                        // Uri from insert, reports nothing.
                        if (data instanceof Uri) {
                            IAccountClient.getListener(IAccountDBtListener.class).insertOrUpdateResult(true);
                        } else if (data instanceof Integer) {
                            int value = ((Integer) data).intValue();
                            if (0 == value) {
                                IAccountClient.getListener(IAccountDBtListener.class).insertOrUpdateResult(false);
                            }
                        }
                    }
                });
                break;

            // These URIs are ignored here and get no listener call.
            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.lite/account_share":
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
            default:
                break;

        }
    }

    @Override
    public void queryData(String provider, final ContentResolver contentResolver, final int accountType) {
        // Account types 35, 13, 32 and 1165 get a null result at once, before the provider string
        // is checked and without any query.
        if (accountType == 35 ||
                accountType == 13 ||
                accountType == 32 ||
                accountType == 1165) {
            // 这些账号类型直接返回空结果
            IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
            return;
        }

        switch (provider) {
            case "content://com.ss.android.account.share.provider.video/account_share":
            case "content://com.ss.android.account.share.provider.wenda/account_share":

                try {
                    SerialTask.executeTask(new ISingleRunnable() {
                        @Override
                        public Object onRun() {
                            if (accountType == 32) {
                                return contentResolver.query(Uri.parse("content://com.ss.android.account.share.provider.video/account_share"),
                                        AccountShareDBHelper.COLUMNS, null, null, null);
                            } else if (accountType == 1165) {
                                return contentResolver.query(Uri.parse("content://com.ss.android.account.share.provider.wenda/account_share"),
                                        AccountShareDBHelper.COLUMNS, null, null, null);
                            } else {
                                return 0;
                            }
                        }
                    }, new ISingleCallback() {
                        @Override
                        public void onCallback(Object data) {
                            // Only a Cursor with at least one row is parsed for accountType and
                            // reported; any other result, including Integer 0 or an empty cursor,
                            // reports null, so each run of this callback answers the listener
                            // once.
                            if (data instanceof Cursor) {
                                Cursor cursor = (Cursor) data;
                                if (cursor.getCount() > 0) {
                                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(parseModel(cursor, accountType));
                                    return;
                                }
                            }
                            IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                        }
                    });
                } catch (Exception e) {
                    // If scheduling the task throws, the listener still receives a null result.
                    e.printStackTrace();
                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                }finally {
                    safeCloseCursor(null);
                }
                break;

            // These URIs produce no query and no listener call.
            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.lite/account_share":
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
            default:
                break;

        }
    }
}
