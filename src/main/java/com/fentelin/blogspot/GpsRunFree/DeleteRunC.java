/*
 * Shows one recorded run from gpsRun, picked by the one-based position in the "idDel" extra, and
 * lets the user delete it. onCreate loads every row with id 1 in date order into parallel arrays
 * and derives the index i. onClickDelete then uses i to remove matching rows, while
 * onClickDelRedresa2 returns to Tab2.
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

import java.text.DecimalFormat;

public class DeleteRunC extends Activity {
	TextView tituloLista2;
	TextView renglon;
	Button btnDelete2;
    String idDelete;
    String EstadoBorrado2;
	String duracionS;
	String diaS;
	String mesS;
	String aniS;
	String distanciaS;
	String caloriasS;
	int nRegistros;
	int j = 0;
	int i = 0;
	String[] addDuracion= new String[0];
	String[] addDia = new String[0];
	String[] addMes = new String[0];
	String[] addAni = new String[0];
	String[] addUnidad = new String[0];
	String[] addDistancia = new String[0];
	String[] addCalorias = new String[0];
    /**
     * Pattern "0" shows whole numbers with no decimals, so 4.6 is displayed as "5".
     */
    DecimalFormat df = new DecimalFormat( "0" );

	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.deleterun );
    	idDelete = getIntent().getExtras().getString("idDel");
    	
    	tituloLista2 = (TextView)findViewById(R.id.tituloLista2);
		renglon = (TextView)findViewById(R.id.Renglon);
		btnDelete2 = (Button)findViewById(R.id.btndelete2);
		
    	Resources res =getResources();
    	String txtFechaT =res.getString(R.string.fechaT);
    	String txtDistanciaT = res.getString(R.string.distancia);
    	String txtDuracionT = res.getString(R.string.duracion);
    	String txtCaloriasT = res.getString(R.string.calorias);
    	
    	
		DatabaseRun databaseHelper = new DatabaseRun(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// "distancia" is listed twice, so column 6 repeats column 2; distanciaS below reads it
		// from index 6.
		String[] campos = {"id","duracion", "distancia","dia","mes","ani","distancia","calorias"};
		String[] args = new String[]{"1"};
		// Months and days are cast to integers so "10" sorts after "9"; the position in idDel
		// refers to this order.
		Cursor cursor = db.query("gpsRun", campos, "id=?", args, null, null, "ani, CAST(mes AS int), CAST(dia AS int)");
		
		if(cursor.moveToFirst()){
			do{
				duracionS = cursor.getString(1);
				diaS = cursor.getString(3);
				mesS = cursor.getString(4);
				aniS = cursor.getString(5);
				distanciaS = cursor.getString(6);
				caloriasS = cursor.getString(7);
				nRegistros = cursor.getCount();
				// The arrays are sized once, when the first row is read, from the cursor's total
				// row count; j then advances one slot per row.
				if (j == 0) {
					addDuracion = new String[nRegistros];
					addDia = new String[nRegistros];
					addMes = new String[nRegistros];
					addAni = new String[nRegistros];
					addUnidad = new String[nRegistros];
					addDistancia = new String[nRegistros];
					addCalorias = new String[nRegistros];
				}
			addDuracion[j] = duracionS.toString();
			addDia[j] = diaS.toString();
			addMes[j] = mesS.toString();
			addAni[j] = aniS.toString();
			addDistancia[j] = distanciaS.toString();
			addCalorias[j] = caloriasS.toString();
			j++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		// One-based position, so idDel "2" gives i = 1, the second row; it must lie between 1 and
		// the row count for the lookups below.
		i = Integer.parseInt(idDelete) - 1;
		
		// Distance and calories are stored as text and parsed here so df can round them for
		// display, e.g. "3.42" is shown as "3".
		Float distanciaF = Float.parseFloat(addDistancia[i]);
		Float caloriasF = Float.parseFloat(addCalorias[i]);
		tituloLista2.setText("Id"+"        "+txtFechaT+"       "+txtDuracionT+"     "+txtDistanciaT+"    "+txtCaloriasT     ); // encabezado del historiar
		renglon.setText((i+1)+"    "+addDia[i]+"/"+addMes[i]+"/"+addAni[i]+"         "+addDuracion[i]+"                 "+df.format(distanciaF)+"             "+df.format(caloriasF)); 
	}

	public void onClickDelRedresa2 (View botton){ 
		// Launches Tab2 explicitly and finishes this screen.
		Intent actividadprincipal = new Intent();
		actividadprincipal.setComponent(new ComponentName(this, Tab2.class));
		startActivity(actividadprincipal);
		finish();
}
	public void onClickDelete(View botton){ 
		// Hiding the button and the row stops a second delete from this screen.
		btnDelete2.setVisibility(View.GONE);
		renglon.setVisibility(View.GONE);
		DatabaseRun databaseHelper2 = new DatabaseRun(this);
		SQLiteDatabase db2 = databaseHelper2.getWritableDatabase();
		// Matches on duration and date rather than on id, so every run with the same duracion,
		// dia, mes and ani is removed.
		db2.delete("gpsRun", "duracion=? and dia=? and mes=? and ani=?", new String[]{addDuracion[i], addDia[i], addMes[i], addAni[i]});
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
