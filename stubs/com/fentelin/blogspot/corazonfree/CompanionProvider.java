package com.fentelin.blogspot.corazonfree;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the companion app's content provider (authority com.fentelin.blogspot.corazonfree),
 * which belongs to another program and is not declared in this app's manifest. It serves /gps and
 * /gpspeso from the rows that addRun and addPeso put into it, in the column positions the import
 * reads.
 */
public class CompanionProvider extends ContentProvider {

	public static final String AUTHORITY = "com.fentelin.blogspot.corazonfree";
	private static final String[] GPS = { "_id", "user", "libre1", "libre2", "dia", "mes", "ani", "duracion", "distancia", "calorias",
			"velocidad" };
	private static final String[] GPSPESO = { "_id", "user", "peso", "dia", "mes", "ani", "unidad" };

	private final List<Object[]> runs = new ArrayList<Object[]>();
	private final List<Object[]> pesos = new ArrayList<Object[]>();

	public void addRun(String dia, String mes, String ani, String duracion, String distancia, String calorias,
			String velocidad) {
		runs.add(new Object[] { runs.size() + 1, "1", "", "", dia, mes, ani, duracion, distancia, calorias, velocidad });
	}

	public void addPeso(String peso, String dia, String mes, String ani, String unidad) {
		pesos.add(new Object[] { pesos.size() + 1, "1", peso, dia, mes, ani, unidad });
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		boolean peso = "gpspeso".equals(uri.getLastPathSegment());
		MatrixCursor cursor = new MatrixCursor(peso ? GPSPESO : GPS);
		for (Object[] row : peso ? pesos : runs) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
