/*
 * Concrete Room database behind AppDatabase: it builds the SQLite open helper for schema version
 * 2, creates and checks the account table, and gives out one AccountDao per database object.
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates the tables on a new file and
 * passes create and open events to the registered callbacks. After a migration, the delegate
 * compares the live account table with the expected columns and index. The invalidation tracker
 * watches only account, and onOpen starts it on the opened connection. Every method except
 * clearAllTables first calls PatchProxy.proxy and returns that result when it is supported.
 */
package com.bytedance.ad.db;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bytedance.ad.db.dao.AccountDao;
import com.bytedance.ad.db.dao.AccountDaoImpl;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    public static ChangeQuickRedirect changeQuickRedirect6;

    /**
     * Built lazily by accountDao. volatile, so the unlocked read there sees a fully constructed
     * object.
     */
    private volatile AccountDao _accountDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect6, false, 3332);
        if (proxy.isSupported) {
            return (SupportSQLiteOpenHelper) proxy.result;
        }
        // The delegate's 2 is the schema version, which matches the migration's target. The two
        // strings after the delegate are the schema hashes that RoomOpenHelper compares with the
        // one stored in room_master_table.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3328).isSupported) {
                    return;
                }
                // This is the same table and index that the 1-to-2 migration creates, so a new
                // install and an upgraded file both end up in the schema that validateMigration
                // expects.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`tt_use_id` TEXT NOT NULL, `session_key` TEXT, `phone` TEXT, `email` TEXT, `updateTime` INTEGER NOT NULL, `crm_user_info` TEXT, `xiaoliu_user_info` TEXT, PRIMARY KEY(`tt_use_id`))");
                _db.execSQL("CREATE  INDEX `index_account_tt_use_id` ON `account` (`tt_use_id`)");
                // room_master_table keeps a single row with id 42 that holds the identity hash.
                // INSERT OR REPLACE overwrites that row rather than adding a second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4f46f7bab3b1fe37bd8017c33c72317c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3327).isSupported) {
                    return;
                }
                // Drops only account and leaves room_master_table, whose row createAllTables
                // rewrites with INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `account`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3326).isSupported) {
                    return;
                }
                // The null check covers a database that has no callback list. Callbacks receive
                // onCreate in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3325).isSupported) {
                    return;
                }
                // mDatabase is assigned before the tracker is set up and the callbacks are called, so all of
                // them already see it set.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3329).isSupported) {
                    return;
                }
                // Expected shape of account. In each Column, the boolean marks NOT NULL and the
                // last number is the column's position in the primary key: 1 for tt_use_id and 0
                // for every other column.
                final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<>(7);
                _columnsAccount.put("tt_use_id", new TableInfo.Column("tt_use_id", "TEXT", true, 1));
                _columnsAccount.put("session_key", new TableInfo.Column("session_key", "TEXT", false, 0));
                _columnsAccount.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
                _columnsAccount.put("email", new TableInfo.Column("email", "TEXT", false, 0));
                _columnsAccount.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
                _columnsAccount.put("crm_user_info", new TableInfo.Column("crm_user_info", "TEXT", false, 0));
                _columnsAccount.put("xiaoliu_user_info", new TableInfo.Column("xiaoliu_user_info", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesAccount = new HashSet<>(1);
                // false marks the index as not unique. Its only column is tt_use_id.
                _indicesAccount.add(new TableInfo.Index("index_account_tt_use_id", false, Arrays.asList("tt_use_id")));
                final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                // TableInfo.read takes the table's actual columns, foreign keys and indices from
                // the database. Any difference, such as a missing index or a column of another
                // type, makes equals false, and the open fails with both descriptions in the
                // message.
                final TableInfo _existingAccount = TableInfo.read(_db, "account");
                if (!_infoAccount.equals(_existingAccount)) {
                    throw new IllegalStateException("Migration didn't properly handle account(com.bytedance.ad.db.entity.AccountEntity).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }
            }
        }, "4f46f7bab3b1fe37bd8017c33c72317c", "312e8cd09d576f1d12211cb7f376323a");
        // The RoomOpenHelper is set as the SQLite callback, so the create, upgrade and open events
        // from the factory's helper go through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect6, false, 3330);
        if (proxy.isSupported) {
            return (InvalidationTracker) proxy.result;
        }
        // Only account is listed, so observers are told only about writes to that table.
        return new InvalidationTracker(this, "account");
    }

    @Override
    public void clearAllTables() {
        // There is no PatchProxy check here. The DELETE is committed only if it returns without
        // throwing, and endTransaction in finally closes the transaction in both cases.
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `account`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AccountDao accountDao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect6, false, 3331);
        if (proxy.isSupported) {
            return (AccountDao) proxy.result;
        }

        // Double-checked creation on this object's monitor. A thread that loses the race finds
        // _accountDao already set and returns the same DAO.
        if (_accountDao != null) {
            return _accountDao;
        } else {
            synchronized (this) {
                if (_accountDao == null) {
                    _accountDao = new AccountDaoImpl(this);
                }
                return _accountDao;
            }
        }
    }
}
