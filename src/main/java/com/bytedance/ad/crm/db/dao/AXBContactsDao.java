/*
 * Room data-access contract for rows of axb_contacts_table. Inserts replace any row that shares
 * the primary key, deletion works entity by entity, one read returns every row synchronously, and
 * a lookup by x_number is deferred until subscribed.
 */
package com.bytedance.ad.crm.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.bytedance.ad.crm.db.entity.AXBContactsEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface AXBContactsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AXBContactsEntity> entities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AXBContactsEntity entity);

    @Delete
    int deleteDraft(AXBContactsEntity... contacts);

    @Query("SELECT * FROM axb_contacts_table")
    List<AXBContactsEntity> getAll();

    /**
     * Emits an error rather than a value when no row matches, so subscribers must handle the empty
     * case.
     */
    @Query("SELECT * FROM axb_contacts_table where x_number = :xNumber")
    Single<AXBContactsEntity> getEntityByNumber(String xNumber);
}
