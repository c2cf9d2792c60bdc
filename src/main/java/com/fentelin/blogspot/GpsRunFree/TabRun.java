/*
 * Shows a three-page swipeable screen of logged runs: a history list with row editing, a page with
 * no fields bound, and a form for adding runs, with a banner ad below. onCreate copies every
 * gpsRun row with id 1, sorted by date, into parallel arrays indexed from zero, and reads the
 * distance unit from the user table. The pager builds each page, and page 0 turns those arrays
 * into the list. Users pick a run by its 1-based list number, which maps to array index number
 * minus one. Inserts and updates write straight to the database, and the confirm dialog's button
 * restarts the activity so the arrays are reloaded.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.TitlePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabRun extends Activity {

	/**
	 * Input fields from pages 0 and 2; each stays null until the pager inflates its page, so click
	 * handlers that read them rely on that page having been built.
	 */
	private EditText IdDelete, DiaEdit, MesEdit, AniEdit, DistanciaEdit,
			DuracionEdit, CaloriasEdit, DiaAddEdit, MesAddEdit, AniAddEdit,
			AddDistanciaEdit, addDuracionEdit, AddCaloriasEdit;
	private ListView lv;

	private ColumnasAdapter miAdapter;
	private ViewPager columnas;

	/**
	 * Scratch values for the row being read in onCreate, plus localized messages loaded once from
	 * resources.
	 */
	private String duracion, distancia, calorias, velocidad, imc, grasa, dia,
			mes, ani, id1, id2, peligro, confirmaBtn, confirmaTitulo,
			confirmaTexto, confirmaTextoAdd;
	/**
	 * Parallel arrays with one slot per loaded run in date order; index k holds the run shown as
	 * list row k+1. They start empty, so with no rows every loop and lookup sees length zero.
	 */
	private String[] addDuracion = new String[0];
	private String[] addDistancia = new String[0];
	private String[] addCalorias = new String[0];
	private String[] addVelocidad = new String[0];
	private String[] addIMC = new String[0];
	private String[] addGrasa = new String[0];
	private String[] addDia = new String[0];
	private String[] addMes = new String[0];
	private String[] addAni = new String[0];

	/**
	 * Page count returned by the pager adapter; getPageTitle and instantiateItem handle positions
	 * 0, 1 and 2.
	 */
	private static int NUM_COLUMNAS = 3;
	/**
	 * df rounds to whole numbers and df2 keeps three decimals, so 5.2 gives "5" and "5.200".
	 */
	private DecimalFormat df = new DecimalFormat("0");
	private DecimalFormat df2 = new DecimalFormat("0.000");
	private Context cxt;
	/**
	 * nRegistros is the number of loaded rows and bounds every row number the user enters; j is
	 * the next free array slot while onCreate fills the arrays.
	 */
	private int nRegistros = 0;
	private int j = 0;
	/**
	 * Distance unit code read from the user table; only "0" and "1" change the list format and the
	 * unit label.
	 */
	private String unidadS = "2", txtUDistancia0, txtUDistancia1;

	private LinearLayout tabla;
	private TextView unidadDistancia;
	
	/**
	 * Each chart object builds the Intent started by its matching onGrafica handler.
	 */
	private IDemoChart[] mCharts = new IDemoChart[] { new GraficaRun1() } ;
	private IDemoChart[] mCharts2 = new IDemoChart[] { new GraficaRun2() } ;
	private IDemoChart[] mCharts3 = new IDemoChart[] { new GraficaRun3() };

	/**
	 * Whether the edit panel on page 0 is showing; onModificar flips it.
	 */
	private boolean modiMostrar = false;
	
    private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabrun);

		// Initiate a generic request to load it with an ad
		String idAdmob = "ca-app-pub-0000000000000000/0000000000";

		adView = new AdView(this);
	    adView.setAdUnitId(idAdmob);
	    adView.setAdSize(AdSize.BANNER);
	    // The banner goes into a container of the activity layout rather than a pager page, so it
	    // stays in place while pages swipe.
	    LinearLayout layout = (LinearLayout)findViewById(R.id.layoutAds2);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder()
                .build();
	    adView.loadAd(adRequest);

		this.cxt = this;
		miAdapter = new ColumnasAdapter();
		columnas = (ViewPager) findViewById(R.id.columnas);
		columnas.setAdapter(miAdapter);
		TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(R.id.titulos);
		titleIndicator.setViewPager(columnas);

		Resources res = this.getResources();
		id1 = res.getString(R.string.idIncorrecto);
		id2 = res.getString(R.string.idRango);
		txtUDistancia0 = res.getString(R.string.UDist0);
		txtUDistancia1 = res.getString(R.string.UDist1);
		peligro = res.getString(R.string.peligro);
		confirmaBtn = res.getString(R.string.Aceptar);
		confirmaTitulo = res.getString(R.string.tituloConfirma);
		confirmaTexto = res.getString(R.string.textoConfirma);
		confirmaTextoAdd = res.getString(R.string.textoConfirmaAdd);

		DatabaseRun info = new DatabaseRun(this);
		SQLiteDatabase db = info.getReadableDatabase();

		String[] campos = new String[] { "id", "duracion", "distancia",
				"calorias", "velocidad", "imc", "grasa", "dia", "mes", "ani",
				"librei", "libreii", "libreiii", "libreiv" };
		// Rows written by this screen always carry id "1", so this filter matches all of them.
		String[] args = new String[] { "1" };

		// Sorted by year, then by month and day compared as integers, so month "10" comes after
		// "9"; the array order, and so the list numbering, follows this sort.
		Cursor c = db.query("gpsRun", campos, "id=?", args, null, null,
				"ani, CAST(mes AS int), CAST(dia AS int)");

		if (c.moveToFirst()) {
			// Recorremos el cursor hasta que no haya más registros
			do {
				duracion = c.getString(1);
				distancia = c.getString(2);
				calorias = c.getString(3);
				velocidad = c.getString(4);
				imc = c.getString(5);
				grasa = c.getString(6);
				dia = c.getString(7);
				mes = c.getString(8);
				ani = c.getString(9);

				// getCount is the same on every pass; the arrays are sized from it only on the
				// first row, when j is 0.
				nRegistros = c.getCount();
				if (j == 0) {
					addDuracion = new String[nRegistros];
					addDistancia = new String[nRegistros];
					addCalorias = new String[nRegistros];
					addVelocidad = new String[nRegistros];
					addIMC = new String[nRegistros];
					addGrasa = new String[nRegistros];
					addDia = new String[nRegistros];
					addMes = new String[nRegistros];
					addAni = new String[nRegistros];
				}

				// Slot j equals the cursor position, because j starts at zero and rises once per
				// row.
				addDuracion[j] = duracion.toString();
				addDistancia[j] = distancia.toString();
				addCalorias[j] = calorias.toString();
				addVelocidad[j] = velocidad.toString();
				addIMC[j] = imc.toString();
				addGrasa[j] = grasa.toString();
				addDia[j] = dia.toString();
				addMes[j] = mes.toString();
				addAni[j] = ani.toString();
				j++;

			} while (c.moveToNext());
		}
		c.close();
		db.close();

		DatabaseUser user = new DatabaseUser(this);

		SQLiteDatabase db2 = user.getReadableDatabase();

		String[] campos2 = new String[] { "id", "user", "peso", "estatura",
				"ani", "sexo", "unidad", "status", "librei", "libreii",
				"libreiii", "libreiv" };
		String[] args2 = new String[] { "1" };

		Cursor c2 = db2.query("userGpsRun", campos2, "id=?", args2, null, null,
				null);

		if (c2.moveToFirst()) {
			do {

				// Only the unit column is kept; if several rows match, the last one read wins, and
				// with none unidadS stays "2".
				unidadS = c2.getString(6);
			} while (c2.moveToNext());

		}
		c2.close();
		db2.close();
	}

	/**
	 * Builds one list row per loaded run: a 1-based number, the date as day/month/year, then
	 * duration, distance and calories parsed from the stored strings and reformatted. For example,
	 * duration "35.6" shows as "36", and distance 5.2 shows as "5.200" when unidadS is "0" and as
	 * "5" when it is "1"; for any other unit col_3 is not put.
	 */
	private void crearLista() {
		String[] de = { "rowid", "col_1", "col_2", "col_3", "col_4", "col_5" };

		int[] para = { R.id.item1, R.id.item2, R.id.item3, R.id.item4,
				R.id.item5, R.id.item6 };

		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		// LA FUENTE DE DATOS

		for (int i = 0; i < nRegistros; i++) {

			HashMap<String, String> map = new HashMap<String, String>();

			double DuracionD = Double.parseDouble(addDuracion[i]);
			double DistanciaD = Double.parseDouble(addDistancia[i]);
			double CaloriasD = Double.parseDouble(addCalorias[i]);

			// This number is what users type into IdDelete to pick the run.
			map.put("rowid", "" + (i + 1));
			map.put("col_1", (addDia[i] + "/" + (addMes[i]) + "/" + addAni[i]));
			map.put("col_2", "" + df.format(DuracionD));
			if (unidadS.toString().equals("0")) {
				map.put("col_3", "" + df2.format(DistanciaD));
			}
			if (unidadS.toString().equals("1")) {
				map.put("col_3", "" + df.format(DistanciaD));
			}
			map.put("col_4", "" + df.format(CaloriasD));

			fillMaps.add(map);
		}

		SpecialAdapter adapterT = new SpecialAdapter(this, fillMaps,
				R.layout.grid_item, de, para);

		// lv is bound when page 0 is inflated, and that is the only place this method is called
		// from.
		lv.setAdapter(adapterT);

	}

	/**
	 * Hands the typed row number, as text, to DeleteRunC and closes this screen, but only for a
	 * number that is nonzero and not above nRegistros. Empty input shows the id1 message and an
	 * out-of-range number shows the id2 message.
	 */
	public void onClickDeleteIr(View botton) {

		if (IdDelete.getText().toString().equals("")) {
			Toast toast = Toast.makeText(this, id1, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			String idDel = IdDelete.getText().toString();
			int validad = Integer.parseInt(idDel);
			if ((validad <= nRegistros) && (validad != 0)) {

				Intent intent = new Intent();
				intent.setClass(this, DeleteRunC.class);
				intent.putExtra("idDel", idDel);
				intent.setComponent(new ComponentName(this, DeleteRunC.class));
				startActivity(intent);
				// Closing here means this screen's cached arrays are not reused after the delete.
				finish();
			} else {
				Toast toast = Toast.makeText(this, id2, Toast.LENGTH_SHORT);
				toast.show();
			}

		}
	}
	
	/**
	 * Each chart button starts the Intent built by its chart object, passing this activity as
	 * context.
	 */
	public void onGrafica1(View botton) {
		
		Intent intent = mCharts[0].execute(this);
		startActivity(intent);				
	}
	
	public void onGrafica2(View botton) {
		
		Intent intent = mCharts2[0].execute(this);
		startActivity(intent);				
	}
	
	public void onGrafica3(View botton) {
		
		Intent intent = mCharts3[0].execute(this);
		startActivity(intent);				
	}
	
	/**
	 * Requires a row number from 1 to nRegistros and all six edit fields filled; it then writes
	 * the edited run over the matching row and shows a dialog whose button restarts the screen.
	 */
	public void onSaveModificar(View botton) {

		// The row number may have been changed since the edit panel was filled.
		String idS = IdDelete.getText().toString();
		// Empty input becomes 0, so it takes the out-of-range branch instead of reaching parseInt.
		int idInt = idS.equals("") ? 0 : Integer.parseInt(idS);
		if ((idInt < 1) || (idInt > nRegistros)) {
			Toast toast = Toast.makeText(this, id2, Toast.LENGTH_SHORT);
			toast.show();
		} else if (!DiaEdit.getText().toString().equals("")
				&& !MesEdit.getText().toString().equals("")
				&& !AniEdit.getText().toString().equals("")
				&& !DistanciaEdit.getText().toString().equals("")
				&& !DuracionEdit.getText().toString().equals("")
				&& !CaloriasEdit.getText().toString().equals("")) {

			// Parsing and reprinting drops leading zeros, so "07" is stored as "7".
			int diaint = Integer.parseInt(DiaEdit.getText().toString());
			int mesInt = Integer.parseInt(MesEdit.getText().toString());
			int aniInt = Integer.parseInt(AniEdit.getText().toString());

			// Speed, BMI, fat and three spare columns are written as empty strings; the last spare
			// column gets "1".
			updateRun("1", "" + DuracionEdit.getText().toString(), ""
					+ DistanciaEdit.getText().toString(),
					"" + CaloriasEdit.getText().toString(), "", "", "",
					"" + diaint, "" + mesInt, "" + aniInt, "", "", "", "1");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("" + confirmaTitulo);
			builder.setMessage("" + confirmaTexto);

			// The database is already updated by now; the button only restarts the activity.
			builder.setPositiveButton("" + confirmaBtn,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							aceptar();
						}
					});

			builder.create();
			builder.show();

		} else {
			Toast toast = Toast.makeText(this, peligro, Toast.LENGTH_SHORT);
			toast.show();
		}

	}

	/**
	 * Starts a fresh TabRun and finishes this one, so onCreate reloads the arrays and the list
	 * shows the change.
	 */
	public void aceptar() {

		Intent refresh = new Intent(this, TabRun.class);
		startActivity(refresh);
		this.finish();

	}

	/**
	 * The parameters hold the new values, and the row to change is found from the number in
	 * IdDelete. Because id does not tell rows apart, the WHERE clause matches the cached day,
	 * month, year and duration at index number minus one; row 3, for example, uses addDia[2],
	 * addMes[2], addAni[2] and addDuracion[2]. Every row with those four values gets the new
	 * values.
	 */
	private void updateRun( String id, String duracion,
			String distancia, String calorias, String velocidad, String imc,
			String grasa, String dia, String mes, String ani, String librei,
			String libreii, String libreiii, String libreiv) {
		String idS = IdDelete.getText().toString();

		// The only caller checks that this number is in 1..nRegistros first.
		int IdModificar = Integer.parseInt(idS);

		int i = IdModificar - 1;

		DatabaseRun databaseHelperRun = new DatabaseRun(this);
		SQLiteDatabase db = databaseHelperRun.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("duracion", duracion);
		cv.put("distancia", distancia);
		cv.put("calorias", calorias);
		cv.put("velocidad", velocidad);
		cv.put("imc", imc);
		cv.put("grasa", grasa);
		cv.put("dia", dia);
		cv.put("mes", mes);
		cv.put("ani", ani);
		cv.put("librei", librei);
		cv.put("libreii", libreii);
		cv.put("libreiii", libreiii);
		cv.put("libreiv", libreiv);

		db.update("gpsRun", cv, "dia=? and mes=? and ani=? and duracion=?",
				new String[] { addDia[i], addMes[i], addAni[i], addDuracion[i] });
		db.close();

	}

	/**
	 * For a valid row number, shows or hides the edit panel and copies that run's stored values
	 * into the edit fields, on hide as well as on show. Because nRegistros must be above 0, every
	 * number is rejected when no runs are loaded.
	 */
	public void onModificar(View botton) {
		String idS = IdDelete.getText().toString();

		if (IdDelete.getText().toString().equals("")) {
			Toast toast = Toast.makeText(this, peligro, Toast.LENGTH_SHORT);
			toast.show();
		} else {

			int idInt = Integer.parseInt(idS);
			if ((nRegistros > 0) && (idInt > 0) && (idInt <= nRegistros)) {
				if(modiMostrar){
					// Each valid press toggles the edit panel.
					tabla.setVisibility(View.GONE);
					 modiMostrar = false;
				}else{
					tabla.setVisibility(View.VISIBLE);
					 modiMostrar = true;
				}				

				int i = idInt - 1;

				DiaEdit.setText("" + addDia[i]);
				MesEdit.setText("" + addMes[i]);
				AniEdit.setText("" + addAni[i]);
				DistanciaEdit.setText("" + addDistancia[i]);
				DuracionEdit.setText("" + addDuracion[i]);
				CaloriasEdit.setText("" + addCalorias[i]);

			} else {
				Toast toast = Toast.makeText(this, id2, Toast.LENGTH_SHORT);
				toast.show();

			}

		}
	}

	/**
	 * Needs all six add-page fields filled; it then inserts a new run and shows a dialog whose
	 * button restarts the screen so the new run appears in the list.
	 */
	public void onSaveAddNew(View botton) {

		if (!AddCaloriasEdit.getText().toString().equals("")
				&& !addDuracionEdit.getText().toString().equals("")
				&& !AddDistanciaEdit.getText().toString().equals("")
				&& !DiaAddEdit.getText().toString().equals("")
				&& !MesAddEdit.getText().toString().equals("")
				&& !AniAddEdit.getText().toString().equals("")) {
			int diaint = Integer.parseInt(DiaAddEdit.getText().toString());
			int mesint = Integer.parseInt(MesAddEdit.getText().toString());
			int aniint = Integer.parseInt(AniAddEdit.getText().toString());

			// Unused columns get "0" here, whereas updateRun writes empty strings.
			insertaRun("1", "" + addDuracionEdit.getText().toString(), ""
					+ AddDistanciaEdit.getText().toString(),
					"" + AddCaloriasEdit.getText().toString(), "0", "0", "0",
					"" + diaint, "" + mesint, "" + aniint, "0", "0", "0", "1");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("" + confirmaTitulo);
			builder.setMessage("" + confirmaTextoAdd);

			builder.setPositiveButton("" + confirmaBtn,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							aceptar();
						}
					});

			builder.create();
			builder.show();

		} else {
			Toast toast = Toast.makeText(this, peligro, Toast.LENGTH_SHORT);
			toast.show();
		}

	}

	/**
	 * Writes one new gpsRun row from the given strings. The second insert argument names the
	 * column SQLite would fill with NULL if the values were empty; here all fourteen columns are
	 * put.
	 */
	private void insertaRun(String id, String duracion,
			String distancia, String calorias, String velocidad, String imc,
			String grasa, String dia, String mes, String ani, String librei,
			String libreii, String libreiii, String libreiv) {
		DatabaseRun databaseHelper = new DatabaseRun(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("duracion", duracion);
		cv.put("distancia", distancia);
		cv.put("calorias", calorias);
		cv.put("velocidad", velocidad);
		cv.put("imc", imc);
		cv.put("grasa", grasa);
		cv.put("dia", dia);
		cv.put("mes", mes);
		cv.put("ani", ani);
		cv.put("librei", librei);
		cv.put("libreii", libreii);
		cv.put("libreiii", libreiii);
		cv.put("libreiv", libreiv);

		db.insert("gpsRun", "id", cv);
		db.close();

	}

	// *********************************************************************************************************************

	private class ColumnasAdapter extends PagerAdapter {
		/**
		 * Builds the three pages lazily. Page 0 is the history list with the edit panel, page 1 is
		 * a plain layout with no fields bound, and page 2 is the add form.
		 */
		@Override
		public int getCount() {
			return NUM_COLUMNAS;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, since instantiateItem returns the view it
			// inflated.
			return (view == ((LinearLayout) object));
		}

		/**
		 * Titles for the indicator; a position outside 0..2 keeps the "Bug" label.
		 */
		public CharSequence getPageTitle(int position) {
			String Pestana = "Bug";
			Resources res = TabRun.this.getResources();
			String tab1 = res.getString(R.string.historial);
			String tab2 = res.getString(R.string.tabtxt3);
			String tab3 = res.getString(R.string.maneger);
			if (position == 0) {
				Pestana = tab1;
			}
			if (position == 1) {
				Pestana = tab2;
			}
			if (position == 2) {
				Pestana = tab3;
			}

			return ("" + Pestana);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			LinearLayout v;

			// Page 0 binds the list, the row-number box and the edit panel, sets the unit label,
			// and builds the list only when runs were loaded.
			if (position == 0) {
				v = (LinearLayout) LayoutInflater.from(cxt).inflate(
						R.layout.tab2, null);

				lv = (ListView) v.findViewById(R.id.listView1);
				IdDelete = (EditText) v.findViewById(R.id.idDelete);
				
				unidadDistancia = (TextView) v
						.findViewById(R.id.unidadDistancia);
				DiaEdit = (EditText) v.findViewById(R.id.dia);
				MesEdit = (EditText) v.findViewById(R.id.mes);
				AniEdit = (EditText) v.findViewById(R.id.aniChange);
				DistanciaEdit = (EditText) v.findViewById(R.id.DistanciaChange);
				DuracionEdit = (EditText) v.findViewById(R.id.DuracionChange);
				CaloriasEdit = (EditText) v.findViewById(R.id.CaloriasChange);
				
				tabla =  (LinearLayout) v.findViewById(R.id.LinearLayoutModi);

				if (unidadS.toString().equals("0")) {
					unidadDistancia.setText(txtUDistancia0);
				}
				if (unidadS.toString().equals("1")) {
					unidadDistancia.setText(txtUDistancia1);
				}
				if (nRegistros != 0) {
					crearLista();
				}

			} else if (position==1) {
				v = (LinearLayout) LayoutInflater.from(cxt).inflate(
						R.layout.tabrun1, null);
				
			}else {
				// Any position other than 0 and 1 builds the add form; with getCount at 3, that is
				// position 2.
				v = (LinearLayout) LayoutInflater.from(cxt).inflate(
						R.layout.modificarrun, null);
				
				DiaAddEdit = (EditText) v.findViewById(R.id.diaAdd);
				MesAddEdit = (EditText) v.findViewById(R.id.mesAdd);
				AniAddEdit = (EditText) v.findViewById(R.id.aniAdd);
				AddDistanciaEdit = (EditText) v
						.findViewById(R.id.addDistanciaEdit);
				addDuracionEdit = (EditText) v
						.findViewById(R.id.addDuracionEdit);
				AddCaloriasEdit = (EditText) v
						.findViewById(R.id.addCaloriasEdit);
			}

			((ViewPager) container).addView(v, 0);

			return v;

		}

		/**
		 * Removing a page drops its view, but the fields bound from it still point at that view
		 * until the page is built again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);

		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad pauses before the activity itself pauses, and resumes only after the activity has
		// resumed.
		adView.pause();
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// The ad view is released before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

}
