/*
 * Implements the contacts DAO on a RoomDatabase by binding entity fields to prepared SQLite
 * statements and reading cursor columns back into new AXBContactsEntity objects. The constructor
 * builds one insertion adapter and one deletion adapter, and every write reuses them. Each write
 * runs in its own transaction, so a batch either fully commits or rolls back. getAll queries on
 * the caller's thread, while getEntityByNumber only binds its statement and defers the query until
 * the returned Single is subscribed.
 */
package com.bytedance.ad.crm.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bytedance.ad.crm.db.entity.AXBContactsEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AXBContactsDao_Impl implements AXBContactsDao {
  private final RoomDatabase db;

  /**
   * Reused for both single and batch inserts; its SQL and bind order must match the four columns
   * of AXBContactsEntity.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public AXBContactsDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<AXBContactsEntity>(db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a fresh key: an entity with id 0
        // gets a new row, while one with id 5 overwrites the existing row 5 through OR REPLACE.
        return "INSERT OR REPLACE INTO `axb_contacts_table`(`id`,`x_number`,`display_name`,`expiry_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AXBContactsEntity value) {
        // Bind indexes follow the column list in the query above; reordering either side would
        // write values into the wrong columns.
        stmt.bindLong(1, value.id);
        // Null text fields are stored as SQL NULL instead of being bound as strings.
        if (value.xNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.xNumber);
        }
        if (value.displayName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.displayName);
        }
        stmt.bindLong(4, value.expiryTime);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AXBContactsEntity>(db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so an entity whose other fields differ from the stored row
        // is still deleted, and one whose id is absent deletes nothing.
        return "DELETE FROM `axb_contacts_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AXBContactsEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertAll(List<AXBContactsEntity> entities) {
    db.beginTransaction();
    try {
      insertionAdapter.insert(entities);
      // Success is marked only after every insert returns, so an exception from any one of them
      // skips this step and endTransaction rolls back the whole list.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(AXBContactsEntity entity) {
    db.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteDraft(AXBContactsEntity... contacts) {
    int _total = 0;
    db.beginTransaction();
    try {
      // handleMultiple returns the number of rows actually removed: deleting three entities of
      // which only two ids exist returns 2.
      _total +=deletionAdapter.handleMultiple(contacts);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<AXBContactsEntity> getAll() {
    final String _sql = "SELECT * FROM axb_contacts_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfXNumber = _cursor.getColumnIndexOrThrow("x_number");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfExpiryTime = _cursor.getColumnIndexOrThrow("expiry_time");
      // An empty table yields an empty list, never null.
      final List<AXBContactsEntity> _result = new ArrayList<AXBContactsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AXBContactsEntity _item;
        _item = new AXBContactsEntity();
        // Values are read through indexes looked up by column name, so the physical column order
        // of the table does not matter, but a missing column throws.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.xNumber = _cursor.getString(_cursorIndexOfXNumber);
        _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.expiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<AXBContactsEntity> getEntityByNumber(String xNumber) {
    final String _sql = "SELECT * FROM axb_contacts_table where x_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (xNumber == null) {
      // A null number binds SQL NULL, and because x_number = NULL is never true in SQL, the lookup
      // then always ends in EmptyResultSetException.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, xNumber);
    }
    final Callable<com.bytedance.ad.crm.db.entity.AXBContactsEntity> _callable = new Callable<com.bytedance.ad.crm.db.entity.AXBContactsEntity>() {
      @Override
      public com.bytedance.ad.crm.db.entity.AXBContactsEntity call() throws Exception {
        // Runs on every subscription, on whatever scheduler the subscriber uses, and reuses the
        // statement bound above.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfXNumber = _cursor.getColumnIndexOrThrow("x_number");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
          final int _cursorIndexOfExpiryTime = _cursor.getColumnIndexOrThrow("expiry_time");
          final com.bytedance.ad.crm.db.entity.AXBContactsEntity _result;
          // Only the first matching row is mapped; any further rows with the same x_number are
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new AXBContactsEntity();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.xNumber = _cursor.getString(_cursorIndexOfXNumber);
            _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
            _result.expiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
          } else {
            _result = null;
          }
          if(_result == null) {
            // A Single cannot emit null, so a missing row is reported as an error through the
            // Single instead.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is returned to Room's pool only when this callable is garbage-collected,
        // because it has to outlive every subscription.
        _statement.release();
      }
    };
    return Single.fromCallable(_callable);
  }
}
