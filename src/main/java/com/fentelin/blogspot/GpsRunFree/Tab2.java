/*
 * Lists every saved run with its date, rounded duration, distance and calories, and lets the user
 * choose one by list position for deletion. onCreate copies the run rows into parallel string
 * arrays, reads the unit setting from the user table, then turns each array index into a map row
 * for SpecialAdapter. onClickDeleteIr checks the typed position against the row count from that
 * load, passes it to DeleteRunC and closes.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tab2 extends Activity {
	/**
	 * These hold the current cursor row only while it is copied into the arrays below.
	 */
	private String duracion, distancia, calorias, velocidad, imc, grasa, dia,
			mes, ani;
	/**
	 * The arrays start empty, so with no rows nRegistros stays 0 and the list loop reads nothing.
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
	private String id1, id2;
	private String txtUDistancia0, txtUDistancia1;
	private DecimalFormat df = new DecimalFormat("0"), df2 = new DecimalFormat(
			"0.000");
	private EditText IdDelete;
	private TextView unidadDistancia;
	/**
	 * Taken from the cursor's row count; it also caps the positions accepted for deletion.
	 */
	private int nRegistros = 0;
	private String unidadS = "2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab2);
		IdDelete = (EditText) findViewById(R.id.idDelete);
		unidadDistancia = (TextView) findViewById(R.id.unidadDistancia);
		IdDelete.clearFocus();
		int j = 0;
		Resources res = getResources();
		id1 = res.getString(R.string.idIncorrecto);
		id2 = res.getString(R.string.idRango);
		txtUDistancia0 = res.getString(R.string.UDist0);
		txtUDistancia1 = res.getString(R.string.UDist1);
		DatabaseRun admin = new DatabaseRun(this);
		SQLiteDatabase db = admin.getReadableDatabase();
		String[] campos = new String[] { "id", "duracion", "distancia",
				"calorias", "velocidad", "imc", "grasa", "dia", "mes", "ani",
				"libreiv" };
		String[] args = new String[] { "1" };
		// Every run is stored with id "1", so this returns all of them, in TabRun's date order.
		Cursor c = db.query("gpsRun", campos, "id=?", args, null, null,
				"ani, CAST(mes AS int), CAST(dia AS int)");
		if (c.moveToFirst()) {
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
				nRegistros = c.getCount();
				// The arrays are allocated once, on the first row, with one slot per row the
				// cursor returned.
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
		// /////////////////// Usuarios //////////////////
		DatabaseUser admin4 = new DatabaseUser(this);
		SQLiteDatabase db4 = admin4.getReadableDatabase();
		String[] campos4 = new String[] { "id", "user", "peso", "estatura",
				"ani", "sexo", "unidad", "status", "librei", "libreii",
				"libreiii", "libreiv" };
		String[] args4 = new String[] { "1" };
		Cursor c4 = db4.query("userGpsRun", campos4, "id=?", args4, null, null,
				null);
		if (c4.moveToFirst()) {

			do {

				// Each matching user row overwrites unidadS, so the last one wins. "0" shows the
				// first distance label and "1" the second.
				unidadS = c4.getString(6);
				if (unidadS.toString().equals("0"))
					unidadDistancia.setText(txtUDistancia0);
				if (unidadS.toString().equals("1"))
					unidadDistancia.setText(txtUDistancia1);

			} while (c4.moveToNext());
		}
		c4.close();
		db4.close();

		ListView lv = (ListView) findViewById(R.id.listView1);

		// columnas del adaptador
		String from[] = new String[] { "rowid", "col_1", "col_2", "col_3",
				"col_4", "col_5" };

		// The key and id arrays pair up by position: rowid goes to item1, col_1 to item2, and so
		// on.
		int to[] = new int[] { R.id.item1, R.id.item2, R.id.item3, R.id.item4,
				R.id.item5, R.id.item6 }; // id in grid_item

		// prepare the list of all records
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < nRegistros; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			double DuracionD = Double.parseDouble(addDuracion[i]);
			double DistanciaD = Double.parseDouble(addDistancia[i]);
			double CaloriasD = Double.parseDouble(addCalorias[i]);
			// rowid is the 1-based position in the sorted list, which is the number the user types
			// to delete a run.
			map.put("rowid", "" + (i + 1));
			map.put("col_1", addDia[i] + "/" + addMes[i] + "/" + addAni[i]);
			// Duration is stored in minutes and shown rounded.
			map.put("col_2", "" + df.format(DuracionD));
			// Miles get three decimals and unit "1" gets whole numbers. Any other unit leaves
			// col_3 empty.
			if (unidadS.toString().equals("0"))
				map.put("col_3", "" + df2.format(DistanciaD));
			if (unidadS.toString().equals("1"))
				map.put("col_3", "" + df.format(DistanciaD));
			map.put("col_4", "" + df.format(CaloriasD));
			fillMaps.add(map);
		}

		// fill in the grid_item layout
		SpecialAdapter adapterT = new SpecialAdapter(this, fillMaps,
				R.layout.grid_item, from, to);
		lv.setAdapter(adapterT);

	}

	public void onClickDeleteIr(View botton) {
		if (IdDelete.getText().toString().equals("")) {
			Toast toast = Toast.makeText(this, id1, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			String idDel = IdDelete.getText().toString();
			int validad = Integer.parseInt(idDel);
			// Rejects zero and any number above the loaded count; with 5 runs, entering 6 shows
			// the range toast.
			if ((validad > nRegistros) || (validad == 0)) {
				Toast toast = Toast.makeText(this, id2, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, DeleteRunC.class);
				// The position goes over as the typed string under the extra "idDel". setComponent
				// names the same class as setClass.
				intent.putExtra("idDel", idDel);
				intent.setComponent(new ComponentName(this, DeleteRunC.class));
				startActivity(intent);
				// Closing means that returning from DeleteRunC does not show this list with stale
				// counts.
				finish();
			}

		}
	}

}
