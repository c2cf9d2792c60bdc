/*
 * Checks the weight screens: the four-page DatosC pager, the add-today screen, and the help,
 * delete and upgrade screens. It also checks the body figures and charts derived from the profile
 * and the pesosIMC table. Tests seed a profile and weights through AppFixture, start a screen, and
 * switch the pager to a page where needed. They then act through typed text and clicks and compare
 * shown text, started intents, plotted points and stored rows. Weights are seeded out of date
 * order, so the checks show the screens ordering them by day, month and year rather than by
 * insertion.
 */
package com.fentelin.blogspot.GpsRunFree;

import static com.fentelin.blogspot.GpsRunFree.AppFixture.*;
import static com.fentelin.blogspot.GpsRunFree.RunHistoryTest.plotted;
import static com.fentelin.blogspot.GpsRunFree.RunHistoryTest.shown;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeightTest {

	/**
	 * Web store page of the package without the Free suffix, which every "Open store" button here
	 * opens. The menu's full-version link uses a market link to the free package instead.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.fentelin.blogspot.GpsRun";
	private static final Calendar TODAY = Calendar.getInstance();
	/**
	 * No zero padding, and 1 is added to the zero-based Calendar month, so 5 March 2025 gives
	 * "5/3/2025".
	 */
	private static final String DATE = TODAY.get(Calendar.DAY_OF_MONTH) + "/" + (TODAY.get(Calendar.MONTH) + 1) + "/"
			+ TODAY.get(Calendar.YEAR);

	/** A metric man born 1980, 1.75 m, with three weights, the last added for the earliest date. */
	private static void metricWithThreeWeights() {
		// By date, 75 kg on 15/1/2024 is the earliest and 70 kg on 3/2/2025 the latest, though 70
		// is added second and 75 last.
		profile("1", "1.75", "0");
		peso("72", "20", "12", "2024", "kg");
		peso("70", "3", "2", "2025", "kg");
		peso("75", "15", "1", "2024", "kg");
	}

	/**
	 * Reads every weight row in stored order, with columns joined by "|".
	 */
	private static List<String> weights() {
		return rows(new BaseDatosPeso(RuntimeEnvironment.getApplication()), "pesosIMC", "id", "user", "peso", "dia",
				"mes", "ani", "unidad", "status");
	}

	/**
	 * Page 0 adds a weight, 1 shows body figures and chart buttons, 2 lists and edits the history,
	 * and 3 holds a store link.
	 */
	private static DatosC page(int page) {
		DatosC weight = start(DatosC.class);
		((ViewPager) weight.findViewById(R.id.columnas)).setCurrentItem(page);
		idle();
		return weight;
	}

	private static void assertOpens(Activity screen, Class<?> next) {
		assertEquals(next.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void addWeightWithItsDateFromTheFirstPage() {
		metricWithThreeWeights();
		DatosC weight = page(0);
		assertEquals("Ana", text(weight, R.id.idTuNombre));
		// A metric height of 1.75 m shows as 175 cm.
		assertEquals("Height: 175  cm\nBorn: 1980\nSex: Male", text(weight, R.id.idTest));
		assertEquals(DATE, text(weight, R.id.idfecha));
		assertEquals("kg", text(weight, R.id.unidadAdd));
		assertEquals(DATE, text(weight, R.id.editDia) + "/" + text(weight, R.id.editMes) + "/"
				+ text(weight, R.id.editAnio));
		View dateRow = weight.findViewById(R.id.LayoutFechaPeso);
		assertEquals(View.GONE, dateRow.getVisibility());
		// "Change date" toggles the date row: the first click shows it and the click after the
		// save hides it again.
		click(weight, "Change date");
		assertEquals(View.VISIBLE, dateRow.getVisibility());
		type(weight, R.id.editDia, "1");
		type(weight, R.id.editMes, "3");
		type(weight, R.id.editAnio, "2025");
		type(weight, R.id.newPeso, "68");
		click(weight, "Add");
		assertEquals(string(R.string.ConfirmaTextoPeso), ok());
		// The new weight is the fourth stored row, kept with the typed date 1/3/2025 rather than
		// today's.
		assertEquals("1|dato2|68|1|3|2025|kg|0", weights().get(3));
		assertOpens(weight, DatosC.class);
		click(weight, "Change date");
		assertEquals(View.GONE, dateRow.getVisibility());
	}

	@Test
	public void addWeightWithAnEmptyFieldWarnsAndInsertsNothing() {
		metricWithThreeWeights();
		DatosC weight = page(0);
		click(weight, "Add");
		assertToast(R.string.peligro);
		type(weight, R.id.newPeso, "68");
		// The second try has a weight but clears the month. Both tries must warn and leave three
		// rows.
		type(weight, R.id.editMes, "");
		click(weight, "Add");
		assertToast(R.string.peligro);
		assertEquals(3, weights().size());
	}

	@Test
	public void bodyFiguresComeFromTheLatestWeight() {
		metricWithThreeWeights();
		// Figures come from the weight with the latest date, 70 kg on 3/2/2025, not from 75 kg,
		// the one added last.
		DatosC weight = page(1);
		// 70 kg / 1.75 m squared = 22.9, a normal weight
		assertEquals(weight.getResources().getStringArray(R.array.Clasificacion)[4], text(weight, R.id.resutadoB));
		assertEquals("22.9", text(weight, R.id.resutadoH));
		// 2.7 x (175 - 152.4) / 2.54 + 47.75
		assertEquals("71.8", text(weight, R.id.resutadoD));
		assertEquals("  kg", text(weight, R.id.resutadoX));
		// The lower end is the weight at BMI 18.5 for 1.75 m: 18.5 × 3.0625 = 56.66, shown as
		// 56.7.
		assertEquals("56.7 - 76.5", text(weight, R.id.resutadoF));
		// Body fat is 1.2 × BMI + 0.23 × age − 10.8 for a man − 5.4, with age taken as this year
		// minus 1980, so the expected text changes each year.
		double fat = 1.2 * 70 / (1.75 * 1.75) + 0.23 * (TODAY.get(Calendar.YEAR) - 1980) - 10.8 - 5.4;
		assertEquals(String.format("%.1f %%", fat), text(weight, R.id.resutadoJ));
		// 100 kg / 1.75 m squared = 32.7, obese class I
		peso("100", "1", "3", "2025", "kg");
		// The pager is started anew, so the figures come from the 100 kg row, now the latest by
		// date.
		weight = page(1);
		assertEquals(weight.getResources().getStringArray(R.array.Clasificacion)[7], text(weight, R.id.resutadoB));
	}

	@Test
	public void bodyFiguresWithAPlaceholderSexReopenTheMenu() {
		// With the sex value "BUG", the figures page closes and hands back to the menu.
		profile("1", "1.75", "BUG");
		peso("70", "3", "2", "2025", "kg");
		DatosC weight = page(1);
		assertTrue(weight.isFinishing());
		assertOpens(weight, CorrerGPSActivity.class);
	}

	@Test
	public void bodyFiguresInImperialUnitsAndDashesForAZeroWeight() {
		profile("0", "66.0", "1");
		peso("154", "3", "2", "2025", "lb");
		DatosC weight = page(1);
		// 66 inches shows as 5 ft 6 in.
		assertTrue(text(weight, R.id.idTest).startsWith("Height: 5' 6''  ft  in"));
		assertEquals("lb", text(weight, R.id.unidadAdd));
		// 154 lb is 69.9 kg and 66 in is 1.676 m: BMI 24.9; ideal 2.25 x 6 + 45 = 58.5 kg = 129.0 lb
		assertEquals("24.9", text(weight, R.id.resutadoH));
		assertEquals("129.0", text(weight, R.id.resutadoD));
		assertEquals("  lb", text(weight, R.id.resutadoY));
		// A 0 lb weight dated later becomes the latest, and the BMI and its class show a dash.
		peso("0", "4", "2", "2025", "lb");
		weight = page(1);
		assertEquals("-", text(weight, R.id.resutadoH));
		assertEquals("-", text(weight, R.id.resutadoB));
	}

	private static Intent chart(DatosC weight, int title) {
		click(weight, string(title));
		return next(weight);
	}

	@Test
	public void chartsPlotWeightBmiAndBodyFatByDate() {
		metricWithThreeWeights();
		DatosC weight = page(1);
		// Points run in date order. The weight axis spans 0 to 1.2 times the heaviest weight: 75 ×
		// 1.2 = 90.
		assertEquals("75.0@15/1/2024 72.0@20/12/2024 70.0@3/2/2025 y 0.0 to " + (75 + 75 * 0.2),
				plotted(chart(weight, R.string.tituloG_Peso)));
		// Each BMI point is the weight over 3.0625, for example 75 / 3.0625 = 24.49, shown as
		// 24.5, on a fixed 0 to 35 axis.
		assertEquals("24.5@15/1/2024 23.5@20/12/2024 22.9@3/2/2025 y 0.0 to 35.0",
				plotted(chart(weight, R.string.tituloG_IMC)));
		int age = TODAY.get(Calendar.YEAR) - 1980;
		StringBuilder fat = new StringBuilder();
		for (double kg : new double[] { 75, 72, 70 }) {
			// Each fat value is computed in float and rounded to one decimal, matching the chart's
			// figures.
			fat.append(Math.round(10 * (float) (1.2 * kg / 3.0625 + 0.23 * age - 10.8 - 5.4)) / 10.0).append(" ");
		}
		// Dates are stripped so that only the fat values and the axis range are compared.
		String plotted = plotted(chart(weight, R.string.tituloG_Grasa)).replaceAll("@[0-9/]+", "");
		assertEquals(fat + "y 0.0 to 40.0", plotted);
		// Keeping only the 70 kg row shows the axis following the heaviest remaining weight: 70 ×
		// 1.2 = 84.
		new BaseDatosPeso(weight).getWritableDatabase().delete("pesosIMC", "peso<>?", new String[] { "70" });
		assertEquals("70.0@3/2/2025 y 0.0 to 84.0", plotted(chart(page(1), R.string.tituloG_Peso)));
	}

	@Test
	public void helpButtonOpensHelpWhoseButtonsReopenTheWeightScreen() {
		metricWithThreeWeights();
		DatosC weight = page(1);
		click(weight, "?");
		assertTrue(weight.isFinishing());
		HelpA help = follow(weight, HelpA.class);
		click(help, string(R.string.BtnAtras));
		assertOpens(help, DatosC.class);
		// The second button is checked on a fresh help screen, since the first one already closed
		// the first help.
		help = start(HelpA.class);
		click(help, string(R.string.Aceptar));
		assertOpens(help, DatosC.class);
		assertTrue(help.isFinishing());
	}

	@Test
	public void historyListsNewestFirstAndEditsByNumber() {
		metricWithThreeWeights();
		// History numbers follow date order, so 70 kg, added second, is number 3 and listed first.
		DatosC weight = page(2);
		assertEquals(Arrays.asList("3|3/2/2025|70|kg", "2|20/12/2024|72|kg", "1|15/1/2024|75|kg"),
				shown(weight, R.id.listView2));
		type(weight, R.id.idModificar, "2");
		click(weight, "Search");
		assertEquals(View.VISIBLE, weight.findViewById(R.id.linearLayout5).getVisibility());
		assertEquals("20/12/2024/72", text(weight, R.id.dia) + "/" + text(weight, R.id.mes) + "/"
				+ text(weight, R.id.aniChange) + "/" + text(weight, R.id.pesoChange));
		type(weight, R.id.pesoChange, "73");
		click(weight, "Save");
		// The number stays in its field after the save.
		assertEquals("2", text(weight, R.id.idModificar));
		assertEquals(string(R.string.textoConfirma), ok());
		// Number 2 is the 72 kg weight, the first one stored, so the edit lands in the first
		// stored row.
		assertEquals("1||73|20|12|2024|kg|", weights().get(0));
		assertOpens(weight, DatosC.class);
	}

	@Test
	public void historyDeletesTheWeightWithThatNumber() {
		metricWithThreeWeights();
		DatosC weight = page(2);
		// Number 1 is the earliest weight, 75 kg on 15/1/2024, though it was added last.
		type(weight, R.id.idModificar, "1");
		click(weight, "Delete");
		DeletePesoC delete = follow(weight, DeletePesoC.class);
		assertTrue(text(delete, R.id.Renglon).matches("1 +15/1/2024 +75 +kg"));
		click(delete, "Delete");
		// Only the two other weights remain, in stored order.
		assertEquals(Arrays.asList("1|dato2|72|20|12|2024|kg|0", "1|dato2|70|3|2|2025|kg|0"), weights());
		click(delete, "Back");
		assertOpens(delete, DatosC.class);
	}

	@Test
	public void historyNeedsANumberInRange() {
		metricWithThreeWeights();
		DatosC weight = page(2);
		// With three weights, only 1 to 3 pass. For both buttons, an empty number gets the peligro
		// warning, and 0 or 4 gets idIncorrecto.
		for (String button : new String[] { "Search", "Delete" }) {
			assertEachRejected(weight, R.id.idModificar, button, R.string.peligro, "");
			assertEachRejected(weight, R.id.idModificar, button, R.string.idIncorrecto, "0", "4");
		}
		// Rejected searches never show the edit row.
		assertEquals(View.GONE, weight.findViewById(R.id.linearLayout5).getVisibility());
		type(weight, R.id.idModificar, "2");
		click(weight, "Search");
		// After a valid search, Save rejects an empty number as well as 4 with idIncorrecto rather
		// than peligro.
		assertEachRejected(weight, R.id.idModificar, "Save", R.string.idIncorrecto, "", "4");
		assertNull(next(weight));
	}

	private static void assertStore(Activity screen) {
		click(screen, "Open store");
		Intent store = next(screen);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	public void storeLinksOpenTheStorePage() {
		metricWithThreeWeights();
		assertStore(page(3));
		// The store button appears on page 3, on DatosC_C, and on UpdateProC, which is reached
		// from the options' full-version button.
		assertStore(start(DatosC_C.class));
		OpcionesC options = start(OpcionesC.class);
		click(options, "Full version");
		UpdateProC update = follow(options, UpdateProC.class);
		assertStore(update);
		click(update, string(R.string.BtnAtras));
		assertOpens(update, DatosC.class);
	}

	@Test
	public void addTodaysWeightShowsTheProfileAndOpensTheWeights() {
		profile("0", "66.0", "1");
		// DatosB_C adds a weight for today only. The imperial profile makes its unit lb and shows
		// 66 in as 5' 6''.
		DatosB_C add = start(DatosB_C.class);
		assertEquals("Height: 5' 6''  ft  in\nBorn: 1980\nSex: Female", text(add, R.id.idTest));
		assertEquals(DATE, text(add, R.id.idfecha));
		click(add, "Add");
		assertToast(R.string.peligro);
		type(add, R.id.newPeso, "150");
		click(add, "Add");
		// Today's date is stored split into day, month and year, so DATE with "|" in place of "/"
		// matches those three columns.
		assertEquals(Arrays.asList("1|dato2|150|" + DATE.replace('/', '|') + "|lb|0"), weights());
		assertOpens(add, DatosC.class);
		assertTrue(add.isFinishing());
	}

	@Test
	public void addTodaysWeightShowsAMetricHeightInCentimetres() {
		profile("1", "1.75", "0");
		DatosB_C add = start(DatosB_C.class);
		// The same screen under a metric profile shows 175 cm and kg.
		assertEquals("Height: 175  cm\nBorn: 1980\nSex: Male", text(add, R.id.idTest));
		assertEquals("kg", text(add, R.id.unidadAdd));
	}
}
