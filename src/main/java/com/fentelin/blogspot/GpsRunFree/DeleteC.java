/*
 * Confirmation screen that wipes the weight history. Its delete button removes pesosIMC rows with
 * id '1', which covers every row DatosB_C writes, then shows the StadoDelete text and hides itself
 * so it cannot run twice. The other button restarts the main menu and closes this screen.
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

public class DeleteC extends Activity{

	String EstadoBorrado;	
	TextView statusDelete;
	Button btnDelete;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete);
		statusDelete = (TextView)findViewById(R.id.txtDeleteStatus);
		btnDelete = (Button)findViewById(R.id.delete);
		
		EstadoBorrado = this.getResources().getString(R.string.StadoDelete);		
	}
	public void onClickDelRedresa (View boton){
		
		Intent miIntent = new Intent();	
		miIntent.setComponent(new ComponentName(
				this, CorrerGPSActivity.class));
		startActivity(miIntent);
		this.finish();
		}
	public void onClickDelete (View boton){
		
		deletePeso();
		statusDelete.setText(""+ EstadoBorrado);		
		btnDelete.setVisibility(View.GONE);	
		
		
		
	}
	

	
	//Metodo para Borrar Historial Peso
	private void deletePeso() {

		BaseDatosPeso databaseHelper = new BaseDatosPeso(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Raw SQL returns no row count, so the status text appears even when nothing matched.
		db.execSQL("DELETE FROM pesosIMC WHERE id='1' ");
		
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
