/*
 * Keeps one process-wide Room database, stored in the file crm_db, and hands out the account DAO
 * through it. getInstance builds the database on first use from the launch application's context
 * by calling buildDatabase, which registers the migration from schema version 1 to 2. Each method
 * first calls PatchProxy.proxy, and when that reports isSupported, its result is returned and the
 * method's own body is skipped.
 */
package com.bytedance.ad.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.ad.db.dao.AccountDao;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;

public abstract class AppDatabase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract AccountDao accountDao();

    /**
     * volatile, so a thread that sees a non-null value in the unlocked first check also sees a
     * fully built database.
     */
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3324);
        if (proxy.isSupported) {
            return (AppDatabase) proxy.result;
        }
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    instance = buildDatabase(LaunchApplication.getContext());
                }
            }
        }
        return instance;
    }

    private static AppDatabase buildDatabase(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3323);
        if (proxy.isSupported) {
            return (AppDatabase) proxy.result;
        }
        // Without this migration, Room cannot open a version 1 file at version 2. With it, an
        // existing version 1 database runs MIGRATION_1_2 once, before any query.
        return (AppDatabase) Room.databaseBuilder(context,
                AppDatabase.class, "crm_db")
                .addMigrations(MIGRATION_1_2).build();

    }

    // Version 1 had no account table; version 2 adds it together with its index
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 3322).isSupported) {
                return;
            }
            // The columns and primary key match the account table that the generated helper checks
            // after a migration, so an upgraded file passes that check.
            db.execSQL("CREATE TABLE IF NOT EXISTS account (tt_use_id TEXT NOT NULL,session_key TEXT,phone TEXT,email TEXT,updateTime INTEGER NOT NULL,crm_user_info TEXT,xiaoliu_user_info TEXT,PRIMARY KEY(tt_use_id))");
            db.execSQL("CREATE INDEX index_account_tt_use_id ON account (tt_use_id)");
        }
    };
}
