/*
 * Main menu that routes the user by the profile row with id "1" in userGpsRun. Each check opens
 * DatabaseUser, reads that row and closes the database again. onCreate and validandoUser may add
 * the row through InsetaUser, then open PerfilC with modo "normal", open Tab1, or stay here. The
 * remaining buttons open the weight, history, settings or store screens.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CorrerGPSActivity extends Activity {
	/**
	 * Last status parsed by validandoUser. It starts at 2, meaning no profile row, and keeps its
	 * old value across clicks when the stored status is empty.
	 */
	int estado = 2;
	
	LinearLayout botones, titulo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		botones = (LinearLayout)findViewById(R.id.linearLayout1);
		titulo = (LinearLayout)findViewById(R.id.linearLayout5);
		
	 
	    // Attached before the first draw, so both layouts animate as the menu appears.
	    Animation an=AnimationUtils.loadAnimation(this, R.anim.translation2);
	    Animation an1=AnimationUtils.loadAnimation(this, R.anim.transparencia);
	  
	    botones.setAnimation(an1);
	    titulo.setAnimation(an);
	    
	    TextView lblTitulo = (TextView)findViewById(R.id.titulo);	    
	    
	    Typeface fontsTitulo = Typeface.createFromAsset(getAssets(), "alfa.ttf");
	 
	    
	    
	    lblTitulo.setTypeface(fontsTitulo);
	    
	  //Verificar la base de datos del User
		String user = "";
		// Opening the database the first time creates UserGPS.db and its table through
		// DatabaseUser.onCreate, so the query below never meets a missing table.
		DatabaseUser databaseHelper = new DatabaseUser(this);		
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
				
		String[] campos = new String[] {"user"};
		String[] args = new String[] {"1"};
				
		Cursor c = db.query("userGpsRun", campos, "id=?", args, null, null, null);
		// If several rows share id "1", the loop keeps the last row's user; with no row, user
		// stays "".
		if (c.moveToFirst()) {
			do {
			user = c.getString(0);	    
			} while(c.moveToNext());
		}
		c.close();
		db.close();
		
		// Two cases lead to the profile screen: there is no row yet, or the row's user is still
		// "1", the value the insert below writes. Any other user stays on this menu.
		if(user.toString().equals("") || (user.toString().equals("1"))){
			String modo;
			if(user.toString().equals("")){
			// The eighth argument makes status "0", so a later tap on the enter button also routes
			// to PerfilC.
			InsetaUser("1", "1", "0","0", "0", "0", "0", "0", "0", "0", "0", "0");
			}
			
			modo = "normal";
		Intent miIntent = new Intent();
		miIntent.setClass(this, PerfilC.class);
		miIntent.putExtra("modo", modo);
		miIntent.setComponent(new ComponentName(
				this, PerfilC.class));
		startActivity(miIntent);	
		
		// Finishing keeps Back from PerfilC from returning to this menu.
		finish();
		
		}
	    
		
	    
	   	    
	}			
	
	public void onClickPeso (View boton){
	
		//Verificar la base de datos del User
		String user = "";
		DatabaseUser databaseHelper = new DatabaseUser(this);		
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
				
		String[] campos = new String[] {"user"};
		String[] args = new String[] {"1"};
				
		Cursor c = db.query("userGpsRun", campos, "id=?", args, null, null, null);
		if (c.moveToFirst()) {
			do {
			user = c.getString(0);	    
			} while(c.moveToNext());
		}
		c.close();
		db.close();
		
		
		// An empty user means no profile row exists, so a toast warns instead of opening DatosC.
		if(user.toString().equals("")){
			String Peligro = this.getResources().getString(R.string.peligroControlPeso);
		Toast toast = Toast.makeText(CorrerGPSActivity.this,			
				Peligro, Toast.LENGTH_LONG);
		
		toast.show();
		}else{
			Intent miIntent = new Intent();				
			miIntent.setComponent(new ComponentName(
					this, DatosC.class));
			startActivity(miIntent);				
		}
		
		
		
		
		
	}
	
	public void onClickEntrar (View boton){
			
		validandoUser();	
	}
	
	public void onFull (View boton){
		// The market scheme needs an app that handles it; if none does, startActivity throws
		// ActivityNotFoundException.
		Uri uri = Uri.parse("market://details?id=com.fentelin.blogspot.GpsRunFree");
		Intent miIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(miIntent);	
	}
	
	public void onClickHistorialMain (View boton){
		
		Intent miIntent = new Intent();	
		miIntent.setComponent(new ComponentName(
				this, TabRun.class));
		startActivity(miIntent);
		
	}
	
	public void onClickConfig (View boton){
		
		Intent miIntent = new Intent();	
		miIntent.setComponent(new ComponentName(
				this, OpcionesC.class));
		startActivity(miIntent);
		
	}

	   	
	//Valida y elige si entra a Tab1 o Si es necesario que Complemente su perfil
	private void validandoUser(){
		
		// The default "2" survives only when no row is found. That selects the last branch, which
		// inserts a row with user "0" and status "0" but opens no screen, so a second tap reaches
		// PerfilC through the status 0 branch.
		String status="2";
		String modo;
		//Verificar la base de datos del User
				
				DatabaseUser databaseHelper = new DatabaseUser(this);		
				SQLiteDatabase db = databaseHelper.getReadableDatabase();
						
				String[] campos = new String[] {"id", "user","status"};
				String[] args = new String[] {"1"};
						
				Cursor c = db.query("userGpsRun", campos, "id=?", args, null, null, null);
				if (c.moveToFirst()) {
					do {
					status = c.getString(2);
					     
					} while(c.moveToNext());
				}
				c.close();
				db.close();
		
				if(!status.toString().equals("")){
					// Integer.parseInt throws on any status that is not a whole number.
					estado = Integer.parseInt(status);
			    	} 
				
				//Si estatus es 1 (Existe user) y va a Tabs1
				if(estado == 1){
					Intent miIntent = new Intent();				
					miIntent.setComponent(new ComponentName(
							this, Tab1.class));
					startActivity(miIntent);				
				}
			
				//Si estatus es 0 (Existe user)y va complemementar datos en Perfil
			    if(estado == 0){
					
			    	modo = "normal";
				Intent miIntent = new Intent();
				miIntent.setClass(this, PerfilC.class);
				miIntent.putExtra("modo", modo);
				miIntent.setComponent(new ComponentName(
						this, PerfilC.class));
				startActivity(miIntent);			
						
			    }
			    
			  //Si estatus es 2 (NO Existe user) se crea el usuario
			    if(estado == 2){
			    	
			    //Insertar datos del user a DB
			    	InsetaUser("1", "0","0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
			    	
			      }
			
	}
	
	 //Metodo para insertar datos del usuario
		private void InsetaUser(String id,String user, String peso, String estatura, String ani, 
				String sexo, String unidad, String status, String librei, String libreii, String libreiii, 
				String libreiv){
			
			
			// Writes the arguments in order into the userGpsRun columns. The table has no key, so
			// a second call adds another row with id "1" instead of replacing the first.
			DatabaseUser databaseHelper = new DatabaseUser(this);
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			
			ContentValues cv = new ContentValues();
			cv.put(DatabaseUser.ID, id);//id user
			cv.put(DatabaseUser.USER, user);
			cv.put(DatabaseUser.PESO, peso);
			cv.put(DatabaseUser.ESTATURA, estatura);
			cv.put(DatabaseUser.ANI, ani);
			cv.put(DatabaseUser.SEXO, sexo);
			cv.put(DatabaseUser.UNIDAD, unidad);
			cv.put(DatabaseUser.STATUS, status);
			cv.put(DatabaseUser.LIBREI, librei);
			cv.put(DatabaseUser.LIBREII, libreii);
			cv.put(DatabaseUser.LIBREIII, libreiii);
			cv.put(DatabaseUser.LIBREIV, libreiv);
			db.insert("userGpsRun", DatabaseUser.ID, cv);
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
