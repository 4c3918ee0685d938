/*
 * Serves as the base for a chain of handlers that read and write shared account rows. Each handler
 * keeps a successor reference, and subclasses implement queryData and insertOrUpdateData for a
 * given type. parseModel scans a cursor for an online row whose account_type suits the requested
 * type and copies it into an AccountShareModel, with covertModel copying the columns.
 * safeCloseCursor closes a cursor and ignores any failure while doing so.
 */
package com.ss.android.account.share.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ss.android.account.share.model.AccountShareModel;

/**
 * 负责数据库的插入与查询的基类
 */
abstract public class BaseHandlerProvider {

    private static final String TAG = BaseHandlerProvider.class.getCanonicalName();

    /**
     * Points to the next handler in the chain, with null marking the end; setSuccessor sets it
     * when the chain is assembled.
     */
    protected BaseHandlerProvider successor;

    public BaseHandlerProvider getSuccessor() {
        return successor;
    }

    public void setSuccessor(BaseHandlerProvider successor) {
        this.successor = successor;
    }

    abstract public void queryData(String request, ContentResolver resolver, int type);

    abstract public void insertOrUpdateData(String request, ContentValues userInfo, ContentResolver resolver, int type);

    /**
     * 根据query强制约束处理cursor数据，只取在线账号
     * type == -13 ，取 account_type = -13
     * type == 13 ，取 account_type = 13
     * type == 35 ，取 account_type = 13
     * type == 32 / 1165 ，优先取 account_type = 13，否则取最后一条 account_type = 35
     */
    public AccountShareModel parseModel(Cursor cursor, int type) {
        AccountShareModel model = new AccountShareModel();
        switch (type) {
            case -13:
                while (cursor.moveToNext()) {
                    int accountType = cursor.getInt(cursor.getColumnIndex("account_type"));
                    int isOnline = cursor.getInt(cursor.getColumnIndex("account_online"));
                    if (accountType == -13 && isOnline == 1) {
                        model = covertModel(model, cursor);
                        break;
                    }
                }
                break;
            case 13:
                while (cursor.moveToNext()) {
                    int accountType = cursor.getInt(cursor.getColumnIndex("account_type"));
                    int isOnline = cursor.getInt(cursor.getColumnIndex("account_online"));
                    if (accountType == 13 && isOnline == 1) {
                        model = covertModel(model, cursor);
                        break;
                    }
                }
                break;
            case 35:
                while (cursor.moveToNext()) {
                    int accountType = cursor.getInt(cursor.getColumnIndex("account_type"));
                    int isOnline = cursor.getInt(cursor.getColumnIndex("account_online"));
                    if (accountType == 13 && isOnline == 1) {
                        model = covertModel(model, cursor);
                        break;
                    }
                }
                break;
            case 32:
            case 1165:
                while (cursor.moveToNext()) {
                    int accountType = cursor.getInt(cursor.getColumnIndex("account_type"));
                    int isOnline = cursor.getInt(cursor.getColumnIndex("account_online"));
                    if (accountType == 13 && isOnline == 1) {
                        model = covertModel(model, cursor);
                        break;
                    }
                    // Copies the 35 row but keeps scanning, so a later online 13 row can still
                    // overwrite it and stop the loop.
                    if (accountType == 35 && isOnline == 1) {
                        model = covertModel(model, cursor);
                        continue;
                    }
                }
                break;
        }
        Log.e(TAG, "base=================query value: " + model.getAccountType());
        return model;
    }

    /**
     * Overwrites seven fields of the given model in place from the current row and returns the
     * same object. Because all seven fields are set on every call, a later match fully replaces an
     * earlier one.
     */
    private AccountShareModel covertModel(AccountShareModel model, Cursor cursor) {
        if (model != null) {
            model.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            model.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            model.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            model.setUserSession(cursor.getString(cursor.getColumnIndex("user_session")));
            model.setAccountType(cursor.getInt(cursor.getColumnIndex("account_type")));
            model.setIsOnline(cursor.getInt(cursor.getColumnIndex("account_online")));
            model.setFromInstallId(cursor.getString(cursor.getColumnIndex("from_install_id")));
        }
        return model;
    }

    /**
     * Skips null and already-closed cursors, and ignores any exception thrown by close.
     */
    public void safeCloseCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // 关闭失败时忽略
        }
    }
}
