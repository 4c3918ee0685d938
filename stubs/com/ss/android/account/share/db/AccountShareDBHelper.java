// Stand-in for the account-share SDK's database helper: the "account_share" table that
// AccountShareProvider writes and reads, one row per user and account type (a new write replaces it).
package com.ss.android.account.share.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountShareDBHelper extends SQLiteOpenHelper {
    public static final String[] COLUMNS = {"user_id", "user_name", "user_avatar", "user_session",
            "account_type", "account_online", "from_install_id"};

    public AccountShareDBHelper(Context context) {
        super(context, "account_share.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account_share (user_id TEXT, user_name TEXT, user_avatar TEXT, user_session TEXT,"
                + " account_type INTEGER, account_online INTEGER, from_install_id TEXT, UNIQUE (user_id, account_type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
