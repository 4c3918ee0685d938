package com.ss.android.account.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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

    /** A listener added to one slide hears that slide's end only, not the next slide of the same view. */
    @Test
    public void aSlidesListenerDoesNotHearTheNextSlide() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] ends = {0};
        Animator slide = AnimationUtils.animateTransX(view, 0, 100);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        });
        slide.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AnimationUtils.animateTransX(view, 100, 0).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ends[0]);
    }
}
