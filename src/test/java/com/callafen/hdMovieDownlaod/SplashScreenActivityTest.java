/*
 * Builds the splash screen on its own, checks its title, version text and title typeface, then
 * moves the main looper's clock forward to pin down when it hands over to the main screen.
 */
package com.callafen.hdMovieDownlaod;

import android.content.Intent;
import android.widget.TextView;

import com.callafen.hdMovieDownlaod.Activity.MainActivity;
import com.callafen.hdMovieDownlaod.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void showsTitleAndVersionThenOpensMainAfterThreeSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.textTitle);
        TextView version = splash.findViewById(R.id.textVersion);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());
        // A fixed literal, so this check fails whenever the version text shown changes.
        assertEquals("Version : 1.1.13", version.getText().toString());
        assertNotNull(title.getTypeface());

        // The 2900 ms here and 100 ms below bracket the hand-over: nothing may start by 2900 ms,
        // and by 3000 ms MainActivity must be started and the splash finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivity removes the intent it returns, so a second call would give null.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
