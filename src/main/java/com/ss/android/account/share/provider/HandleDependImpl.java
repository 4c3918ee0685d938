/*
 * Implements the IHandleDepend operations through one lazily created shared instance. Provider
 * inserts and queries go straight to HandleDepend's shared instance, share-user lookups go to
 * QueryDepend's, and only contact reading is done here. readContacts takes the Intent returned
 * from a contact pick and reads the chosen contact's display name. It then reads every phone
 * number for that contact through a second query keyed on the contact ID, packs the name and
 * numbers into a JSONObject, and returns null when nothing could be read.
 */
package com.ss.android.account.share.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory;
import com.ss.android.account.share.http.QueryDepend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleDependImpl implements IHandleDepend {

    private final static String TAG = "HandleDependImpl";

    /**
     * Holds the single instance and stays null until the first getInstance call.
     */
    private static HandleDependImpl sHandleDepend = null;

    @ServiceImplFactory
    public static HandleDependImpl getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the first check from each creating an instance.
        if (sHandleDepend == null) {
            synchronized (HandleDependImpl.class) {
                if (sHandleDepend == null) {
                    sHandleDepend = new HandleDependImpl();
                }
            }

        }
        return sHandleDepend;
    }

    @Override
    public void insertOrUpdateData(String authority, final ContentValues cv, final ContentResolver contentResolver, final int type) {
        Log.e("test","insertOrUpdateData");
        // Arguments are forwarded unchanged, and this class keeps no state of its own for inserts
        // or queries.
        HandleDepend.getInstance().insertOrUpdateData(authority, cv, contentResolver, type);
    }

    @Override
    public void queryData(String authority, final ContentResolver contentResolver, final int type) {
        HandleDepend.getInstance().queryData(authority, contentResolver, type);
    }

    @Override
    public boolean queryShareUserInfo(String userId, String api) {
        return QueryDepend.getInstance().queryShareUserInfo(userId, api);
    }

    @Override
    public JSONObject readContacts(Context context, Intent data) {
        Cursor cursor = null;
        Cursor phone = null;
        try {
            // 联系人的Uri
            Uri contactData = data.getData();
            ContentResolver reContentResolverol = context.getContentResolver();
            // A null Intent, or any exception from this or the later queries and reads, lands in
            // the catch below and ends in a null result.
            cursor = reContentResolverol.query(contactData, null, null, null,
                    null);
            // Only the first row is used; a null or empty cursor skips straight to the final
            // return null.
            if (null != cursor && cursor.moveToFirst()) {
                // 获得联系人的名字
                String username = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // 条件为联系人ID
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                // 获得该联系人的所有电话号码
                phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID //條件判斷
                                + " = ?", new String[]{contactId}, null);

                // Numbers are collected in cursor order and empty ones are dropped, so a contact
                // with no usable numbers yields an empty "phone" array rather than a missing key.
                JSONArray array = new JSONArray();
                while (null != phone && phone.moveToNext()) {
                    // 遍历所有的电话号码
                    String phoneNum = phone.getString(phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!TextUtils.isEmpty(phoneNum)) {
                        array.put(phoneNum);
                    }
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", username);
                    jsonObject.put("phone", array);
                } catch (JSONException e) {
                    TLog.e(TAG, "readContacts , e = " + e);
                }
                // The finally block still closes both cursors before this value reaches the
                // caller.
                return jsonObject;
            }
        } catch (Exception e) {
            // Any exception is logged and reported to ExceptionMonitor, and the method then falls
            // through to return null.
            TLog.e(TAG, "readContacts__ , e = " + e);
            ExceptionMonitor.ensureNotReachHere("GetContactsHostMethod_getContacts_onActivityResult");
        } finally {
            // Closing here releases both cursors on every path, including the successful return
            // above and the case where the phone query was never made.
            if (null != cursor) {
                cursor.close();
            }
            if (null != phone) {
                phone.close();
            }
        }
        return null;
    }
}
