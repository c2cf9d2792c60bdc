/*
 * Confirmation screen for clearing stored runs. Its delete button removes gpsRun rows with id '1'
 * through DatabaseRun, shows the StadoDelete text and hides itself. The return button starts the
 * main menu again and finishes this screen.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DeleteFullRunC extends Activity{

	String EstadoBorrado;	
	TextView statusDelete;
	Button btnDelete;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deleteallrun);
		statusDelete = (TextView)findViewById(R.id.txtDeleteStatus);
		btnDelete = (Button)findViewById(R.id.delete);
		
		EstadoBorrado = this.getResources().getString(R.string.StadoDelete);		
	}
	public void onClickDelRedresa (View boton){
		
		Intent miIntent = new Intent();	
		miIntent.setComponent(new ComponentName(
				this, CorrerGPSActivity.class));
		startActivity(miIntent);
		// Finishing removes this screen from the back stack, and the new CorrerGPSActivity runs
		// its profile check again in onCreate.
		this.finish();
		}
	public void onClickDelete (View boton){
		
		deletePeso();
		statusDelete.setText(""+ EstadoBorrado);		
		btnDelete.setVisibility(View.GONE);	
		
		
		
	}
	

	
	//Metodo para Borrar Historial de carreras
	private void deletePeso() {

		DatabaseRun databaseHelper = new DatabaseRun(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Only rows whose id is '1' go. No count is checked, so the status text shows whether or
		// not any row matched.
		db.execSQL("DELETE FROM gpsRun WHERE id='1' ");
		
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
