/*
 * Implements the Room database, which has a single contacts table keyed by number.
 * createOpenHelper gives Room a version-1 callback that creates, drops, validates and opens the
 * schema, and wraps it in an open helper from the configured factory. The invalidation tracker
 * watches that table, clearAllTables empties it, and axbContactsDao lazily builds one shared
 * data-access object.
 */
package com.bytedance.ad.crm.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.bytedance.ad.crm.db.dao.AXBContactsDao;
import com.bytedance.ad.crm.db.dao.AXBContactsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  private volatile AXBContactsDao _aXBContactsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings at the end let Room compare the stored schema identity with this one
    // when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `axb_contacts_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `x_number` TEXT, `display_name` TEXT, `expiry_time` INTEGER NOT NULL)");
        // The unique index allows at most one row per x_number, so a number lookup finds no more
        // than one contact, though SQLite still permits several rows with a null x_number.
        _db.execSQL("CREATE UNIQUE INDEX `index_axb_contacts_table_x_number` ON `axb_contacts_table` (`x_number`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"18fb8d38a4266f03d03a56006c2b0c41\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `axb_contacts_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is initialised, and registered
        // callbacks run last, once tracking is ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // In each column the boolean marks NOT NULL, and the number is the primary-key position: 1
        // for id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsAxbContactsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsAxbContactsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAxbContactsTable.put("x_number", new TableInfo.Column("x_number", "TEXT", false, 0));
        _columnsAxbContactsTable.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsAxbContactsTable.put("expiry_time", new TableInfo.Column("expiry_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAxbContactsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAxbContactsTable = new HashSet<TableInfo.Index>(1);
        _indicesAxbContactsTable.add(new TableInfo.Index("index_axb_contacts_table_x_number", true, Arrays.asList("x_number")));
        final TableInfo _infoAxbContactsTable = new TableInfo("axb_contacts_table", _columnsAxbContactsTable, _foreignKeysAxbContactsTable, _indicesAxbContactsTable);
        final TableInfo _existingAxbContactsTable = TableInfo.read(_db, "axb_contacts_table");
        // Any mismatch in columns, keys or indices after a migration fails, and the exception
        // message shows both table descriptions.
        if (! _infoAxbContactsTable.equals(_existingAxbContactsTable)) {
          throw new IllegalStateException("Migration didn't properly handle axb_contacts_table(com.bytedance.ad.crm.db.entity.AXBContactsEntity).\n"
                  + " Expected:\n" + _infoAxbContactsTable + "\n"
                  + " Found:\n" + _existingAxbContactsTable);
        }
      }
    }, "18fb8d38a4266f03d03a56006c2b0c41", "c56766ac7a71e009ee7bec0297279ed7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "axb_contacts_table");
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread because clearing does disk work and may vacuum.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `axb_contacts_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending changes into the main file, and VACUUM runs only
      // outside a transaction, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AXBContactsDao axbContactsDao() {
    // Double-checked locking reads the volatile field without a lock and checks it again inside
    // the lock, so two threads never build two DAOs.
    if (_aXBContactsDao != null) {
      return _aXBContactsDao;
    } else {
      synchronized(this) {
        if(_aXBContactsDao == null) {
          _aXBContactsDao = new AXBContactsDao_Impl(this);
        }
        return _aXBContactsDao;
      }
    }
  }
}
