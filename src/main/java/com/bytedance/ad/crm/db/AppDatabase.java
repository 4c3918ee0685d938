package com.bytedance.ad.crm.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.bytedance.ad.crm.db.dao.AXBContactsDao;
import com.bytedance.ad.crm.db.entity.AXBContactsEntity;

/**
 * The app's Room database ("crm.db"); AppDatabase_Impl is its generated implementation.
 */
@Database(entities = {AXBContactsEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "crm.db";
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
