/*
 * Checks that DistrictTypeConverter.revert turns a district list into text and that convert parses
 * it back, keeping the order, a name with an inner space and an empty code unchanged.
 */
package com.ss.android.article.base.feature.category.location.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistrictTypeConverterTest {

    /** Districts stored as text read back with their names and codes as they were. */
    @Test
    public void storedDistrictsReadBackUnchanged() {
        // The second district has an empty code, so the round trip must keep an empty field apart
        // from a missing one.
        String text = DistrictTypeConverter.revert(Arrays.asList(new District("朝阳 区", "010105"), new District("海淀区", "")));
        List<District> districts = DistrictTypeConverter.convert(text);
        assertEquals(2, districts.size());
        assertEquals("朝阳 区", districts.get(0).getName());
        assertEquals("010105", districts.get(0).getCode());
        assertEquals("海淀区", districts.get(1).getName());
        assertEquals("", districts.get(1).getCode());
    }
}
