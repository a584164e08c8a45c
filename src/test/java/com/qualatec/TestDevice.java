/*
 * Prepares the Robolectric device that every test uses, then launches MainActivity. start grants
 * READ_PHONE_STATE, makes the SIM ready with a fixed operator and serial, makes AsyncTasks run on
 * the calling thread, and starts StubServer on port 8765, the port the test config's sync url
 * points at. settle finishes what start sets off: it launches every activity the app requested and
 * drains the main looper.
 */
package com.qualatec;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.qualatec.test.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;

import stubserver.StubServer;

/** The device the tests run on: a China Mobile SIM, the server stand-in, background tasks run in place. */
public final class TestDevice {

	public static final String ICCID = "89860012011234567890";

	public static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager sim = shadowOf(app.getSystemService(TelephonyManager.class));
		sim.setSimState(TelephonyManager.SIM_STATE_READY);
		sim.setSimOperator("46000");
		sim.setSimSerialNumber(ICCID);
		// Using Runnable::run as the executor means background work finishes inside execute, so
		// server answers arrive before that call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StubServer.start(8765);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the activities the app asked for (the splash) and runs all main-thread work, delayed too. */
	public static void settle() {
		Application app = RuntimeEnvironment.getApplication();
		// Three rounds are run because an activity launched in one round can post tasks or start
		// further activities, which the next round picks up.
		for (int i = 0; i < 3; i++) {
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				try {
					Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).setup();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			}
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		}
	}
}
