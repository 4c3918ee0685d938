/*
 * Handles insert and query requests for the shared account store as one link in a chain of
 * handlers. It serves the local tt provider URI itself and forwards the other known provider URIs
 * to getSuccessor(), rewritten to the lite, video or wenda URI. Work on the local URI runs through
 * SerialTask as a runnable plus a callback, and outcomes reach the IAccountDBtListener obtained
 * from IAccountClient. When the local provider is missing on insert, or a query comes back empty,
 * the request falls back to the successor with the lite URI.
 */
package com.ss.android.account.share.provider.tt_local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ss.android.account.share.IAccountClient;
import com.ss.android.account.share.IAccountDBtListener;
import com.ss.android.account.share.db.AccountShareDBHelper;
import com.ss.android.account.share.provider.BaseHandlerProvider;
import com.ss.android.account.share.provider.lite.LiteHandlerProvider;
import com.ss.android.account.share.task.ISingleCallback;
import com.ss.android.account.share.task.ISingleRunnable;
import com.ss.android.account.share.task.SerialTask;

public class TTLocalHandlerProvider extends BaseHandlerProvider {

    private static final String TAG = LiteHandlerProvider.class.getName();

    @Override
    public void insertOrUpdateData(String provider, ContentValues values, final ContentResolver contentResolver, final int accountType) {
        switch (provider) {
            // Only the local URI is written by this handler itself; the insert runs in a
            // SerialTask runnable and its outcome is judged in the paired callback.
            case "content://com.ss.android.article.local.share.provider.tt/account_share": {
                final Uri uri = Uri.parse(provider);
                SerialTask.executeTask(new ISingleRunnable() {
                    @Override
                    public Object onRun() {
                        Object result;
                        try {
                            result = contentResolver.insert(uri, values);
                        } catch (Exception e) {
                            // The resolver throws with "Unknown URL" in its message when no
                            // provider is installed for the authority; only then, and only if a
                            // successor exists, is the same row handed on with the lite URI.
                            if (e.toString().contains("Unknown URL")) {
                                // 退化到lite版本，结果由后继处理
                                if (getSuccessor() != null) {
                                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.lite/account_share",
                                            values, contentResolver, accountType);
                                    // Returning 1 makes the callback report nothing, leaving the
                                    // outcome to the successor.
                                    return 1;
                                }
                            }
                            // Any other failure, or an Unknown URL with no successor, becomes 0,
                            // which the callback reports as a failed write.
                            result = 0;
                        }
                        return result;
                    }
                }, new ISingleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // A Uri result reports success and Integer 0 reports failure; Integer 1
                        // from the fallback and any other value, such as a null Uri from insert,
                        // report nothing here.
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
            }

            // These two cases have no break, so a tt or lite request is forwarded twice: first
            // with the lite URI, then by falling through into the video case below with the video
            // URI.
            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.lite/account_share":
                // 走lite版，之后继续走video版
                if (getSuccessor() != null) {
                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.lite/account_share",
                            values, contentResolver, accountType);
                }

            case "content://com.ss.android.account.share.provider.video/account_share":
                // 走video版
                if (getSuccessor() != null) {
                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.video/account_share",
                            values, contentResolver, accountType);
                }
                break;

            // Wenda requests are forwarded once, with the wenda URI, and do not reach the video
            // case.
            case "content://com.ss.android.account.share.provider.wenda/account_share":
               // 走问答版
                if (getSuccessor() != null) {
                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.wenda/account_share",
                            values, contentResolver, accountType);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void queryData(String provider, final ContentResolver contentResolver, final int accountType) {
        switch (provider) {
            // Queries are only served for the local URI; every other URI falls into the empty
            // cases at the end and produces no listener call.
            case "content://com.ss.android.article.local.share.provider.tt/account_share": {
                final Uri uri = Uri.parse(provider);
                try {
                    SerialTask.executeTask(new ISingleRunnable() {
                        @Override
                        public Object onRun() {
                            return contentResolver.query(uri, AccountShareDBHelper.COLUMNS, null, null, null);
                        }
                    }, new ISingleCallback() {
                        @Override
                        public void onCallback(Object data) {
                            if (data instanceof Cursor) {
                                Cursor cursor = (Cursor) data;
                                // A non-empty cursor is parsed into the model for accountType and
                                // reported; a non-Cursor result or a cursor with zero rows drops
                                // to the fallback below.
                                if (cursor.getCount() > 0) {
                                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(parseModel(cursor, accountType));
                                    return;
                                }
                            }
                            // With a successor the query is retried with the lite URI, for example
                            // after a zero-row cursor; without one the listener receives null.
                            if (getSuccessor() != null) {
                                // 退化到lite版本
                                getSuccessor().queryData("content://com.ss.android.account.share.provider.lite/account_share",
                                        contentResolver, accountType);
                            } else {
                                IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the scheduling call itself throws, the listener still gets a null result.
                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                }finally {
                    safeCloseCursor(null);
                }
                break;
            }

            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.lite/account_share":
            case "content://com.ss.android.account.share.provider.video/account_share":
            case "content://com.ss.android.account.share.provider.wenda/account_share":
            default:
                break;
        }
    }
}
