/*
 * Checks process-level pieces of the app without opening its screens: that the manifest's
 * application is the one DSAApplication.getInstance() returns, that SpeedPreferences keeps one
 * value per position, and that a stored language setting is applied to the app's configuration and
 * restored from preferences. It also checks that ForegroundTracker reports background only after a
 * pause has lasted long enough, and foreground again on the next resume. Robolectric gives each
 * test a new application and empty shared preferences, which the "unset" expectations depend on.
 */
package com.zero.dsa.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.ForegroundTracker;
import app.base.SpeedPreferences;
import app.helper.LanguageUtils;
import app.helper.PrefsUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theManifestsApplicationStarts() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DSAApplication);
        // The application Robolectric created and the one the static accessor returns must be the
        // same object, so code that reaches the application through getInstance() sees this test's
        // context.
        assertSame(app, DSAApplication.getInstance());
    }

    @Test
    public void speedPreferencesKeepEachPositionApart() {
        SpeedPreferences prefs = SpeedPreferences.getInstance();
        // Positions 0 to 13 start unset (-1). Each gets a distinct value, 100 to 113, so the
        // second loop would catch two positions sharing storage.
        for (int i = 0; i < 14; i++) {
            assertEquals(-1, prefs.getSpeed(i));
            prefs.setSpeed(i, 100 + i);
        }
        for (int i = 0; i < 14; i++) {
            assertEquals(100 + i, prefs.getSpeed(i));
        }
        // Index 14 and index -1 lie outside the kept range. Writing 7 at 14 has no effect, and
        // reading either one gives -1.
        prefs.setSpeed(14, 7);
        assertEquals(-1, prefs.getSpeed(14));
        assertEquals(-1, prefs.getSpeed(-1));
    }

    @Test
    public void languageIsStoredAndApplied() {
        Locale system = Locale.getDefault();
        // Setting 1 maps to Chinese, 2 to English and 3 to whatever the default locale was at the
        // start of the test. Each setting must be read back unchanged and must be applied to the
        // application's resources at once.
        int[] settings = {1, 2, 3};
        Locale[] locales = {Locale.CHINESE, Locale.ENGLISH, system};
        for (int i = 0; i < settings.length; i++) {
            LanguageUtils.setLanguage(settings[i]);
            assertEquals(settings[i], LanguageUtils.getLanguageSetting());
            assertEquals(locales[i], DSAApplication.getInstance().getResources().getConfiguration().locale);
            assertTrue(LanguageUtils.isLocaleCurrent());
        }
        // Writing the "app_language" key directly and then calling restoreLanguage shows that
        // restoring reads that preference and applies it. With 1 stored, the locale becomes
        // Chinese.
        PrefsUtils.putInt(DSAApplication.getInstance(), "app_language", 1);
        LanguageUtils.restoreLanguage();
        assertEquals(Locale.CHINESE, DSAApplication.getInstance().getResources().getConfiguration().locale);
    }

    @Test
    public void shortPauseStaysInForegroundLongPauseGoesToBackground() {
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        final List<String> events = new ArrayList<>();
        // Registered first on purpose. The recording listener still has to get every event, so the
        // tracker must not let one listener's exception stop the others or escape into the looper.
        ForegroundTracker.ForegroundListener throwing = new ForegroundTracker.ForegroundListener() {
            public void onEnterBackground() { throw new IllegalStateException(); }
            public void onEnterForeground() { throw new IllegalStateException(); }
        };
        ForegroundTracker.ForegroundListener recording = new ForegroundTracker.ForegroundListener() {
            public void onEnterBackground() { events.add("background"); }
            public void onEnterForeground() { events.add("foreground"); }
        };
        tracker.addListener(throwing);
        tracker.addListener(recording);
        try {
            tracker.onActivityResumed(activity);
            // The first resume may itself report foreground. Clearing the list makes only the
            // events after it count.
            events.clear();
            tracker.onActivityPaused(activity);
            // A resume 400 ms after the pause, followed by another 1000 ms of idling, yields no
            // event and no stored time. So a resume within that gap cancels the pending background
            // report, and the report waits longer than 400 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            tracker.onActivityResumed(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(events.isEmpty());
            assertEquals(-1L, PrefsUtils.getLong(activity, "went_background_time", -1L));

            tracker.onActivityPaused(activity);
            // 501 ms after the pause the background report has run. Together with the case above,
            // this puts its delay between 400 and 501 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(501));
            assertEquals(List.of("background"), events);
            // The moment of going to background is stored under "went_background_time" only when
            // background is actually reported.
            assertTrue(PrefsUtils.getLong(activity, "went_background_time", -1L) > 0);
            tracker.onActivityResumed(activity);
            // No idling happens between the resume and this check, so the foreground report is
            // delivered during onActivityResumed itself.
            assertEquals(List.of("background", "foreground"), events);
        } finally {
            // The tracker outlives the test, so both listeners are removed even when an assertion
            // fails. Otherwise they would keep receiving callbacks later.
            tracker.removeListener(throwing);
            tracker.removeListener(recording);
        }
    }
}
