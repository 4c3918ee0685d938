/*
 * Implements AccountDao on Room by mapping AccountEntity fields to the seven account columns and
 * back. Writes go through three statement adapters built once in the constructor: insert uses
 * INSERT OR REPLACE, while delete and update are keyed on tt_use_id. Each write method wraps its
 * adapter call in its own transaction. The two reads build a RoomSQLiteQuery, look up column
 * indices by name, copy each cursor row into a new AccountEntity, and release the cursor and the
 * query in finally. Each of the five DAO methods first calls PatchProxy.proxy and, when supported,
 * returns that result instead of running its own body.
 */
package com.bytedance.ad.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public final class AccountDaoImpl implements AccountDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The database that owns the transactions and the compiled statements used by all three
     * adapters.
     */
    private final RoomDatabase __db;

    /**
     * Binds all seven columns in the order of the INSERT column list.
     */
    private final EntityInsertionAdapter<AccountEntity> __insertionAdapterOfAccountEntity;

    /**
     * Binds only tt_use_id, for the DELETE's WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<AccountEntity> __deletionAdapterOfAccountEntity;

    /**
     * Binds seven new values and then the key, eight parameters in all.
     */
    private final EntityDeletionOrUpdateAdapter<AccountEntity> __updateAdapterOfAccountEntity;

    public AccountDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // createQuery returns fixed SQL. Room's adapter compiles it, calls bind with each entity,
        // and executes it.
        this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // With OR REPLACE, inserting an entity whose tt_use_id already exists removes the
                // old row and writes the new one. For example, inserting tt_use_id "a" twice
                // leaves one row holding the second call's values.
                return "INSERT OR REPLACE INTO `account`(`tt_use_id`,`session_key`,`phone`,`email`,`updateTime`,`crm_user_info`,`xiaoliu_user_info`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 3335).isSupported) {
                    return;
                }
                // A null field is bound as NULL, which the nullable columns accept. A null
                // ttUserID breaks the NOT NULL rule on tt_use_id, and the insert is rejected.
                if (value.ttUserID == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.ttUserID);
                }
                if (value.sessionKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sessionKey);
                }
                if (value.phone == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.phone);
                }
                if (value.email == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.email);
                }
                // updateTime is bound without a null check, which matches the INTEGER NOT NULL
                // column.
                stmt.bindLong(5, value.updateTime);
                if (value.crmUserInfoJson == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.crmUserInfoJson);
                }
                if (value.xiaoLiuUserInfoJson == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.xiaoLiuUserInfoJson);
                }
            }
        };
        this.__deletionAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Only the key is bound, so the entity's other fields make no difference. If no
                // row matches, nothing is deleted.
                return "DELETE FROM `account` WHERE `tt_use_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 3336).isSupported) {
                    return;
                }
                if (value.ttUserID == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.ttUserID);
                }
            }
        };
        this.__updateAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Parameters 1 and 8 both take ttUserID, so the key itself never changes and only
                // the other six columns are rewritten. An entity with no matching row updates
                // nothing. OR ABORT makes any constraint failure throw from the call.
                return "UPDATE OR ABORT `account` SET `tt_use_id` = ?,`session_key` = ?,`phone` = ?,`email` = ?,`updateTime` = ?,`crm_user_info` = ?,`xiaoliu_user_info` = ? WHERE `tt_use_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 3337).isSupported) {
                    return;
                }
                if (value.ttUserID == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.ttUserID);
                }
                if (value.sessionKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sessionKey);
                }
                if (value.phone == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.phone);
                }
                if (value.email == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.email);
                }
                stmt.bindLong(5, value.updateTime);
                if (value.crmUserInfoJson == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.crmUserInfoJson);
                }
                if (value.xiaoLiuUserInfoJson == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.xiaoLiuUserInfoJson);
                }
                // WHERE clause key
                if (value.ttUserID == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.ttUserID);
                }
            }
        };
    }

    @Override
    public void insert(final AccountEntity accountEntity) {
        if (PatchProxy.proxy(new Object[]{accountEntity}, this, changeQuickRedirect, false, 3342).isSupported) {
            return;
        }
        // setTransactionSuccessful() is reached only when the write returns normally. endTransaction() sits in finally, so it runs
        // even when the write throws.
        __db.beginTransaction();
        try {
            // The adapter binds the entity through the bind method above and executes the INSERT
            // OR REPLACE.
            __insertionAdapterOfAccountEntity.insert(accountEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final AccountEntity accountEntity) {
        if (PatchProxy.proxy(new Object[]{accountEntity}, this, changeQuickRedirect, false, 3340).isSupported) {
            return;
        }
        // Same transaction pattern as insert: the commit happens only if handle returns without
        // throwing, and the transaction ends in finally.
        __db.beginTransaction();
        try {
            // The count of affected rows that handle returns is ignored, so deleting an absent key
            // returns normally.
            __deletionAdapterOfAccountEntity.handle(accountEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AccountEntity accountEntity) {
        if (PatchProxy.proxy(new Object[]{accountEntity}, this, changeQuickRedirect, false, 3339).isSupported) {
            return;
        }
        __db.beginTransaction();
        try {
            // The row count is ignored here as well, so updating an absent tt_use_id returns
            // without any sign.
            __updateAdapterOfAccountEntity.handle(accountEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AccountEntity> getAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3338);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }

        // acquire takes the SQL and the number of bind arguments, which is 0 here. The query
        // object comes from Room's shared pool, so finally releases it after closing the cursor.
        final String _sql = "SELECT * FROM account";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indices are looked up by name once, not once per row. getColumnIndexOrThrow throws
            // if the result lacks a column, for example xiaoliu_user_info.
            final int _cursorIndexOfTtUserID = _cursor.getColumnIndexOrThrow("tt_use_id");
            final int _cursorIndexOfSessionKey = _cursor.getColumnIndexOrThrow("session_key");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfCrmUserInfoJson = _cursor.getColumnIndexOrThrow("crm_user_info");
            final int _cursorIndexOfXiaoLiuUserInfoJson = _cursor.getColumnIndexOrThrow("xiaoliu_user_info");
            // The capacity is the row count, so the list never grows. An empty table gives an
            // empty list, not null.
            final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccountEntity _item;
                _item = new AccountEntity();
                // getString returns null for NULL columns, so nullable fields come back as null.
                // updateTime is read with getLong.
                _item.ttUserID = _cursor.getString(_cursorIndexOfTtUserID);
                _item.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.email = _cursor.getString(_cursorIndexOfEmail);
                _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.crmUserInfoJson = _cursor.getString(_cursorIndexOfCrmUserInfoJson);
                _item.xiaoLiuUserInfoJson = _cursor.getString(_cursorIndexOfXiaoLiuUserInfoJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes back to the pool only after the cursor that used it is closed.
            _statement.release();
        }
    }

    @Override
    public List<AccountEntity> getByTtUserId(final String userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 3341);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }

        final String _sql = "SELECT * FROM account WHERE tt_use_id = ?";
        // One bind argument, at index 1, for the single ? in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL. Because tt_use_id = NULL is never true in SQL, such a call
        // returns an empty list.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTtUserID = _cursor.getColumnIndexOrThrow("tt_use_id");
            final int _cursorIndexOfSessionKey = _cursor.getColumnIndexOrThrow("session_key");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfCrmUserInfoJson = _cursor.getColumnIndexOrThrow("crm_user_info");
            final int _cursorIndexOfXiaoLiuUserInfoJson = _cursor.getColumnIndexOrThrow("xiaoliu_user_info");
            // The row mapping is the same as in getAll. tt_use_id is the primary key, so the list
            // holds at most one entity.
            final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccountEntity _item;
                _item = new AccountEntity();
                _item.ttUserID = _cursor.getString(_cursorIndexOfTtUserID);
                _item.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.email = _cursor.getString(_cursorIndexOfEmail);
                _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.crmUserInfoJson = _cursor.getString(_cursorIndexOfCrmUserInfoJson);
                _item.xiaoLiuUserInfoJson = _cursor.getString(_cursorIndexOfXiaoLiuUserInfoJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled statement is released, even when mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
