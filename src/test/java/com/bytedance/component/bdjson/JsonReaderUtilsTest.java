/*
 * Checks under Robolectric that JsonReaderUtils.readStringMap reads a JSON object into a string
 * map and drops any key whose value is the empty string.
 */
package com.bytedance.component.bdjson;

import static org.junit.Assert.assertEquals;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.StringReader;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonReaderUtilsTest {

    @Test
    public void stringMapLeavesOutAKeyWhoseValueIsEmpty() throws Exception {
        JsonReader reader = new JsonReader(new StringReader("{\"a\":\"x\",\"b\":\"\"}"));
        // The input has two keys; only a survives because b's value is empty, so the result equals
        // a one-entry map.
        assertEquals(Collections.singletonMap("a", "x"), JsonReaderUtils.readStringMap(reader));
    }
}
