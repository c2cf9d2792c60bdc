/*
 * Covers the run history: the list on TabRun's first page and on Tab2, editing and deleting a run
 * by its row number, adding a run by hand on the third page, and the three charts on the middle
 * page. Row numbers are positions in the date-sorted list, 1 for the earliest date, not stored
 * ids, and the seed order lets the tests tell the two apart. Lists are read through their
 * adapters, and charts through the dataset and renderer extras of the intent that would open
 * ChartActivity.
 */
package com.fentelin.blogspot.GpsRunFree;

import static com.fentelin.blogspot.GpsRunFree.AppFixture.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartActivity;
import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunHistoryTest {

	@Before
	public void threeRunsTheLastAddedForTheEarliestDate() {
		run("10", "3", "2025", "30", "3.1", "250.4");
		run("5", "11", "2025", "45", "5.25", "400");
		run("2", "1", "2025", "20", "2", "150");
	}

	/** The shown rows of a history list, each as its cells joined by "|". */
	static List<String> shown(Activity screen, int list) {
		// getView is called with no view to reuse, so each position builds a fresh row.
		ListView lv = (ListView) screen.findViewById(list);
		int[] cells = { R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5 };
		List<String> rows = new ArrayList<String>();
		// A list with no adapter yields no rows.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			StringBuilder text = new StringBuilder();
			for (int cell : cells) {
				TextView view = (TextView) row.findViewById(cell);
				// Cells missing from a row layout are skipped, so such rows print fewer fields.
				text.append(view == null ? "" : (text.length() == 0 ? "" : "|") + view.getText());
			}
			rows.add(text.toString());
		}
		return rows;
	}

	private static List<String> runs() {
		return rows(new DatabaseRun(RuntimeEnvironment.getApplication()), "gpsRun", "dia", "mes", "ani", "duracion",
				"distancia", "calorias");
	}

	private static TabRun history(int page) {
		// These tests use page 0 for the list, 1 for the charts and 2 for the add form; idle lets
		// the pager build the chosen page.
		TabRun history = start(TabRun.class);
		((ViewPager) history.findViewById(R.id.columnas)).setCurrentItem(page);
		idle();
		return history;
	}

	@Test
	public void historyListsRunsByDateWithRowNumbersAndImperialUnits() {
		profile("0", "66.0", "1");
		TabRun history = history(0);
		// Imperial profile: distance shown to three decimals and calories without them, so 250.4
		// shows as 250, with the date as day/month/year.
		assertEquals(string(R.string.UDist0), text(history, R.id.unidadDistancia));
		assertEquals(Arrays.asList("1|2/1/2025|20|2.000|150", "2|10/3/2025|30|3.100|250", "3|5/11/2025|45|5.250|400"),
				shown(history, R.id.listView1));
	}

	@Test
	public void modifyByRowNumberSavesThatRunAndReloads() {
		profile("0", "66.0", "1");
		TabRun history = history(0);
		// The edit form stays hidden until a valid row number has been loaded.
		assertEquals(View.GONE, history.findViewById(R.id.LinearLayoutModi).getVisibility());
		type(history, R.id.idDelete, "2");
		click(history, "Edit");
		assertEquals(View.VISIBLE, history.findViewById(R.id.LinearLayoutModi).getVisibility());
		// Row 2 by date is the March run, the first stored row, and the form shows its stored
		// strings as they are.
		assertEquals("10|3|2025|3.1|30|250.4", text(history, R.id.dia) + "|" + text(history, R.id.mes) + "|"
				+ text(history, R.id.aniChange) + "|" + text(history, R.id.DistanciaChange) + "|"
				+ text(history, R.id.DuracionChange) + "|" + text(history, R.id.CaloriasChange));
		type(history, R.id.DistanciaChange, "3.5");
		click(history, "Save");
		// The row number stays in the field after saving.
		assertEquals("2", text(history, R.id.idDelete));
		assertEquals(string(R.string.textoConfirma), ok());
		// Storage row 0 is the March run; only distancia changed, from 3.1 to 3.5.
		assertEquals("10|3|2025|30|3.5|250.4", runs().get(0));
		TabRun reloaded = follow(history, TabRun.class);
		assertEquals("2|10/3/2025|30|3.500|250", shown(reloaded, R.id.listView1).get(1));
	}

	@Test
	public void modifyNeedsARowNumberInRange() {
		profile("0", "66.0", "1");
		TabRun history = history(0);
		click(history, "Edit");
		assertToast(R.string.peligro);
		// With three runs, 0 and 4 fall outside 1 to 3.
		assertEachRejected(history, R.id.idDelete, "Edit", R.string.idRango, "0", "4");
		assertEquals(View.GONE, history.findViewById(R.id.LinearLayoutModi).getVisibility());
		type(history, R.id.idDelete, "2");
		click(history, "Edit");
		// Save checks the field again: after a successful Edit, an empty field gives idRango, not
		// peligro.
		assertEachRejected(history, R.id.idDelete, "Save", R.string.idRango, "", "4");
		// Every stored run is still as seeded.
		assertEquals(Arrays.asList("10|3|2025|30|3.1|250.4", "5|11|2025|45|5.25|400", "2|1|2025|20|2|150"), runs());
	}

	@Test
	public void addRunByHandNeedsEveryFieldAndInsertsItInDateOrder() {
		profile("1", "1.75", "0");
		TabRun history = history(2);
		// Leading zeros are dropped on saving: 07 is stored as 7.
		type(history, R.id.diaAdd, "07");
		type(history, R.id.mesAdd, "02");
		type(history, R.id.aniAdd, "2024");
		type(history, R.id.addDistanciaEdit, "1500");
		type(history, R.id.addDuracionEdit, "12");
		// Without calories the add is refused with peligro and no row is inserted.
		click(history, "Add run");
		assertToast(R.string.peligro);
		assertEquals(3, runs().size());
		type(history, R.id.addCaloriasEdit, "90");
		click(history, "Add run");
		assertEquals(string(R.string.textoConfirmaAdd), ok());
		// Stored as the fourth row, yet shown as row 1 because 7/2/2024 is now the earliest date.
		assertEquals("7|2|2024|12|1500|90", runs().get(3));
		assertEquals("1|7/2/2024|12|1500|90", shown(follow(history, TabRun.class), R.id.listView1).get(0));
	}

	@Test
	public void deleteByRowNumberShowsAndDeletesThatSameRun() {
		profile("0", "66.0", "1");
		TabRun history = history(0);
		type(history, R.id.idDelete, "1");
		click(history, "Delete");
		Intent intent = next(history);
		// The extra is the row number as typed, not a stored id.
		assertEquals("1", intent.getStringExtra("idDel"));
		DeleteRunC delete = start(DeleteRunC.class, intent);
		// Row 1 is the January run, the third stored row, shown with its fields separated by
		// spaces.
		assertTrue(text(delete, R.id.Renglon).matches("1 +2/1/2025 +20 +2 +150"));
		click(delete, "Delete");
		assertEquals(View.GONE, delete.findViewById(R.id.Renglon).getVisibility());
		assertEquals(Arrays.asList("10|3|2025|30|3.1|250.4", "5|11|2025|45|5.25|400"), runs());
		click(delete, "Back");
		// Back from the delete screen opens Tab2.
		assertEquals(Tab2.class.getName(), next(delete).getComponent().getClassName());
	}

	@Test
	public void deleteNeedsARowNumberInRange() {
		profile("0", "66.0", "1");
		TabRun history = history(0);
		click(history, "Delete");
		// No number gives idIncorrecto, an out-of-range one gives idRango, and neither starts a
		// screen.
		assertToast(R.string.idIncorrecto);
		assertEachRejected(history, R.id.idDelete, "Delete", R.string.idRango, "0", "4");
		assertNull(next(history));
	}

	private static Intent chart(TabRun history, String button) {
		click(history, button);
		Intent chart = next(history);
		assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
		return chart;
	}

	/** Each point of the chart's one series as value@day/month/year, then the axis ranges. */
	static String plotted(Intent chart) {
		// The chart data travels as serializable extras, so it can be checked without drawing.
		XYMultipleSeriesDataset data = (XYMultipleSeriesDataset) chart.getSerializableExtra(ChartFactory.DATASET);
		XYMultipleSeriesRenderer axes = (XYMultipleSeriesRenderer) chart.getSerializableExtra(ChartFactory.RENDERER);
		assertEquals(1, data.getSeriesCount());
		StringBuilder text = new StringBuilder();
		for (int k = 0; k < data.getDates(0).length; k++) {
			// getMonth counts from 0 and getYear from 1900, hence the +1 and +1900 below.
			Date date = data.getDates(0)[k];
			text.append(data.getValues(0)[k]).append("@").append(date.getDate()).append("/")
					.append(date.getMonth() + 1).append("/").append(date.getYear() + 1900).append(" ");
		}
		Date[] dates = data.getDates(0);
		// The x axis must run exactly from the first date to the last.
		assertEquals(dates[0].getTime(), axes.getXAxisMin(), 0);
		assertEquals(dates[dates.length - 1].getTime(), axes.getXAxisMax(), 0);
		return text.append("y ").append(axes.getYAxisMin()).append(" to ").append(axes.getYAxisMax()).toString();
	}

	@Test
	public void chartsPlotDistanceDurationAndCaloriesByDate() {
		profile("0", "66.0", "1");
		TabRun history = history(1);
		Intent distance = chart(history, string(R.string.Grafica1Titulo));
		// The y axis runs from 0 to 1.2 times the largest distance, 5.25.
		assertEquals("2.0@2/1/2025 3.1@10/3/2025 5.25@5/11/2025 y 0.0 to " + 5.25 * 1.2, plotted(distance));
		// Only the second point is checked: by date, the middle run is 30 minutes on 10/3/2025.
		assertEquals("30.0@10/3/2025", plotted(chart(history, string(R.string.Grafica2Titulo))).split(" ")[1]);
		// The duration chart tops out at 45 + 0.2 × 45 = 54.
		assertTrue(plotted(chart(history, string(R.string.Grafica2Titulo))).endsWith("y 0.0 to " + (45 + 0.2 * 45)));
		// Calories are plotted unrounded, so 250.4 stays 250.4.
		assertTrue(plotted(chart(history, string(R.string.Grafica3Titulo))).startsWith("150.0@2/1/2025 250.4@10/3/2025 400.0@"));
		// ChartActivity accepts these extras and stays open.
		assertFalse(start(ChartActivity.class, distance).isFinishing());
	}

	@Test
	public void chartsWithOneRunPlotThatRunAndWithNoneTheDefaultPoint() {
		profile("0", "66.0", "1");
		// Keeps only the run whose dia is 2, the January one.
		new DatabaseRun(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("gpsRun", "dia<>?",
				new String[] { "2" });
		TabRun history = history(1);
		assertEquals("2.0@2/1/2025 y 0.0 to " + 2 * 1.2, plotted(chart(history, string(R.string.Grafica1Titulo))));
		// With one run: 20 + 20% gives 24.0, and 150 × 1.2 gives 180.0.
		assertEquals("20.0@2/1/2025 y 0.0 to 24.0", plotted(chart(history, string(R.string.Grafica2Titulo))));
		assertEquals("150.0@2/1/2025 y 0.0 to 180.0", plotted(chart(history, string(R.string.Grafica3Titulo))));
		new DatabaseRun(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("gpsRun", null, null);
		// The screen is not restarted, so each chart button reads the table again; with no runs
		// the chart still gets one point, 1.0 on 1/2/2012, and a y range of 0 to 0.
		assertEquals("1.0@1/2/2012 y 0.0 to 0.0", plotted(chart(history, string(R.string.Grafica1Titulo))));
	}

	@Test
	public void runsTabListsAndDeletesByTheSameRowNumbers() {
		profile("1", "1.75", "0");
		Tab2 list = start(Tab2.class);
		assertEquals(string(R.string.UDist1), text(list, R.id.unidadDistancia));
		// On Tab2 with a metric profile distances show without decimals, so 3.1 shows as 3 and
		// 5.25 as 5.
		assertEquals(Arrays.asList("1|2/1/2025|20|2|150", "2|10/3/2025|30|3|250", "3|5/11/2025|45|5|400"),
				shown(list, R.id.listView1));
		click(list, "Delete");
		assertToast(R.string.idIncorrecto);
		type(list, R.id.idDelete, "4");
		click(list, "Delete");
		assertToast(R.string.idRango);
		type(list, R.id.idDelete, "3");
		click(list, "Delete");
		DeleteRunC delete = follow(list, DeleteRunC.class);
		// Row 3 is the November run, the latest date.
		assertTrue(text(delete, R.id.Renglon).matches("3 +5/11/2025 +45 .*"));
		click(delete, "Delete");
		assertEquals(2, runs().size());
		// Only that run is gone.
		assertFalse(runs().contains("5|11|2025|45|5.25|400"));
	}
}
