/*
 * Robolectric test of app start-up. It checks the application class, an OpenFeint log line naming
 * the game, and that the package's launch intent opens ShowLogo. ShowLogo should start LoongGam
 * only after the main looper has run a second on. A back press should start it at once and only
 * one time.
 */
package com.peldevio.LoongGam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsLogoThenStartsGameOnce() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof the9Application);
		assertTrue(ShadowLog.getLogsForTag("OpenFeint").get(0).msg.contains(the9Application.gameName));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ShowLogo.class.getName(), launch.getComponent().getClassName());

		ShowLogo logo = Robolectric.buildActivity(ShowLogo.class, launch).setup().get();
		assertNull(shadowOf(logo).getNextStartedActivity());
		// Advancing the main looper one second runs whatever ShowLogo posted to run within that
		// time.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(LoongGam.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());

		ShowLogo skipped = Robolectric.buildActivity(ShowLogo.class, launch).setup().get();
		skipped.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		skipped.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNotNull(shadowOf(skipped).getNextStartedActivity());
		// getNextStartedActivity removes the intent it returns, so a following null shows that the
		// back press started only one activity.
		assertNull(shadowOf(skipped).getNextStartedActivity());
	}
}
