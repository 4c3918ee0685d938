/*
 * Runs the env init task, found by name in InitTaskRegistry and created by reflection, against
 * debug switches written to the debug_config store, then checks the static EnvConfig fields it
 * sets. The After method resets all four fields because they are static and would otherwise carry
 * into later tests in the same process.
 */
package com.ss.android.init.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.ad.EnvConfig;
import com.bytedance.lego.init.InitTaskRegistry;
import com.bytedance.mpaas.storage.KevaSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvInitTaskTest {

    @After
    public void resetEnv() {
        EnvConfig.useBoeEnv = false;
        EnvConfig.apiDomain = null;
        EnvConfig.debugLogging = false;
        EnvConfig.imDomain = null;
    }

    /** In a debuggable build the debug tools' BOE and PPE switches choose the server and its lane. */
    @Test
    public void debugConfigChoosesTheBoeServerAndThePpeLane() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Each value has the form flag##lane, and the part after ## is what ends up in EnvConfig;
        // commit writes synchronously so the task reads it.
        new KevaSharedPreferences(app, "debug_config", Context.MODE_PRIVATE).edit()
                .putString("boe_config", "1##boe_crm_lane")
                .putString("ppe_config", "1##ppe_crm_lane")
                .commit();

        // The class is taken from the registry entry, so the test follows whatever class is
        // registered as init_env; it needs a public no-argument constructor and must implement
        // Runnable.
        String taskClass = InitTaskRegistry.getTaskConfigs().get("init_env").taskClass;
        ((Runnable) Class.forName(taskClass).getDeclaredConstructor().newInstance()).run();

        assertTrue(EnvConfig.useBoeEnv);
        assertEquals("boe_crm_lane", EnvConfig.apiDomain);
        // the requests send the PPE lane as X-USE-PPE / X-TT-ENV when debugLogging is on
        assertTrue(EnvConfig.debugLogging);
        assertEquals("ppe_crm_lane", EnvConfig.imDomain);
    }
}
