/*
 * Simulates GPS runs on Tab1 with Robolectric's location and notification shadows and a paused
 * main looper, then checks distance, speed, calories, the saved row and how the screen closes.
 * Each fix is a GPS location a given number of metres north of 40°N, 3°W, followed by one
 * simulated second, so the second fix after Start arrives at the running time plus one second.
 * Calorie checks rest on the 70 kg weight stored in setup and on the factors worked out in the
 * tests' comments.
 */
package com.fentelin.blogspot.GpsRunFree;

import static com.fentelin.blogspot.GpsRunFree.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class RunTest {

	/** Metres per degree of latitude on the sphere that Tab1 measures with. */
	private static final double METRE = 6372797.560856 * Math.PI / 180;
	/**
	 * Set by each test or by startRunning and read by the assertions.
	 */
	private Tab1 run;

	@Before
	public void grantLocationAsInstalled() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Every calorie figure below uses this 70 kg weight; the permission lets Tab1 register for
		// GPS updates.
		peso("70", "1", "1", "2020", "kg");
	}

	private static ShadowLocationManager gps() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	private static ShadowNotificationManager notifications() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void fix(double metresNorth, float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// Dividing by METRE turns metres into degrees of latitude, so fix(100, …) lands 100 m
		// north on that sphere.
		location.setLatitude(40 + metresNorth / METRE);
		location.setLongitude(-3);
		location.setAccuracy(accuracy);
		location.setSpeed(2.5f);
		// Both clocks are set so the fix reads as current.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		gps().simulateLocation(location);
		// Each fix moves the looper clock on by one second, and that second counts toward the run
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens the run screen, searches satellites, gets two fixes, presses Start and runs that long. */
	private void startRunning(Duration running) {
		// Two fixes come before Start because the start controls only appear after the second fix.
		run = start(Tab1.class);
		click(run, "Search satellites");
		fix(0, 3);
		fix(0, 3);
		click(run, "Start");
		shadowOf(Looper.getMainLooper()).idleFor(running);
	}

	@Test
	public void metricRunAddsUpStepsPastTheAccuracyThresholdAndSavesOneRow() {
		profile("1", "1.75", "0");
		run = start(Tab1.class);
		assertEquals(string(R.string.UDist1), text(run, R.id.unidadDistancia));
		assertEquals(string(R.string.UVelocidad1), text(run, R.id.unidadVelocidad));
		click(run, "Search satellites");
		// After the search button: the button is hidden, the progress bar and the buscando status
		// are shown, and one GPS listener is registered.
		assertEquals(View.GONE, run.findViewById(R.id.btnSatelites).getVisibility());
		assertEquals(View.VISIBLE, run.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(string(R.string.buscando), text(run, R.id.statusGPS));
		assertEquals(1, gps().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		fix(0, 3);
		// The first fix alone keeps the start row hidden; the second fix shows it.
		assertEquals(View.GONE, run.findViewById(R.id.linearLayout8).getVisibility());
		fix(0, 3);
		assertEquals(View.VISIBLE, run.findViewById(R.id.linearLayout8).getVisibility());
		click(run, "Start");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		fix(0, 3);
		fix(100, 3);
		assertEquals("100", text(run, R.id.distancia));
		assertEquals("9", text(run, R.id.velocidad));
		// 100 m in 2 min 1 s is 3 km/h, factor 0.029: 0.029 x 2.2 x 70 kg x 2.0167 min = 9.0
		assertEquals("9", text(run, R.id.calorias));

		// The calories shown as 9 are rounded; the saved value keeps the decimals.
		click(run, "Stop and Save");
		Calendar today = Calendar.getInstance();
		List<String> rows = rows(new DatabaseRun(run), "gpsRun", "id", "dia", "mes", "ani", "libreiv", "duracion");
		// Saved with today's date and libreiv 1; the duration is compared separately as a decimal
		// number of minutes.
		assertEquals("1|" + today.get(Calendar.DAY_OF_MONTH) + "|" + (today.get(Calendar.MONTH) + 1) + "|"
				+ today.get(Calendar.YEAR) + "|1|", rows.get(0).substring(0, rows.get(0).lastIndexOf('|') + 1));
		// 2 min 1 s is stored as 2 + 1/60 minutes.
		assertEquals(2 + 1 / 60.0, Double.parseDouble(rows.get(0).substring(rows.get(0).lastIndexOf('|') + 1)), 0.0001);
		String[] saved = rows(new DatabaseRun(run), "gpsRun", "distancia", "calorias").get(0).split("\\|");
		assertEquals(100, Double.parseDouble(saved[0]), 0.01);
		assertEquals(9.007, Double.parseDouble(saved[1]), 0.001);
		// Saving removes every location listener, finishes Tab1 and opens TabRun.
		assertTrue(gps().getLocationUpdateListeners().isEmpty());
		assertTrue(run.isFinishing());
		assertEquals(TabRun.class.getName(), next(run).getComponent().getClassName());
	}

	@Test
	public void inTheFirstMinuteSpeedAndCaloriesCountTheSecondsRun() {
		profile("1", "1.75", "0");
		startRunning(Duration.ofSeconds(29));
		fix(0, 3);
		fix(100, 3);
		click(run, "Stop and Save");
		// 100 m in 30 s is 12 km/h, factor 0.104: 0.104 x 2.2 x 70 kg x 0.5 min = 8.0
		String[] saved = rows(new DatabaseRun(run), "gpsRun", "duracion", "velocidad", "calorias").get(0).split("\\|");
		// 29 s of running plus the one second of the first fix gives 30 s, stored as 0.5 minutes.
		assertEquals("0.5", saved[0]);
		assertEquals(12, Double.parseDouble(saved[1]), 0.01);
		assertEquals(8.008, Double.parseDouble(saved[2]), 0.001);
	}

	@Test
	public void stepsBelowTheAccuracyThresholdWaitUntilTheyAddUpPastIt() {
		profile("1", "1.75", "0");
		startRunning(Duration.ofMinutes(2));
		fix(0, 30);
		fix(6, 30);
		// At accuracy 30 a 6 m step is not added yet.
		assertEquals("0", text(run, R.id.distancia));
		fix(12, 30);
		// The next 6 m brings the total to 12 m, which is added as one step.
		assertEquals("12", text(run, R.id.distancia));
	}

	@Test
	public void imperialRunShowsAndSavesMiles() {
		profile("0", "66.0", "1");
		startRunning(Duration.ofMinutes(2));
		assertEquals(string(R.string.UDist0), text(run, R.id.unidadDistancia));
		fix(0, 3);
		fix(1609.344, 3);
		// 1609.344 m is one mile, shown to three decimals.
		assertEquals("1.000", text(run, R.id.distancia));
		assertEquals("6", text(run, R.id.velocidad));
		click(run, "Stop and Save");
		String distancia = rows(new DatabaseRun(run), "gpsRun", "distancia").get(0);
		// Imperial runs store distance in miles, not metres.
		assertEquals(1, Double.parseDouble(distancia), 0.0001);
	}

	@Test
	public void minimiseAndBackKeyPostTheNotificationThatBringsTheRunBack() {
		profile("1", "1.75", "0");
		startRunning(Duration.ofMinutes(2));
		// Minimize posts a notification whose tap opens nadaC and moves the task to the back,
		// leaving the run going.
		click(run, "Minimize");
		Notification shown = notifications().getNotification(0);
		assertEquals(string(R.string.notificacion), shown.tickerText.toString());
		assertEquals(string(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(string(R.string.descrip), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(nadaC.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(run).isTaskMovedToBack());
		((NotificationManager) run.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

		// With the notifications cleared first, the Back key must post its own; it returns true
		// and does not finish Tab1.
		assertTrue(run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNotNull(notifications().getNotification(0));
		assertFalse(run.isFinishing());
		// nadaC finishes as soon as it is created, and Tab1 stays open.
		assertTrue(start(nadaC.class, shadowOf(notifications().getNotification(0).contentIntent).getSavedIntent())
				.isFinishing());
		assertFalse(run.isFinishing());
	}

	@Test
	public void backButtonStopsUpdatesCancelsTheNotificationAndCloses() {
		profile("1", "1.75", "0");
		run = start(Tab1.class);
		// Before a run, Back closes the screen straight away.
		click(run, "Back");
		assertTrue(run.isFinishing());

		startRunning(Duration.ofMinutes(2));
		run.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// onAtras after the Back key cancels the notification, removes the GPS listeners and
		// finishes Tab1.
		run.onAtras(null);
		assertEquals(0, notifications().size());
		assertTrue(gps().getLocationUpdateListeners().isEmpty());
		assertTrue(run.isFinishing());
	}
}
