/*
 * Acts as one link in a chain of handlers that read and write shared account data through content
 * providers. It handles only the ...provider.lite/account_share authority itself and passes other
 * known authorities to the successor from getSuccessor. Inserts and queries on the lite URI run
 * through SerialTask: the ISingleRunnable does the ContentResolver work, and the ISingleCallback
 * takes its result and reports to the IAccountDBtListener obtained from IAccountClient. When the
 * lite provider is unknown on insert, or returns no rows on query, the request is retried down the
 * chain under the video authority.
 */
package com.ss.android.account.share.provider.lite;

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

public class LiteHandlerProvider extends BaseHandlerProvider {

    private static final String TAG = "com.ss.android.account.share.provider.lite.LiteHandlerProvider";

    @Override
    public void insertOrUpdateData(final String authority, final ContentValues cv, final ContentResolver contentResolver, final int type) {
        // The switch matches the raw authority string exactly; a string matching no case is
        // dropped without any listener call.
        switch (authority) {
            case "content://com.ss.android.account.share.provider.lite/account_share": {
                final Uri uri = Uri.parse(authority);
                SerialTask.executeTask(new ISingleRunnable() {
                    @Override
                    public Object onRun() {
                        try {
                            // The Uri returned by the insert is the success value the callback
                            // checks for.
                            return contentResolver.insert(uri, cv);
                        } catch (Exception e) {
                            // Only an exception whose text contains "Unknown URL" hands the same
                            // values to the successor under the video authority; any other
                            // exception gives 0.
                            if (e.toString().contains("Unknown URL")) {
                                if (getSuccessor() != null) {
                                    getSuccessor().insertOrUpdateData("content://com.ss.android.account.share.provider.video/account_share", cv, contentResolver, type);
                                    // Returning 1 keeps the callback silent, since the successor
                                    // now owns reporting the outcome.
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
            // These three authorities share one branch and are all rewritten to the video
            // authority before being forwarded; with no successor nothing is reported.
            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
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
        // Types 35 and 13 are answered with null at once, before the authority is checked or any
        // provider is queried.
        if (type == 35 || type == 13) {
            IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
            return;
        }
        switch (authority) {
            case "content://com.ss.android.account.share.provider.lite/account_share":
                uri = Uri.parse(authority);
                try {
                    SerialTask.executeTask(new ISingleRunnable() {
                        @Override
                        public Object onRun() {
                            // Asks for AccountShareDBHelper.COLUMNS with no selection; a null or
                            // empty cursor is left to the callback's fallback.
                            return contentResolver.query(uri, AccountShareDBHelper.COLUMNS, null, null, null);
                        }
                    }, new ISingleCallback() {
                        @Override
                        public void onCallback(Object result) {
                            Cursor cursor = null;
                            if (result instanceof Cursor) {
                                cursor = (Cursor) result;
                                // A non-empty cursor is parsed with parseModel for the requested
                                // type and delivered; this is the only path that yields a model.
                                if (cursor.getCount() > 0) {
                                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(parseModel(cursor, type));
                                    return;
                                }
                            }
                            // An empty or missing result moves the query down the chain to the
                            // video authority, or reports null when there is no successor.
                            if (getSuccessor() != null) {
                                getSuccessor().queryData("content://com.ss.android.account.share.provider.video/account_share", contentResolver, type);
                            } else {
                                IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown out of the executeTask call land here, and the
                    // listener still gets a null result.
                    e.printStackTrace();
                    IAccountClient.getListener(IAccountDBtListener.class).queryDataResult(null);
                } finally {
                    safeCloseCursor(cursor);
                }
                break;
            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.video/account_share":
            // This handler does not query these authorities, so they produce no listener call.
            case "content://com.ss.android.account.share.provider.wenda/account_share":
                break;
            default:
                break;
        }
    }
}
