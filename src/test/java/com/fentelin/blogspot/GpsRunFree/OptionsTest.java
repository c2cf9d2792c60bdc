/*
 * Drives the options screen through its export, import and delete-all buttons and checks the
 * stored rows and the files they produce. Export is checked against the CSV written to
 * Robolectric's external storage, import against a CompanionProvider registered at its authority,
 * and the delete-all buttons through the confirm screens they open. Each test stores a profile row
 * before it starts OpcionesC.
 */
package com.fentelin.blogspot.GpsRunFree;

import static com.fentelin.blogspot.GpsRunFree.AppFixture.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.fentelin.blogspot.corazonfree.CompanionProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The runner gives each test a new application, so every table starts out empty.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	private static File exported() {
		// The CSV sits in the external storage root and is named after the app_name string.
		return new File(Environment.getExternalStorageDirectory(), string(R.string.app_name) + ".csv");
	}

	@Test
	public void exportWritesTheRunsInDateOrderToTheCsvFile() throws Exception {
		// With unidad "0" the expected CSV rows end in Miles.
		profile("0", "66.0", "1");
		// The March run is added before the January one, so the export has to sort by date for
		// 2/1/2025 to come out first.
		run("10", "3", "2025", "30", "3.1", "250.4");
		run("2", "1", "2025", "20", "2", "150");
		// Storage is marked mounted before the screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OpcionesC options = start(OpcionesC.class);
		click(options, "Export runs to CSV");
		// Title line, header, then one line per run, numbered 1 and 2 in date order, with calories
		// before distance and a trailing comma.
		assertEquals(Arrays.asList(string(R.string.app_name), "id ,Day,Month,Year,Duration,Calories,Distance,",
				"1,2,1,2025,20,150,2,Miles,", "2,10,3,2025,30,250.4,3.1,Miles,"),
				Files.readAllLines(exported().toPath()));
		// Cancel closes the confirmation without OK; a second export still leaves four lines, so
		// the file is rewritten, not appended to.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		click(options, "Export runs to CSV");
		assertEquals(4, Files.readAllLines(exported().toPath()).size());
		// Only pressing OK on the second confirmation reopens the options screen, which follow
		// checks.
		assertEquals(string(R.string.splashTexto), ok());
		follow(options, OpcionesC.class);
	}

	@Test
	public void exportWithNoRunsWritesAnEmptyFileAndStillConfirms() throws Exception {
		profile("1", "1.75", "0");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OpcionesC options = start(OpcionesC.class);
		click(options, "Export runs to CSV");
		// length() is 0 for an empty file and also for a missing one, so this only shows that
		// nothing was written.
		assertEquals(0, exported().length());
		assertEquals(string(R.string.splashTexto), ok());
	}

	@Test
	public void importCopiesTheCompanionAppsRunsAndWeights() {
		profile("1", "1.75", "0");
		CompanionProvider companion = Robolectric.setupContentProvider(CompanionProvider.class,
				CompanionProvider.AUTHORITY);
		companion.addRun("4", "5", "2025", "33", "4200", "310", "7.6");
		companion.addPeso("71", "6", "5", "2025", "kg");
		OpcionesC options = start(OpcionesC.class);
		click(options, "Import from the companion app");
		// The companion run arrives with id 1, imc and grasa 0 and libreiv 0, where seeded runs
		// have libreiv 1; addRun's arguments are day, month, year, duration, distance, calories
		// and speed.
		assertEquals(Arrays.asList("1|33|4200|310|7.6|0|0|4|5|2025|0"), rows(new DatabaseRun(options), "gpsRun",
				"id", "duracion", "distancia", "calorias", "velocidad", "imc", "grasa", "dia", "mes", "ani", "libreiv"));
		// The weight keeps its unit kg and gets user 0 and status 1.
		assertEquals(Arrays.asList("1|0|71|6|5|2025|kg|1"), rows(new BaseDatosPeso(options), "pesosIMC", "id", "user",
				"peso", "dia", "mes", "ani", "unidad", "status"));
		assertEquals(string(R.string.restauraHecho), ok());
		follow(options, OpcionesC.class);
	}

	/** A companion app that serves runs but no weights. */
	public static class RunsOnly extends CompanionProvider {
		/**
		 * Returning null for any path ending in peso makes the weight query fail while runs are
		 * still served.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return uri.getPath().endsWith("peso") ? null : super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

	@Test
	public void importWithoutTheCompanionAppSaysSoAndInsertsNothing() {
		profile("1", "1.75", "0");
		OpcionesC options = start(OpcionesC.class);
		click(options, "Import from the companion app");
		assertEquals(string(R.string.restauraNOArchivo), ok());
		// After the failure dialog no screen is started, unlike after a successful import.
		assertNull(next(options));
		// The provider is registered only now, so this second attempt finds runs but no weights.
		Robolectric.setupContentProvider(RunsOnly.class, CompanionProvider.AUTHORITY).addRun("4", "5", "2025", "33",
				"4200", "310", "7.6");
		options = start(OpcionesC.class);
		click(options, "Import from the companion app");
		assertEquals(string(R.string.restauraNOArchivo), ok());
		// Both tables stay empty, so runs that could be read are not kept when the weights fail.
		assertEquals(Collections.emptyList(), rows(new DatabaseRun(options), "gpsRun", "id"));
		assertEquals(Collections.emptyList(), rows(new BaseDatosPeso(options), "pesosIMC", "id"));
	}

	/**
	 * Confirming on the delete screen hides its delete control and shows the done status; its Back
	 * button then opens CorrerGPSActivity, not the options screen.
	 */
	private static void deleteAll(String button, Class<? extends Activity> screen) {
		OpcionesC options = start(OpcionesC.class);
		click(options, button);
		Activity delete = follow(options, screen);
		click(delete, string(R.string.opcion2));
		assertEquals(string(R.string.StadoDelete), text(delete, R.id.txtDeleteStatus));
		assertEquals(View.GONE, delete.findViewById(R.id.delete).getVisibility());
		click(delete, string(R.string.BtnAtras));
		assertEquals(CorrerGPSActivity.class.getName(), next(delete).getComponent().getClassName());
	}

	@Test
	public void deleteAllWeightsAndDeleteAllRunsEmptyTheirHistories() {
		profile("1", "1.75", "0");
		run("10", "3", "2025", "30", "3.1", "250.4");
		peso("70", "3", "2", "2025", "kg");
		deleteAll("Delete all weights", DeleteC.class);
		assertEquals(Collections.emptyList(), rows(new BaseDatosPeso(RuntimeEnvironment.getApplication()), "pesosIMC", "id"));
		// Deleting all weights leaves the one run in place.
		assertEquals(1, rows(new DatabaseRun(RuntimeEnvironment.getApplication()), "gpsRun", "id").size());
		deleteAll("Delete all runs", DeleteFullRunC.class);
		assertEquals(Collections.emptyList(), rows(new DatabaseRun(RuntimeEnvironment.getApplication()), "gpsRun", "id"));
	}
}
