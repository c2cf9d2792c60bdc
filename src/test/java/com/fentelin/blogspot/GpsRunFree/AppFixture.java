/*
 * Gives the tests one place to seed the app's SQLite tables, start activities under Robolectric,
 * press buttons by their label and read back fields, toasts and dialogs. Each seeded row is
 * written by insert, which opens and closes its own database, so the row is stored before any
 * screen starts. The steps that can post work to the main thread (start, click, ok) end by
 * draining the main looper with idle, so a test can assert straight after them. Toast and dialog
 * checks read Robolectric's records of what was shown last.
 */
package com.fentelin.blogspot.GpsRunFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests: stored rows, starting screens, clicks and reads. */
final class AppFixture {

	/**
	 * Private so the class is only used through its static helpers.
	 */
	private AppFixture() {
	}

	/** Profile row "1" as PerfilC saves it: unidad "0" stores inches, "1" metres. */
	static void profile(String unidad, String estatura, String sexo) {
		// Every column except unidad, estatura and sexo gets a fixed value, so tests vary only
		// those three.
		insert(new DatabaseUser(RuntimeEnvironment.getApplication()), "userGpsRun", "id", "1", "user", "Ana",
				"peso", "0", "estatura", estatura, "ani", "1980", "sexo", sexo, "unidad", unidad, "status", "1");
	}

	/**
	 * Each call stores id "1", yet the history tests read back one row per call, so they tell runs
	 * apart by rowid order, not by id. Values are stored as the strings given, for example "3.1"
	 * for distancia.
	 */
	static void run(String dia, String mes, String ani, String duracion, String distancia, String calorias) {
		insert(new DatabaseRun(RuntimeEnvironment.getApplication()), "gpsRun", "id", "1", "duracion", duracion,
				"distancia", distancia, "calorias", calorias, "velocidad", "0", "imc", "0", "grasa", "0",
				"dia", dia, "mes", mes, "ani", ani, "libreiv", "1");
	}

	/**
	 * Seeded weights use user "dato2" and status "0"; the import test expects imported weights to
	 * get user "0" and status "1" instead.
	 */
	static void peso(String peso, String dia, String mes, String ani, String unidad) {
		insert(new BaseDatosPeso(RuntimeEnvironment.getApplication()), "pesosIMC", "id", "1", "user", "dato2",
				"peso", peso, "dia", dia, "mes", mes, "ani", ani, "unidad", unidad, "status", "0");
	}

	/**
	 * pairs alternates column name and value, so it needs an even length; an odd count throws
	 * ArrayIndexOutOfBoundsException at pairs[i + 1].
	 */
	private static void insert(SQLiteOpenHelper helper, String table, String... pairs) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			cv.put(pairs[i], pairs[i + 1]);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert(table, null, cv);
		db.close();
	}

	/** Every row of table in insertion order, each as its columns joined by "|". */
	static List<String> rows(SQLiteOpenHelper helper, String table, String... columns) {
		List<String> rows = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Ordering by rowid gives insertion order whatever the id column holds, and the seed
		// helpers set that column to "1" on every row.
		Cursor c = db.query(table, columns, null, null, null, null, "rowid");
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < columns.length; i++) {
				// A null column comes back from getString as null and is appended as the text
				// "null".
				row.append(i == 0 ? "" : "|").append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		db.close();
		return rows;
	}

	static <T extends Activity> T start(Class<T> screen) {
		// An explicit intent with no extras.
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and visible; idle then runs
		// whatever those callbacks posted to the main looper.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the screen that activity asked for, which must be the given one. */
	static <T extends Activity> T follow(Activity activity, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so a second call yields the next
		// started screen or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The recorded intent is reused as it is, so extras the first screen set reach the new
		// one.
		return start(screen, next);
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void idle() {
		// Runs the tasks already due on the paused main looper without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the shown button with this text, as a user would. */
	static void click(Activity activity, String text) {
		// Only the activity's own window is searched, so dialog buttons are not found here; ok
		// presses those.
		Button button = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, button);
		button.performClick();
		idle();
	}

	private static Button find(View view, String text) {
		// Depth-first, and the first match wins; isShown skips buttons under GONE or INVISIBLE
		// parents, so a hidden button with the same label cannot hide the visible one.
		if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Throws ClassCastException if id is not a TextView, and NullPointerException if it is not in
	 * the layout.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Reset after the check, so a missing toast in the next check fails instead of matching this
	 * one again.
	 */
	static void assertToast(int message) {
		assertEquals(string(message), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	/** Each number typed into the field, then the button, shows the toast. */
	static void assertEachRejected(Activity activity, int field, String button, int message, String... numbers) {
		// Each number is typed over the previous one, so the field ends up holding the last
		// number.
		for (String number : numbers) {
			type(activity, field, number);
			click(activity, button);
			assertToast(message);
		}
	}

	/** The message of the dialog shown last, after pressing its OK button. */
	static String ok() {
		// This is the latest dialog even if it was already dismissed, so each caller must expect a
		// new dialog to have been shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", dialog);
		String message = shadowOf(dialog).getMessage().toString();
		// Pressing OK runs the dialog's positive listener, which may start the screen that follow
		// then checks.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return message;
	}
}
