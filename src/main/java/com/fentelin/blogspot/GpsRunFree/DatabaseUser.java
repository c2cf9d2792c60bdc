/*
 * Creates and upgrades UserGPS.db with the userGpsRun profile table. CorrerGPSActivity inserts and
 * checks the row with id "1" using these constants, and DatosB_C reads that row to show the
 * profile.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseUser extends SQLiteOpenHelper { 
	
	public static final String ID = "id";
	public static final String USER = "user";
	public static final String PESO = "peso";
	public static final String ESTATURA = "estatura";
	public static final String ANI = "ani";
	public static final String SEXO = "sexo";
	public static final String UNIDAD = "unidad";
	public static final String STATUS = "status";
	public static final String LIBREI = "librei";
	public static final String LIBREII = "libreii";
	public static final String LIBREIII = "libreiii";
	public static final String LIBREIV = "libreiv";
	

	private static final String DATABASE_NAME = "UserGPS.db";

	//Cambiar número de versión para realizar en método onUpgrade() los 
	//cambios necesarios en modelo de datos de la database
	private static final int DATABASE_VERSION = 1;

	public DatabaseUser(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Twelve TEXT columns with no key. Status, sexo and unidad hold numeric codes as strings
		// that callers convert with Integer.parseInt.
		db.execSQL("CREATE TABLE userGpsRun (id TEXT, user TEXT, peso TEXT, estatura TEXT, ani TEXT, " +
				"sexo TEXT, unidad TEXT, status TEXT, librei TEXT, libreii TEXT, libreiii TEXT, libreiv TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("userGpsRun", "Upgrading database, which will destroy all old data");
		// A version increase wipes the profile, so the next CorrerGPSActivity launch finds no row
		// and creates a fresh one.
		db.execSQL("DROP TABLE IF EXISTS userGpsRun");
		onCreate(db);
	}
		

}
