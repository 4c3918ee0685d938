package com.bytedance.ad.crm.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.bytedance.ad.crm.db.dao.AXBContactsDao;
import com.bytedance.ad.crm.db.entity.AXBContactsEntity;

/**
 * The masked-call contacts store (schema version 1); AppDatabase_Impl is its generated
 * implementation. Its file is not the current version's "crm_db" (version 2), which this version-1
 * schema could not open.
 */
@Database(entities = {AXBContactsEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "crm_axb_db";
    private static volatile AppDatabase sInstance;

    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract AXBContactsDao axbContactsDao();
}
