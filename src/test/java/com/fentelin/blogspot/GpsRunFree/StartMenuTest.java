/*
 * Drives the start menu, the profile form, the options screen and the tab host under Robolectric.
 * It checks the profile row that each path leaves in the userGpsRun table. Each test first seeds a
 * profile with profile(...) or builds one through the form, then types and clicks as a user would.
 * It then compares the intent the screen started with the stored rows, which come back as column
 * values joined by "|" in PROFILE order.
 */
package com.fentelin.blogspot.GpsRunFree;

import static com.fentelin.blogspot.GpsRunFree.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

	/**
	 * Column order of the compared rows. For example, "1|Ana|70.0|1980|1|0|1" reads: id 1, user
	 * Ana, height 70 inches, year 1980, sex 1 for a woman, unit 0 for imperial, and status 1 once
	 * the form is saved.
	 */
	private static final String[] PROFILE = { "id", "user", "estatura", "ani", "sexo", "unidad", "status" };

	/**
	 * Opens the user database from the application context, so it reads the rows the screens
	 * wrote.
	 */
	private static DatabaseUser users() {
		return new DatabaseUser(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartCreatesTheProfileRowOnceAndOpensTheProfileForm() {
		// With no saved profile, the menu finishes at once and hands over to the profile form in
		// "normal" mode.
		CorrerGPSActivity menu = start(CorrerGPSActivity.class);
		assertTrue(menu.isFinishing());
		Intent perfil = next(menu);
		assertEquals(PerfilC.class.getName(), perfil.getComponent().getClassName());
		assertEquals("normal", perfil.getStringExtra("modo"));
		// A second start must find the row just created and add none, so the table still holds one
		// row with the first-start values.
		start(CorrerGPSActivity.class);
		assertEquals(Arrays.asList("1|1|0|0|0|0|0"), rows(users(), "userGpsRun", PROFILE));
	}

	/**
	 * Follows the intent of a fresh menu start, so the form opens in "normal" mode over the
	 * first-start row.
	 */
	private static PerfilC newProfileForm() {
		return follow(start(CorrerGPSActivity.class), PerfilC.class);
	}

	@Test
	public void profileInImperialStoresInchesAndOpensTheMenu() {
		PerfilC form = newProfileForm();
		type(form, R.id.idNombre, "Ana");
		// 5 ft 10 in is stored as 5 × 12 + 10 = 70.0 inches.
		type(form, R.id.idEstatura, "5");
		type(form, R.id.idEstatura2, "10");
		type(form, R.id.anio2, "1980");
		((RadioButton) form.findViewById(R.id.radioMujer)).setChecked(true);
		click(form, "Calculate");
		assertEquals(Arrays.asList("1|Ana|70.0|1980|1|0|1"), rows(users(), "userGpsRun", PROFILE));
		// After a save, the form hands back to the menu.
		assertEquals(CorrerGPSActivity.class.getName(), next(form).getComponent().getClassName());
	}

	@Test
	public void profileInMetricStoresMetresAndHidesTheInchesField() {
		PerfilC form = newProfileForm();
		((Spinner) form.findViewById(R.id.listaPeso)).setSelection(1);
		// The spinner reports its new selection through a posted message, so the looper must run
		// before the inches fields are hidden.
		idle();
		assertEquals(View.GONE, form.findViewById(R.id.idEstatura2).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.idUniEstatura2).getVisibility());
		type(form, R.id.idNombre, "Ben");
		// In metric, the height is typed in centimetres and stored in metres, so 175 becomes 1.75.
		type(form, R.id.idEstatura, "175");
		type(form, R.id.anio2, "1990");
		((RadioButton) form.findViewById(R.id.radioHombre)).setChecked(true);
		click(form, "Calculate");
		assertEquals(Arrays.asList("1|Ben|1.75|1990|0|1|1"), rows(users(), "userGpsRun", PROFILE));
	}

	@Test
	public void profileWithAnEmptyFieldWarnsAndSavesNothing() {
		PerfilC form = newProfileForm();
		type(form, R.id.idEstatura, "5");
		type(form, R.id.idEstatura2, "6");
		// The first try leaves the name empty and the second clears the inches. Each try must
		// raise the same warning.
		type(form, R.id.anio2, "1980");
		click(form, "Calculate");
		assertToast(R.string.peligro);
		type(form, R.id.idNombre, "Ana");
		type(form, R.id.idEstatura2, "");
		click(form, "Calculate");
		assertToast(R.string.peligro);
		// The row keeps its first-start values and no screen was opened.
		assertEquals(Arrays.asList("1|1|0|0|0|0|0"), rows(users(), "userGpsRun", PROFILE));
		assertNull(next(form));
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		// profile("0", "66.0", "1") seeds an imperial woman 66 inches tall. With a profile
		// present, the menu stays open instead of handing over to the form.
		profile("0", "66.0", "1");
		CorrerGPSActivity menu = start(CorrerGPSActivity.class);
		assertFalse(menu.isFinishing());
		String[][] buttons = { { "Enter", Tab1.class.getName() }, { "Weight", DatosC.class.getName() },
				{ "History", TabRun.class.getName() }, { "Options", OpcionesC.class.getName() } };
		for (String[] button : buttons) {
			click(menu, button[0]);
			assertEquals(button[1], next(menu).getComponent().getClassName());
		}
		// The full-version button leaves the app for the market listing of this free package.
		click(menu, "Full version");
		Intent market = next(menu);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.fentelin.blogspot.GpsRunFree", market.getDataString());
	}

	@Test
	public void changeProfileFromOptionsPrefillsTheForm() {
		profile("0", "66.0", "1");
		OpcionesC options = start(OpcionesC.class);
		click(options, "Change profile");
		// The form reopens with the saved values filled in; 66 inches splits into 5 ft and 6 in.
		PerfilC form = follow(options, PerfilC.class);
		assertEquals("Ana", text(form, R.id.idNombre));
		assertEquals("1980", text(form, R.id.anio2));
		assertTrue(((RadioButton) form.findViewById(R.id.radioMujer)).isChecked());
		assertEquals("5", text(form, R.id.idEstatura));
		assertEquals("6", text(form, R.id.idEstatura2));
	}

	@Test
	public void changeProfileInMetricShowsCentimetres() {
		profile("1", "1.75", "0");
		// Opens the form in "update" mode directly. The metric 1.75 m shows as 175 cm, and the
		// inches field stays hidden.
		PerfilC form = start(PerfilC.class, new Intent(RuntimeEnvironment.getApplication(), PerfilC.class)
				.putExtra("modo", "update"));
		assertEquals("175", text(form, R.id.idEstatura));
		assertTrue(((RadioButton) form.findViewById(R.id.radioHombre)).isChecked());
		assertEquals(View.GONE, form.findViewById(R.id.idEstatura2).getVisibility());
	}

	@Test
	public void tabsHostTheRunListWeightAndOptionsScreens() {
		profile("1", "1.75", "0");
		TabHost host = start(InicioC.class).getTabHost();
		assertEquals(0, host.getCurrentTab());
		// Tags, titles and screens pair by index; each tag is used as it stands to look up its
		// tab.
		String[] tags = { "artists", "albums", "datos", "songs" };
		int[] titles = { R.string.tabtxt1, R.string.tabtxt2, R.string.tabtxt3, R.string.tabtxt4 };
		Class<?>[] screens = { Tab1.class, Tab2.class, DatosC.class, OpcionesC.class };
		for (int i = 0; i < 4; i++) {
			ShadowTabHost.ShadowTabSpec tab = shadowOf(shadowOf(host).getSpecByTag(tags[i]));
			assertEquals(string(titles[i]), tab.getIndicatorLabel());
			Intent intent = tab.getContentAsIntent();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Each hosted screen is started from its tab's own intent and must not close itself.
			assertFalse(start(screens[i].asSubclass(Activity.class), intent).isFinishing());
		}
	}
}
