/*
 * Shows one stored weight entry, picked by the one-based position in the "idDel" extra, and lets
 * the user delete it. onCreate reads every pesosIMC row with id 1 in date order into parallel
 * arrays and derives the index i. onClickDelete then uses i to remove matching rows, and
 * onClickDelRedresa2 goes back to DatosC.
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
import android.widget.Button;
import android.widget.TextView;

public class DeletePesoC extends Activity {
	TextView tituloLista2;
	TextView renglon;
	Button btnDelete2;
    String idDelete;
    String EstadoBorrado2;	
    String pesoS;
	String diaS;
	String mesS; 
	String aniS;
	/**
	 * Overwritten by the unidad column of each row that is read.
	 */
	String unidadS = "Bug"; 
	int nRegistros;
	int j = 0;
	int i = 0;
	/**
	 * Parallel arrays with one slot per row in query order, so index k in all five arrays
	 * describes the same row; their length stays 0 until the first row is read.
	 */
	String[] addPesos = new String[0];
	String[] addDia = new String[0];
	String[] addMes = new String[0];
	String[] addAni = new String[0];
	String[] addUnidad = new String[0];
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.deletepeso );
    	idDelete = getIntent().getExtras().getString("idDel");
    	
    	tituloLista2 = (TextView)findViewById(R.id.tituloLista2);
		renglon = (TextView)findViewById(R.id.Renglon);
		btnDelete2 = (Button)findViewById(R.id.btndelete2);
		
    	Resources res =getResources();
    	String txtFechaT =res.getString(R.string.fechaT);
    	String txtPesoT = res.getString(R.string.pesoT);
    	String txtUnidadT = res.getString(R.string.unidadT);
    	
    	
		BaseDatosPeso databaseHelper = new BaseDatosPeso(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String[] campos = {"id","user", "peso","dia","mes","ani","unidad","status"};
		String[] args = new String[]{"1"};
		// Months and days are cast to integers so "10" sorts after "9"; the position in idDel
		// counts rows in this order.
		Cursor cursor = db.query("pesosIMC", campos, "id=?", args, null, null, "ani, CAST(mes AS int), CAST(dia AS int)");
		
		if(cursor.moveToFirst()){
			do{
				pesoS = cursor.getString(2);
				diaS = cursor.getString(3);
				mesS = cursor.getString(4);
				aniS = cursor.getString(5);
				unidadS = cursor.getString(6);
				nRegistros = cursor.getCount();
				// The arrays are sized once, on the first row, from the cursor's total row count;
				// j then fills one slot per row.
				if (j == 0) {
					addPesos = new String[nRegistros];
					addDia = new String[nRegistros];
					addMes = new String[nRegistros];
					addAni = new String[nRegistros];
					addUnidad = new String[nRegistros];
				}
			addPesos[j] = pesoS.toString();
			addDia[j] = diaS.toString();
			addMes[j] = mesS.toString();
			addAni[j] = aniS.toString();
			addUnidad[j] = unidadS.toString();
			j++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// idDel is one-based, so "3" gives i = 2, the third row in date order; it must parse as an
		// integer from 1 to the row count for the array reads below.
		i = Integer.parseInt(idDelete) - 1;
		tituloLista2.setText("Id"+"                  "+txtFechaT+"           "+txtPesoT+"           "+txtUnidadT     ); // encabezado del historiar
		renglon.setText((i+1)+"               "+addDia[i]+"/"+addMes[i]+"/"+addAni[i]+"          "+addPesos[i]+"        "+addUnidad[i]); 
	}

	public void onClickDelRedresa2 (View botton){ 
		// Launches DatosC explicitly and finishes this activity so it does not stay on the back
		// stack.
		Intent actividadprincipal = new Intent();
		actividadprincipal.setComponent(new ComponentName(this, DatosC.class));
		startActivity(actividadprincipal);
		finish();
}
	public void onClickDelete(View botton){ 
		// Hiding the button and the row keeps this screen from sending the same delete twice.
		btnDelete2.setVisibility(View.GONE);
		renglon.setVisibility(View.GONE);
		BaseDatosPeso databaseHelper2 = new BaseDatosPeso(this);
		SQLiteDatabase db2 = databaseHelper2.getWritableDatabase();
		// Deletes by value rather than by id, so every row with the same peso, dia, mes and ani is
		// removed, duplicates included.
		db2.delete("pesosIMC", "peso=? and dia=? and mes=? and ani=?", new String[]{addPesos[i], addDia[i], addMes[i], addAni[i]});
		db2.close();
	}
	
    @Override
    protected void onDestroy() {
      super.onDestroy();
    }
  
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
