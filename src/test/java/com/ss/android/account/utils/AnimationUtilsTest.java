package com.ss.android.account.utils;

import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilsTest {

    /** A view whose plain tag holds something else, as a list row's holder, is not animating and cancels nothing. */
    @Test
    public void aViewTaggedWithOtherDataIsNotAnimating() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag("row holder");
        AnimationUtils.cancelAnimation(view);
        assertFalse(AnimationUtils.isAnimating(view));
    }
}
