/*
 * Form for logging a new weight. onCreate reads the profile row with id "1" from userGpsRun and
 * shows the name, height, birth year, sex and today's date. It also sets the weight unit label
 * from the stored unit code. onClickADD then saves the typed weight, that label and the date into
 * pesosIMC through insertaPeso and moves on to DatosC. The click handler depends on the fields
 * onCreate filled.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Date;

public class DatosB_C extends Activity {

	EditText newPeso;
	/**
	 * Set once in onCreate, so an entry saved later still carries the date the screen was opened.
	 */
	int DiaActual, MesActual, AniActual;
	/**
	 * Placeholder until onClickADD copies the unit label's text into it, so the saved unit is the
	 * displayed text, not the 0 or 1 code.
	 */
	String Unidadd = "BugB_C";

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datosb);

		Date fechaActual = new Date();
		// Date counts months from 0 and years from 1900, hence the +1 and +1900 that give a 1 to
		// 12 month and the full year.
		DiaActual = fechaActual.getDate();
		MesActual = fechaActual.getMonth() + 1;
		AniActual = fechaActual.getYear() + 1900;
		String SexoX = "Bug";

		// Pattern "0" prints no decimals and rounds to a whole number.
		DecimalFormat df = new DecimalFormat("0");

		TextView txtPerfil = (TextView) findViewById(R.id.idTest);
		TextView txtNombre = (TextView) findViewById(R.id.idTuNombre);
		TextView txtFecha = (TextView) findViewById(R.id.idfecha);
		TextView txtUnidad = (TextView) findViewById(R.id.unidadAdd);

		newPeso = (EditText) findViewById(R.id.newPeso);

		// Agregamos Idioma
		Resources res = this.getResources();
		String TuPesoEs = res.getString(R.string.txtEstatura);
		String Nacistes = res.getString(R.string.txtCumple);
		String Sexoo = res.getString(R.string.sexotxt);
		String SexoH = res.getString(R.string.OpSex1);
		String SexoM = res.getString(R.string.OpSex2);
		String Unidad2 = res.getString(R.string.unidadEstatura2);

		SQLiteDatabase db = new DatabaseUser(this).getReadableDatabase();

		String[] campos = new String[] { "id", "user", "peso", "estatura",
				"ani", "sexo", "unidad", "status", "librei", "libreii",
				"libreiii", "libreiv" };
		String[] args = new String[] { "1" };

		Cursor c = db.query("userGpsRun", campos, "id=?", args, null, null, null);
		if (c.moveToFirst()) {
			do {
				String usuarioS = c.getString(1);
				String estaturaS = c.getString(3);
				String aniS = c.getString(4);
				String sexoS = c.getString(5);
				String unidadS = c.getString(6);

				// Code 0 picks the first sex label and code 1 the second. Any other number leaves
				// "Bug", and text that is not a number throws.
				int sexN = Integer.parseInt(sexoS.toString());
				if (sexN == 0) {
					SexoX = SexoH;
				}

				if (sexN == 1) {
					SexoX = SexoM;
				}

				// Array unidadEstatura
				String[] arrayUnidadPeso = res.getStringArray(R.array.arrayPeso);
				String[] arrayEstatura = res.getStringArray(R.array.arrayAltura);

				String unidadtxt = "Bug";
				String Estatura = "Bug";

				// Unit "0" splits the stored inches into feet and inches, for example 70 gives
				// 5' 10''.
				if (unidadS.equals("0")) {

					unidadtxt = arrayEstatura[0].toString();

					unidadtxt = unidadtxt + "  " + Unidad2;
					
					double estaturaF = Double.parseDouble(estaturaS);
				
					// The height is rounded to whole inches before the split, so 70.6 becomes 71
					// and shows as 5' 11''.
					String pulgadas = df.format(estaturaF);
					int feet = Integer.parseInt(pulgadas)/12;
					int inches = Integer.parseInt(pulgadas)%12;
					
					Estatura = feet + "' " + inches + "''";
				}

				// Unit "1" shows the height stored in metres as centimetres, with the second unit
				// label, for example 1.75 gives 175.
				if (unidadS.equals("1")) {
					unidadtxt = arrayEstatura[1].toString();
					Estatura = df.format(Double.parseDouble(estaturaS) * 100);
				}

				// The profile text has three lines: height with its unit, birth year, then the sex
				// label.
				txtPerfil.setText(TuPesoEs + " " + Estatura + "  " + unidadtxt + "\n"
						+ Nacistes + ": " + aniS + "\n" + Sexoo + " " + SexoX);

				txtNombre.setText(usuarioS);
				txtFecha.setText(DiaActual + "/" + MesActual + "/" + AniActual);

				// The same unit code picks the weight unit: 0 takes the first arrayPeso entry and
				// 1 the second. Other values leave the layout's own text.
				int uni = Integer.parseInt(unidadS.toString());
				if (uni == 0) {
					txtUnidad.setText(arrayUnidadPeso[0]);
				}
				if (uni == 1) {
					txtUnidad.setText(arrayUnidadPeso[1]);
				}

			} while (c.moveToNext());
		}
		c.close();
		db.close();

	}

	public void onClickADD(View boton) {

		String NewPeso = newPeso.getText().toString();
		TextView txtUnidad = (TextView) findViewById(R.id.unidadAdd);
		Resources res = this.getResources();
		String peligro = res.getString(R.string.peligro);
		Unidadd = txtUnidad.getText().toString();
		// Only an empty field is rejected. Any other text, numeric or not, is stored exactly as
		// typed.
		if (NewPeso.equals("")) {

			Toast toast = Toast.makeText(DatosB_C.this, "" + peligro,
					Toast.LENGTH_SHORT);
			toast.show();

		} else {

			// Each entry gets id "1", user "dato2" and status "0". DeleteC deletes rows with id
			// '1', so it removes every entry added here.
			insertaPeso("1", "dato2", NewPeso, "" + DiaActual, ""
					+ MesActual, "" + AniActual, "" + Unidadd, "0");
			Intent miIntent = new Intent();
			miIntent.setComponent(new ComponentName(this,
					DatosC.class));
			startActivity(miIntent);

			// Finishes so that Back from DatosC does not reopen this form.
			this.finish();

		}
	}

	// Metodo para insertar PESO
	private void insertaPeso(String id, String user, String peso, String dia,
			String mes, String ani, String unidad, String status) {

		// Each insert opens a new helper and closes the database afterwards, so no connection
		// stays open while DatosC runs.
		BaseDatosPeso databaseHelper = new BaseDatosPeso(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(BaseDatosPeso.ID, id);// id user
		cv.put(BaseDatosPeso.USER, user);
		cv.put(BaseDatosPeso.PESO, peso);
		cv.put(BaseDatosPeso.DIA, dia);
		cv.put(BaseDatosPeso.MES, mes);
		cv.put(BaseDatosPeso.ANI, ani);
		cv.put(BaseDatosPeso.UNIDAD, unidad);
		cv.put(BaseDatosPeso.STATUS, status);

		db.insert("pesosIMC", BaseDatosPeso.ID, cv);
		db.close();

	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
