/*
 * Lets web content save a phone number to the device contacts. For action "create" it checks both
 * contact permissions; when both are granted, writeAction looks the number up and either opens an
 * existing contact whose name matches exactly, or inserts a new raw contact with the name and a
 * mobile number and then opens that. For action "add" it hands the number and name to the system
 * insert-or-edit screen. The latest call's name, number, action and host activity are kept in
 * static fields that invokeWriteAction and openContactPage read, so call must run before either of
 * them.
 */
package com.bytedance.ad.crm.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SetPhoneContact extends PublicBridgeMethod {
    /**
     * Both entries are requested together whenever either one is missing.
     */
    public static String[] permissions = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
    public static String user = "";
    public static String mobile = "";
    public static String action = "";
    /**
     * Replaced on every call and used by openContactPage to start the contact screen.
     */
    public static Activity hostActivity;

    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        hostActivity = BridgeHost.getHostActivity(iBridgeContext.getView());
        mobile = BridgeJson.optString(jsonObject, "phone", "");
        user = BridgeJson.optString(jsonObject, "name", "");
        action = BridgeJson.optString(jsonObject, "action", "");
        if (user == null || mobile == null) {
            return Observable.just(BridgeResult.createBridgeResult(0, "Error Data input !", null));
        }
        // Any other action value, including an empty one, does nothing here and still returns
        // success code 1.
        if (action.equals("create")) {
            boolean result = true;
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(hostActivity,
                        permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            // When a permission is missing, this call writes nothing: it requests all of
            // permissions with code 100, and invokeWriteAction can later repeat the write with the
            // saved values.
            if (permissionList.size() > 0) {
                result = false;
                ActivityCompat.requestPermissions(hostActivity,
                        permissions, 100);
            }
            if (result) {
                writeAction(user, mobile);
            }
        } else if (action.equals("add")) {
            Intent addContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            addContactIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
            // The number is tagged as a work phone here, while writeAction stores it as a mobile
            // phone.
            addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            addContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, user);
            hostActivity.startActivity(addContactIntent);
        }
        // Success is returned as soon as the permission request or screen is launched, not after
        // the contact is saved.
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }

    /**
     * Writes whatever user and mobile the latest call stored.
     */
    public static void invokeWriteAction() {
        writeAction(user, mobile);
    }

    public static void writeAction(String name, String mobile) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = CRMApplication.getAppContext().getContentResolver();
        // PhoneLookup matches by number, so several contacts can come back. The loop opens the
        // first one whose display name equals name exactly; a number saved as "Li" does not match
        // name "Li Lei", so a new contact is created.
        Cursor cursor = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobile)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID},
                null, null, null);
        boolean hasContact = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String tempName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String tempId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                if (name.equals(tempName)) {
                    hasContact = true;
                    openContactPage(tempId);
                    break;
                }
            }
            cursor.close();
        }

        // An empty raw contact is inserted first to get its id, then the name and phone rows are
        // attached to it through Data.
        if (!hasContact) {
            // 插入空行
            Uri insertUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            if (insertUri != null) {
                // The raw contact id is the numeric last path segment of the returned uri.
                long rawContactId = ContentUris.parseId(insertUri);
                //插入名字
                values.clear();
                // values is cleared and reused, so each Data row carries only its own columns.
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                //插入phone
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                //跳转
                Uri contactUri = ContactsContract.RawContacts.getContactLookupUri(resolver,
                        ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId));
                // When no lookup uri comes back, the contact is still saved but no page opens.
                // Otherwise its last segment is the contact id, which openContactPage appends to
                // Contacts.CONTENT_URI.
                if (contactUri != null) {
                    openContactPage(String.valueOf(ContentUris.parseId(contactUri)));
                }
            }
        }
    }

    /**
     * Needs the hostActivity stored by call. The id is appended as a path segment to the contacts
     * uri, which is then shown with a VIEW intent.
     */
    public static void openContactPage(String id) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri data = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
        intent.setData(data);
        hostActivity.startActivity(intent);
    }
}
