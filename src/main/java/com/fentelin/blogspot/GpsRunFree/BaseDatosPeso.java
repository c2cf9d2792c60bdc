/*
 * Holds logged weights in the pesosIMC table of its own database file. DatosB_C inserts rows using
 * these column-name constants, and DeleteC clears rows through this helper.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BaseDatosPeso extends SQLiteOpenHelper { 
	
	public static final String ID = "id";
	public static final String USER = "user";
	public static final String PESO = "peso";
	public static final String DIA = "dia";
	public static final String MES = "mes";
	public static final String ANI = "ani";
	public static final String UNIDAD = "unidad";
	public static final String STATUS = "status";
	

	private static final String DATABASE_NAME = "IMCpeso.db";

	//Cambiar número de versión para realizar en método onUpgrade() los 
	//cambios necesarios en modelo de datos de la database
	private static final int DATABASE_VERSION = 1;

	public BaseDatosPeso(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Every column is TEXT and none is a key, so each row can repeat the same id and numbers
		// come back as strings for callers to parse.
		db.execSQL("CREATE TABLE pesosIMC (id TEXT, user TEXT, peso TEXT, dia TEXT, mes TEXT, ani TEXT, unidad TEXT, status TEXT)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Log.w("pesosIMC", "Upgrading database, which will destroy all old data");
		// Raising DATABASE_VERSION runs this path, which discards every stored weight before
		// onCreate rebuilds the empty table.
		db.execSQL("DROP TABLE IF EXISTS pesosIMC");
		onCreate(db);
	}
		

}
