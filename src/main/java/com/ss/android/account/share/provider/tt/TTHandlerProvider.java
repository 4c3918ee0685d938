/*
 * Handles the ...provider.tt/account_share authority in the same successor chain of
 * account-sharing handlers. It does its own provider insert and query only for that URI and passes
 * every other known authority to the successor unchanged. Work on the tt URI runs through
 * SerialTask, whose callback reports to the IAccountDBtListener obtained from IAccountClient. When
 * the tt provider is unknown on insert, or returns no rows on query, the request moves to the
 * successor under the ...article.local.share.provider.tt authority, except that a query of type 13
 * stops with a null result.
 */
package com.ss.android.account.share.provider.tt;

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

public class TTHandlerProvider extends BaseHandlerProvider {

    private static final String TAG = "com.ss.android.account.share.provider.tt.TTHandlerProvider";

    @Override
    public void insertOrUpdateData(final String authority, final ContentValues cv, final ContentResolver contentResolver, final int type) {
        // Unlike the lite handler, this switch passes lite, video and wenda requests on under
        // their own authority; only the tt authority is redirected, and only after a failed
        // insert.
        switch (authority) {
            case "content://com.ss.android.account.share.provider.tt/account_share": {
                final Uri uri = Uri.parse(authority);
                SerialTask.executeTask(new ISingleRunnable() {
                    @Override
                    public Object onRun() {
                        try {
                            // A Uri returned here is what the callback treats as success.
                            return contentResolver.insert(uri, cv);
                        } catch (Exception e) {
                            // Only a failure whose text contains "Unknown URL" is retried on the
                            // successor under the local tt authority; other exceptions, or a
                            // missing successor, give 0.
                            if (e.toString().contains("Unknown URL")) {
                                if (getSuccessor() != null) {
                                    getSuccessor().insertOrUpdateData("content://com.ss.android.article.local.share.provider.tt/account_share", cv, contentResolver, type);
                                    // Returning 1 keeps this handler's callback from reporting and
                                    // leaves the outcome to the successor.
                                    return 1;
                                }
                                return 0;
                            }
                        }
                        return 0;
                    }
                }, new ISingleCallback() {
                    @Override
                    public void onCallback(Object result) {
                        // A Uri reports true and 0 reports false; a result of 1, or a null insert
                        // result, reports nothing from here.
                        if (result instanceof Uri) {
                            IAccountClient.getListener(IAccountDBtListener.class).insertOrUpdateResult(true);
                        } else if (result instanceof Integer && ((Integer) result) == 0) {
                            IAccountClient.getListener(IAccountDBtListener.class).insertOrUpdateResult(false);
                        }
                    }
                });
            }
            ;
            break;
            // A direct local tt request goes to the successor under the same authority; with no
            // successor it is dropped without a listener call.
            case "content://com.ss.android.article.local.share.provider.tt/account_share": {
                if (getSuccessor() != null) {
                    getSuccessor().insertOrUpdateData("content://com.ss.android.article.local.share.provider.tt/account_share", cv, contentResolver, type);
                }
            }
            break;
            case "content://com.ss.android.account.share.provider.lite/account_share": {
                if (getSuccessor() != null) {
                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.lite/account_share", cv, contentResolver, type);
                }
            }
            ;
            break;
            case "content://com.ss.android.account.share.provider.video/account_share": {
                if (getSuccessor() != null) {
                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.video/account_share", cv, contentResolver, type);
                }
            }
            ;
            break;
            case "content://com.ss.android.account.share.provider.wenda/account_share": {
                if (getSuccessor() != null) {
                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.wenda/account_share", cv, contentResolver, type);
                }
            }
            ;
            break;
            default:
                break;
        }
    }

    @Override
    public void queryData(final String authority, final ContentResolver contentResolver, final int type) {
        final Uri uri;
        Cursor cursor = null;
        // Only the tt authority is queried here; the other listed authorities fall into an empty
        // branch, and the listener is not called for them.
        switch (authority) {
            case "content://com.ss.android.account.share.provider.tt/account_share":
                uri = Uri.parse(authority);
                try {
                    SerialTask.executeTask(new ISingleRunnable() {
                        @Override
                        public Object onRun() {
                            // No selection is given, so the query returns every stored row,
                            // limited to AccountShareDBHelper.COLUMNS.
                            return contentResolver.query(uri, AccountShareDBHelper.COLUMNS, null, null, null);
                        }
                    }, new ISingleCallback() {
                        @Override
                        public void onCallback(Object result) {
                            if (result instanceof Cursor) {
                                Cursor cursor = (Cursor) result;
                                // Any row count above zero is parsed with parseModel for the given
                                // type and delivered, which ends the chain here.
                                if (cursor.getCount() > 0) {
                                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(parseModel(cursor, type));
                                    return;
                                }
                            }
                            // For type 13, an empty or missing tt result is final and null is
                            // reported; any other type goes on to the local tt authority.
                            if (type == 13) {
                                IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                                return;
                            }
                            // The fallback passes the same type on to the successor, or reports
                            // null when there is no successor.
                            if (getSuccessor() != null) {
                                getSuccessor().queryData("content://com.ss.android.article.local.share.provider.tt/account_share", contentResolver, type);
                            } else {
                                IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached only by exceptions thrown out of the executeTask call itself, and
                    // the listener is still given a null result.
                    e.printStackTrace();
                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                } finally {
                    safeCloseCursor(cursor);
                }
                break;
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.lite/account_share":
            case "content://com.ss.android.account.share.provider.video/account_share":
            case "content://com.ss.android.account.share.provider.wenda/account_share":
                break;
            default:
                break;
        }
    }
}
