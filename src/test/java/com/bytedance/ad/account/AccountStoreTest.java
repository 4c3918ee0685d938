/*
 * Checks the account store. The first test opens a crm_db file left at schema version 1 through
 * AppDatabase and shows that accounts inserted afterwards can be read back. The second shows that
 * AccountCache hands back no user settings once cleared. Database calls run on a single worker
 * thread. After each test, the AppDatabase singleton is closed and its static field is set to null
 * by reflection, so the next test opens the file afresh.
 */
package com.bytedance.ad.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.account.entity.UserSettingEntity;
import com.bytedance.ad.db.AppDatabase;
import com.bytedance.ad.db.entity.AccountEntity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    /**
     * One worker thread, shared by every onIo call of a test and shut down in closeDatabase.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void closeDatabase() throws Exception {
        // AppDatabase keeps one instance per process; each test runs in a fresh application.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Null when the test never opened the database, as in the cache test.
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) {
            db.close();
        }
        // Clearing the static makes the next getInstance build a new database object.
        instance.set(null, null);
        io.shutdown();
    }

    /** Room refuses the main thread, as the app's callers do their reads on io. */
    private <T> T onIo(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows any failure wrapped in an
        // ExecutionException, so a failed query fails the test.
        return io.submit(work).get();
    }

    @Test
    public void versionOneDatabaseIsMigratedAndKeepsAccounts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Creates the databases folder, which must exist before openOrCreateDatabase can create
        // the file in it.
        context.getDatabasePath("crm_db").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("crm_db"), null);
        // Only the version number is written, with no tables, so opening the file through
        // AppDatabase has to go through the app's upgrade from version 1.
        v1.setVersion(1);
        v1.close();

        AccountEntity account = new AccountEntity();
        account.ttUserID = "42";
        account.email = "admin@example.com";
        account.currentCrmUser = new CRMUser();
        account.currentCrmUser.name = "管理员";
        // serializeUsers turns the CRMUser object into the form that is stored; deserializeUsers
        // after the read rebuilds it.
        account.serializeUsers();
        onIo(() -> {
            AppDatabase.getInstance().accountDao().insert(account);
            return null;
        });

        List<AccountEntity> rows = onIo(() -> AppDatabase.getInstance().accountDao().getByTtUserId("42"));
        assertEquals(1, rows.size());
        rows.get(0).deserializeUsers();
        assertEquals("管理员", rows.get(0).currentCrmUser.name);
        // An unknown id gives an empty list, not null.
        assertTrue(onIo(() -> AppDatabase.getInstance().accountDao().getByTtUserId("43")).isEmpty());
    }

    @Test
    public void settingsClearedOnSignOutAreNotReadBack() {
        AccountCache cache = new AccountCache();
        cache.setUserSettingEntity(new Gson().fromJson("{\"online_status\":1,\"crm_user_id\":\"42\"}", UserSettingEntity.class));
        cache.clearAll();
        assertNull(cache.getUserSettingEntity());
    }
}
