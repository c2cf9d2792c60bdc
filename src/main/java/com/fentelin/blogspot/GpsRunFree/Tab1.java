/*
 * Records one run from GPS fixes and saves it when the user stops. onCreate reads the unit setting
 * and the latest weight from local tables. onClickSatelites then starts GPS updates, and each fix
 * goes through mostrarPosicion. The first tap on onClickStar starts the chronometer; the second
 * stops tracking, inserts the run and opens TabRun. Distance, minutes and calories build up in
 * fields that only mostrarPosicion changes, and only while gpsEstado is "RUNNING". Back or the
 * minimise button moves the task behind a notification with id APP_ID.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Date;

public class Tab1 extends Activity {
	private LinearLayout SateliteApagado;
	// ////// Distancia /////
	Location loc = null;
	/**
	 * Latest fix. lat1 and lon1 hold the anchor point that the next step is measured from.
	 */
	double lat2;
	double lon2;
	/**
	 * A single notification id is shared by onMinimizar, onKeyDown and both cancel calls, so each
	 * new posting replaces the old one and one cancel removes it.
	 */
	private static final int APP_ID = 0;
	private NotificationManager mManager;
	Chronometer Cronometro;
	private LinearLayout Status, SatelitesBusca, Corriendo, btnRegresa;
	// /////////////// Calculo de distancia /////////////////
	private LocationManager locManager;
	private LocationListener locListener;
	private Button btnSatelites;
	private TextView lblDistancia, lblCalorias, lblVelocidad, lblStatus, lblDatos, lblDatosTitulos, lblUnidadDistancia, lblUnidadVelocidad;
	private Button btnStar;
	ProgressBar progreso;
	ImageView imaBuscando;
	// ///////// Objetos placa Gps //////////////////
	double lat1 = 0, lon1 = 0, Distancia = 0, DistanciaTotal = 0, factor = 0.015, Minutos = 0, Velocidad = 0.01,
			DistanciaTotalMillas = 0;
	/**
	 * i counts non-null fixes, which controls when the running panel appears. bandera is 1 before
	 * the start tap and 2 while a run is timed, and it decides which branch onClickStar takes.
	 */
	int i = 0, bandera = 1, estado = 0;
	/**
	 * unidadS "0" turns on the miles and pounds conversions, and "1" selects the second set of
	 * labels. If the user table has no row, the default "2" stays. banderaSate becomes "ON" once
	 * location updates are requested and guards every removeUpdates call.
	 */
	String statusS, sexoS, aniS, idS, estaturaS, usuarioS, pesoS, buscando, latitud, longitud, btnAtras, unidadS = "2", banderaSate = "OFF", app = "",
			descrip = "", Notifica = "", gpsEstado = "GPS_OFF";// unidades 0
																// Millas 1
																// Kilometros 2
																// Metros
	// ////////////// Base de datos peso ///////////////
	private String pesoSP = "0";
	private boolean BDpeso = false;
	double Calorias;
	private int nRegistros = 0, j = 0;
	/**
	 * df shows mileage with three decimals; df2 shows whole numbers.
	 */
	DecimalFormat df = new DecimalFormat("0.000");
	DecimalFormat df2 = new DecimalFormat("0");

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab1);
		Cronometro = (Chronometer) findViewById(R.id.chronometer1);
		// //////////////// Visibilidad /////////////
		Status = (LinearLayout) findViewById(R.id.linearLayout1);
		SatelitesBusca = (LinearLayout) findViewById(R.id.linearLayout10);
		Corriendo = (LinearLayout) findViewById(R.id.linearLayout8);
		SateliteApagado = (LinearLayout) findViewById(R.id.linearLayout11);
		btnRegresa = (LinearLayout) findViewById(R.id.linearLayout13);
		SateliteApagado.setVisibility(View.GONE);
		Corriendo.setVisibility(View.GONE);
		btnSatelites = (Button) findViewById(R.id.btnSatelites);
		imaBuscando = (ImageView) findViewById(R.id.imageView2);
		lblDistancia = (TextView) findViewById(R.id.distancia);
		lblCalorias = (TextView) findViewById(R.id.calorias);
		lblVelocidad = (TextView) findViewById(R.id.velocidad);
		lblStatus = (TextView) findViewById(R.id.statusGPS);
		lblDatos = (TextView) findViewById(R.id.Datos);
		lblDatosTitulos = (TextView) findViewById(R.id.datosTitulos);
		lblUnidadDistancia = (TextView) findViewById(R.id.unidadDistancia);
		lblUnidadVelocidad = (TextView) findViewById(R.id.unidadVelocidad);
		progreso = (ProgressBar) findViewById(R.id.progressBar1);
		btnStar = (Button) findViewById(R.id.btnStar);
		// Create a Typeface object
		Typeface fontsDigitos = Typeface.createFromAsset(getAssets(), "DIGI.TTF");
		// Apply custom font to reloj
		Cronometro.setTextSize(70);
		Cronometro.setTypeface(fontsDigitos);
		// Apply custom font to the text views
		lblDistancia.setTypeface(fontsDigitos);
		lblCalorias.setTypeface(fontsDigitos);
		lblVelocidad.setTypeface(fontsDigitos);
		// Set the text
		lblDistancia.setText("0");
		lblCalorias.setText("0");
		lblVelocidad.setText("0");
		String UDistancia0, UDistancia1, UVelocidad0, UVelocidad1;
		Resources res = getResources();
		buscando = res.getString(R.string.buscando);
		latitud = res.getString(R.string.latitud);
		longitud = res.getString(R.string.longitud);
		UDistancia0 = res.getString(R.string.UDist0);
		UDistancia1 = res.getString(R.string.UDist1);
		UVelocidad0 = res.getString(R.string.UVelocidad0);
		UVelocidad1 = res.getString(R.string.UVelocidad1);
		btnAtras = res.getString(R.string.BtnAtras);
		app = res.getString(R.string.app_name);
		descrip = res.getString(R.string.descrip);
		Notifica = res.getString(R.string.notificacion);
		String[] statuss = res.getStringArray(R.array.arraySenal);
		// //////////////// Tabla Usuarios /////////////////////
		DatabaseUser admin4 = new DatabaseUser(this);
		SQLiteDatabase db4 = admin4.getReadableDatabase();
		String[] campos4 = new String[] { "id", "user", "peso", "estatura", "ani",
				"sexo", "unidad", "status", "librei", "libreii", "libreiii", "libreiv" };
		String[] args4 = new String[] { "1" };
		Cursor c4 = db4.query("userGpsRun", campos4, "id=?", args4, null, null, null);
		// Only the user row with id 1 is read. With no row, unidadS stays "2" and neither label
		// block below runs.
		if (c4.moveToFirst()) {
			do {
				idS = c4.getString(0);
				usuarioS = c4.getString(1);
				pesoS = c4.getString(2);
				estaturaS = c4.getString(3);
				aniS = c4.getString(4);
				sexoS = c4.getString(5);
				unidadS = c4.getString(6);
				statusS = c4.getString(7);
			} while (c4.moveToNext());
		}
		c4.close();
		db4.close();
		// In miles mode the unit labels switch to the first resource pair; "1" uses the second
		// pair.
		if (unidadS.equals("0")) {
			lblUnidadDistancia.setText("" + UDistancia0);
			lblUnidadVelocidad.setText("" + UVelocidad0);
		}
		if (unidadS.equals("1")) {
			lblUnidadDistancia.setText("" + UDistancia1);
			lblUnidadVelocidad.setText("" + UVelocidad1);
		}
		// ///////////// Notification Manager //////////////////
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// ////////// Tabla Peso ///////////////
		BaseDatosPeso admin3 = new BaseDatosPeso(this);
		SQLiteDatabase db3 = admin3.getReadableDatabase();
		String[] campos3 = new String[] { "id", "user", "peso", "dia", "mes",
				"ani", "unidad", "status" };
		String[] args3 = new String[] { "1" };
		// Rows come sorted by year, then numeric month and day, so the loop leaves pesoSP holding
		// the newest weight. With no rows pesoSP stays "0", and every calorie value works out to
		// zero.
		Cursor c3 = db3.query("pesosIMC", campos3, "id=?", args3, null, null, "ani, CAST(mes AS int), CAST(dia AS int)");
		if (c3.moveToFirst()) {
			do {
				pesoSP = c3.getString(2);
				BDpeso = true;
				j++;
			} while (c3.moveToNext());
		}
		c3.close();
		db3.close();
	}

	public void onClickStar(View botton) {

		// Create our Typeface object
		Typeface fontsDigitos = Typeface.createFromAsset(getAssets(), "DIGI.TTF");
		Chronometer Cronometro = (Chronometer) findViewById(R.id.chronometer1);
		Cronometro.setTypeface(fontsDigitos);

		// On the first tap the run starts; on the next tap it is stopped and saved.
		if (bandera == 1) {

			// Setting the base to now makes the display start at zero. mostrarPosicion derives
			// Minutos from this same base.
			Cronometro.setBase(SystemClock.elapsedRealtime());
			Cronometro.start();
			btnStar.setText("Stop and Save");
			gpsEstado = "RUNNING";
			bandera = 2;
			btnRegresa.setVisibility(View.INVISIBLE);

		} else {
			gpsEstado = "Stop";
			// Needs comenzarLocalizacion to have run already, because that method sets locManager
			// and locListener.
			locManager.removeUpdates(locListener);
			// Obtenemos la fecha actual
			Date fechaActual = new Date();
			// Date months are zero-based and years count from 1900, hence the +1 and +1900.
			int DiaActual = fechaActual.getDate();
			int MesActual = fechaActual.getMonth() + 1;
			int AniActual = fechaActual.getYear() + 1900;

			// In miles mode the converted mileage replaces the metre total, so the stored distance
			// is in the unit Tab2 later formats.
			if (unidadS.equals("0"))
				DistanciaTotal = DistanciaTotalMillas;
			// Every value is stored as text. The saved speed is the averaged Velocidad in km/h,
			// not the live speed on screen.
			InsetaRun("1", "" + Minutos, "" + DistanciaTotal, "" + Calorias, ""
					+ Velocidad, "", "", "" + DiaActual, "" + MesActual, ""
					+ AniActual, "", "", "", "1");
			Cronometro.stop();
			bandera = 1;
			// ///////////// Cancelamos la notificacion 0 /////////////
			mManager.cancel(APP_ID);
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(this, TabRun.class));
			startActivity(intent);
			// Closing here removes the tracking screen from the back stack after TabRun opens.
			finish();
		}
	}

	public void onClickSatelites(View botton) {
		// //////////////// Visibilidad /////////////
		imaBuscando.setVisibility(View.GONE);
		banderaSate = "ON";
		progreso.setVisibility(View.VISIBLE);
		btnSatelites.setVisibility(View.GONE);

		comenzarLocalizacion();
	}

	// //////// Calculando distancia ///////////////
	private void comenzarLocalizacion() {
		// Obtenemos una referencia al LocationManager
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Obtenemos la última posición conocida
		Location loc = locManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		// Mostramos la última posición conocida
		mostrarPosicion(loc);
		// Nos registramos para recibir actualizaciones de la posición
		lblStatus.setText("" + buscando);
		locListener = new LocationListener() {

			public void onLocationChanged(Location location) {
				mostrarPosicion(location);
			}

			public void onProviderDisabled(String provider) {
				lblStatus.setText("Provider OFF");
				SateliteApagado.setVisibility(View.VISIBLE);
				progreso.setVisibility(View.GONE);
				imaBuscando.setVisibility(View.GONE);
			}

			public void onProviderEnabled(String provider) {
				SateliteApagado.setVisibility(View.GONE);
				imaBuscando.setVisibility(View.GONE);
				progreso.setVisibility(View.VISIBLE);
				lblStatus.setText("Provider ON ");
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
				Log.i("", "Provider Status: " + status);
				lblStatus.setText("Provider Status: " + status);
			}
		};

		// Asks for GPS fixes at least 500 ms apart, with no minimum distance. Each fix arrives
		// through the listener above.
		locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, locListener);
	}

	private void mostrarPosicion(Location loc) {
		if (loc != null) {
			// Because i increments only after this check, the panels switch on the second non-null
			// fix, which counts the last known one if it exists.
			if (i == 1) {
				Corriendo.setVisibility(View.VISIBLE);
				SatelitesBusca.setVisibility(View.GONE);
				Status.setVisibility(View.GONE);
				progreso.setAnimation(null);
			}
			if (gpsEstado.equals("RUNNING")) {

				double Presicion = 0;
				// Weight is stored as text. In miles mode it is treated as pounds and converted to
				// kilograms.
				double peso = Double.parseDouble(pesoSP);
				if (unidadS.equals("0"))
					peso = peso * 0.454;
				lat2 = loc.getLatitude();
				lon2 = loc.getLongitude();
				// Calculamos el tiempo transcurrido
				Minutos = (SystemClock.elapsedRealtime() - Cronometro.getBase()) / 1000.0 / 60;
				// ////////////////// Presicion //////////////////////////////////////////////////////
				if (loc.getAccuracy() <= 5)
					Presicion = 1;

				// Accuracy in metres sets the shortest step that counts: up to 5 m gives 1 m, up
				// to 10 gives 2, up to 20 gives 5, up to 50 gives 10, and anything worse gives 20.
				// Shorter moves are treated as noise.
				if ((loc.getAccuracy() > 5) && (loc.getAccuracy() <= 10)) {
					Presicion = 2;
				}
				if ((loc.getAccuracy() > 10) && (loc.getAccuracy() <= 20)) {
					Presicion = 5;
				}
				if ((loc.getAccuracy() > 20) && (loc.getAccuracy() <= 50)) {
					Presicion = 10;
				}
				if (loc.getAccuracy() > 50) {
					Presicion = 20;
				}
				// Distancia en metros entre la posición anterior y la actual
				if (lat1 != 0) {
					Distancia = Math
							.acos((Math.sin(deg2rad(lat1)) * Math
									.sin(deg2rad(lat2)))
									+ (Math.cos(deg2rad(lat1)) * Math
											.cos(deg2rad(lat2)) * Math
											.cos(deg2rad(lon1)
													- deg2rad(lon2))))
							* 6372797.560856;

					// A step is added and the anchor moves only when the step reaches the
					// precision threshold. Shorter steps keep the old anchor, so small moves add
					// up until a later fix clears the threshold.
					if (Distancia >= Presicion) {
						DistanciaTotal = Distancia + DistanciaTotal;
						lat1 = loc.getLatitude();
						lon1 = loc.getLongitude();
						// //////////// Calculando velocidad /////////////////////////////
						Velocidad = (((DistanciaTotal / Minutos) / 60) * 3.6);
						// A speed below 1 or above 16 km/h matches no band and keeps the previous
						// factor, which starts at 0.015.
						if ((Velocidad >= 1) && (Velocidad <= 5)) {
							factor = 0.029;
						}
						if ((Velocidad > 5) && (Velocidad <= 7)) {
							factor = 0.048;// Caminando
						}
						if ((Velocidad > 7) && (Velocidad <= 8)) {
							factor = 0.060;// Caminando medio
						}
						if ((Velocidad > 8) && (Velocidad <= 11)) {
							factor = 0.092;// Trotando
						}
						if ((Velocidad > 11) && (Velocidad <= 13)) {
							factor = 0.104;// Corriendo medio
						}
						if ((Velocidad > 13) && (Velocidad <= 16)) {
							factor = 0.129;// Corriendo
						}
						// Calories equal factor × weight in pounds (2.2 × kg) × minutes. For a 70
						// kg runner over 10 minutes at factor 0.060: 0.060 × 154 × 10 ≈ 92.
						Calorias = factor * ((2.2 * peso) * Minutos);
					} else {
						lat1 = lat1 * 1;
						lon1 = lon1 * 1;
					}
				}
				// The first running fix only sets the anchor and adds no distance.
				if (lat1 == 0) {
					lat1 = loc.getLatitude();
					lon1 = loc.getLongitude();
				}
				// Calories are recomputed on every running fix, so they keep rising with time even
				// when a step is rejected.
				Calorias = factor * ((2.2 * peso) * Minutos);
				// The displayed speed is the fix's instantaneous getSpeed in m/s, converted to
				// km/h (or mph below), unlike the averaged Velocidad.
				double speed = loc.getSpeed() * 3.6;
				if (unidadS.equals("0")) {
					// The mileage is refreshed only here, so onClickStar saves the mileage as of
					// the last running fix.
					DistanciaTotalMillas = DistanciaTotal * 0.000621371192;
					speed = speed * 0.621371689;
					lblDistancia.setText("" + df.format(DistanciaTotalMillas));
				} else
					lblDistancia.setText("" + df2.format(DistanciaTotal));
				lblVelocidad.setText("" + df2.format(speed));
				lblCalorias.setText("" + df2.format(Calorias));
				lblDatosTitulos.setText(latitud + ": " + "\n" + longitud + ": ");
				lblDatos.setText("" + String.valueOf(loc.getLatitude()) + "\n"
						+ String.valueOf(loc.getLongitude()));
			}
			i++;
		}
	}

	private double deg2rad(double deg) {
		// Converts degrees to radians for the trigonometric calls in mostrarPosicion.
		return Math.PI * deg / 180.0;
	}

	// ///////////// Insertar dato en Data Base ////////////////
	private void InsetaRun(String id, String duracion, String distancia,
			String calorias, String velocidad, String imc, String grasa,
			String dia, String mes, String ani, String librei, String libreii,
			String libreiii, String libreiv) {
		// Opens the run table for writing and adds one row from the given strings. onClickStar
		// passes id "1" for every run.
		DatabaseRun admin4 = new DatabaseRun(this);
		SQLiteDatabase db4 = admin4.getWritableDatabase();
		ContentValues cv4 = new ContentValues();
		cv4.put("id", id);
		cv4.put("duracion", duracion);
		cv4.put("distancia", distancia);
		cv4.put("calorias", calorias);
		cv4.put("velocidad", velocidad);
		cv4.put("imc", imc);
		cv4.put("grasa", grasa);
		cv4.put("dia", dia);
		cv4.put("mes", mes);
		cv4.put("ani", ani);
		cv4.put("librei", librei);
		cv4.put("libreii", libreii);
		cv4.put("libreiii", libreiii);
		cv4.put("libreiv", libreiv);
		// The id column is passed as the null-column hint that SQLiteDatabase.insert accepts.
		db4.insert("gpsRun", "id", cv4);
		db4.close();
	}

	public void onMinimizar(View botton) {
		Intent intent = new Intent(this, nadaC.class);

		// los campos que le pondremos a
		// nuestra notificacion
		Notification miNotificacion = new Notification(R.drawable.ic_launcher, Notifica, System.currentTimeMillis());

		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0, so the
		// notification always carries this fresh intent to nadaC.
		PendingIntent intencionPendiente = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		miNotificacion.setLatestEventInfo(this, app, descrip, intencionPendiente);
		// mostramos la notificación
		mManager.notify(APP_ID, miNotificacion);
		// Y finalmente, enviamos la actividad a segundo plano
		moveTaskToBack(true);
		// Location updates keep running after the task moves back; only onAtras, onClickStar and
		// onDestroy remove them.
		super.closeContextMenu();
	}

	public void onAtras(View botton) {

		// locManager is set only after the satellite button, so the flag guards against calling
		// removeUpdates before that.
		if (banderaSate.equals("ON")) {
			locManager.removeUpdates(locListener);
		}
		// ///////////// Cancelamos la notificacion 0 /////////////
		mManager.cancel(APP_ID);

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is intercepted; repeated events and other keys get the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// El botón atrás deja la actividad en segundo plano con una notificación
			Intent intent = new Intent(this, nadaC.class);

			// los campos que le pondremos a
			// nuestra notificacion
			Notification miNotificacion = new Notification(R.drawable.ic_launcher, Notifica, System.currentTimeMillis());

			PendingIntent intencionPendiente = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			miNotificacion.setLatestEventInfo(this, app, descrip, intencionPendiente);
			// mostramos la notificación
			mManager.notify(APP_ID, miNotificacion);
			// Y finalmente, enviamos la actividad a segundo plano
			moveTaskToBack(true);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() {
		// The same guard as onAtras: updates are removed only if they were requested.
		if (banderaSate.equals("ON")) {
			locManager.removeUpdates(locListener);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
