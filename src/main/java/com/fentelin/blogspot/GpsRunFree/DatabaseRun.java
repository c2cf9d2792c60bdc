/*
 * Creates and upgrades runGPSDB.db, which holds the gpsRun table of run records. The public
 * constants name its columns for callers, and DeleteFullRunC deletes rows through this helper.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseRun extends SQLiteOpenHelper {
	
	public static final String ID = "id";
	public static final String DURACION = "duracion";
	public static final String DISTANCIA = "distancia";
	public static final String CALORIAS = "calorias";
	public static final String VELOCIDAD = "velocidad";	
	public static final String IMC = "imc";
	public static final String GRASA = "grasa";
	public static final String DIA = "dia";
	public static final String MES = "mes";
	public static final String ANI = "ani";
	public static final String LIBREI = "librei";
	public static final String LIBREII = "libreii";
	public static final String LIBREIII = "libreiii";
	public static final String LIBREIV = "libreiv";
		

	private static final String DATABASE_NAME = "runGPSDB.db";

	//Cambiar número de versión para realizar en método onUpgrade() los 
	//cambios necesarios en modelo de datos la database
	private static final int DATABASE_VERSION = 1;

	public DatabaseRun(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All fourteen columns are TEXT and none is a key, so duration, distance and the other
		// figures come back as strings, and ids may repeat.
		db.execSQL("CREATE TABLE gpsRun (id TEXT, duracion TEXT, distancia TEXT, calorias TEXT, velocidad TEXT, imc TEXT, grasa TEXT, dia TEXT, mes TEXT, ani TEXT, " +
				"librei TEXT, libreii TEXT, libreiii TEXT, libreiv TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("runGPSDB.db", "Upgrading database, which will destroy all old data");
		// SQLite matches table names without regard to case, so "GpsRun" drops the gpsRun table
		// created above. All run history is lost before onCreate rebuilds it.
		db.execSQL("DROP TABLE IF EXISTS GpsRun");
		onCreate(db);
	}
	 
}
