/*
 * Row of axb_contacts_table that Gson can also fill from JSON, using the same snake_case keys as
 * the column names.
 */
package com.bytedance.ad.crm.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "axb_contacts_table")
public class AXBContactsEntity {

  /**
   * Zero means not yet assigned; the insert statement maps 0 to NULL so SQLite generates the key.
   */
  @ColumnInfo(name = "id")
  @PrimaryKey(autoGenerate = true)
  public int id;

  @SerializedName("x_number")
  @ColumnInfo(name = "x_number")
  public String xNumber;

  @SerializedName("display_name")
  @ColumnInfo(name = "display_name")
  public String displayName;

  @SerializedName("expiry_time")
  @ColumnInfo(name = "expiry_time")
  public long expiryTime;
}
