/*
 * Declares the account table operations: reading every row or the rows for one tt_use_id, and
 * inserting, updating or deleting one entity.
 */
package com.bytedance.ad.db.dao;

import com.bytedance.ad.db.entity.AccountEntity;

import java.util.List;

public interface AccountDao {
    List<AccountEntity> getAll();

    List<AccountEntity> getByTtUserId(String userId);

    void insert(AccountEntity accountEntity);

    void update(AccountEntity accountEntity);

    void delete(AccountEntity accountEntity);
}
