/*
 * Builds the options screen: it places a banner ad, loads localized texts into fields, and routes
 * button clicks to other screens or to export and import work. The export handler reads runs
 * (ordered by date), the user's distance unit and weights from three local SQLite helpers into
 * parallel field arrays, then writes the runs as a CSV file on external storage. The import
 * handler reads runs and weights from two content provider URIs and inserts each row into the
 * local tables one at a time. Both end in an alert whose OK button calls aceptar, which restarts
 * this activity. onCreate must run first, since every handler reads the strings it stores.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class OpcionesC extends Activity {
	
	private String hideStatus = "Gone";
	private AdView adView;
	//Unidades
	private String unidadS, unidadSalida = "Bug";
	//Arreglos para Runs
	private String duracion, distancia, calorias, velocidad, grasa, dia, mes, ani,nombreS, imc;
	/**
	 * Parallel arrays indexed by the export cursor j, one slot per run row; they start empty so
	 * their length is zero until an export sizes them.
	 */
	private String[] addDuracion = new String[0];
	private String[] addDistancia  = new String[0];
	private String[] addCalorias  = new String[0];
	private String[] addVelocidad  = new String[0];
	private String[] addIMC  = new String[0];
	private String[] addGrasa  = new String[0];
	private String[] addDia = new String[0];
	private String[] addMes  = new String[0];
	private String[] addAni  = new String[0];
	//Arreglos para Pesos
	private String pesoSP;
	/**
	 * Weight arrays filled by the export cursor i, sized from the weight query's row count.
	 */
	private String[] addPeso = new String[0];
	private String[] addDiaP = new String[0];
	private String[] addMesP  = new String[0];
	private String[] addAniP  = new String[0];
	//Textos alert
	private String confirmaTitulo, confirmaTexto, confirmaBtn, aniT, mesT, diaT, pesoT, restauraHecho;
	private String caloriasT, distanciaT, duracionT;
	private String id1, id2, txtUDistancia0, txtUDistancia1, app, restauraNO;
	/**
	 * nRegistros is the run row count and bounds the CSV loop; j and i are fill positions reset to
	 * zero at the start of each export.
	 */
	private int nRegistros=0, nRegistrosPesos=0, j=0, i=0;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.opciones);
		
		String idAdmob = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			    
	    // Crear el anuncio.
	    adView = new AdView(this);
	    // The banner is built in code, given its unit id and size before loadAd, and added to the
	    // layoutAds2 container from the layout.
	    adView.setAdUnitId(idAdmob); 
	    adView.setAdSize(AdSize.BANNER);
	
	    // Obtiene el diseño principal.
	    LinearLayout layout2 = (LinearLayout) findViewById(R.id.layoutAds2);
	
	    //Agrega el adView al layout
	    layout2.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
		// Strings are read once here into fields; the export, import and alert methods read these
		// fields rather than the resources.
		Resources res = getResources(); // Resource object
        //Cargamos los textos del layout
		id1 = res.getString(R.string.idIncorrecto);
		id2 = res.getString(R.string.idRango);
		// The two distance unit labels; the export picks one from the unit value "0" or "1" in the
		// user table.
		txtUDistancia0 = res.getString(R.string.UDist0);
		txtUDistancia1 = res.getString(R.string.UDist1);
		// The app name is both the CSV file name (plus ".csv") and the first line written into it.
		app = res.getString(R.string.app_name);
		confirmaBtn = res.getString(R.string.Aceptar);
		confirmaTitulo = res.getString(R.string.splashTitulo);
		confirmaTexto = res.getString(R.string.splashTexto);
		diaT = res.getString(R.string.Dia);
		mesT = res.getString(R.string.Mes);
		aniT = res.getString(R.string.Ani);
		pesoT = res.getString(R.string.pesoT);
		distanciaT = res.getString(R.string.distancia);
		duracionT = res.getString(R.string.duracion);
		caloriasT = res.getString(R.string.calorias);
		restauraNO = res.getString(R.string.restauraNOArchivo);
		restauraHecho = res.getString(R.string.restauraHecho);
		
		
	}
	
	/**
	 * Opens the profile screen with the "modo" extra set to "update", which makes PerfilC prefill
	 * its fields from the user table; finish removes this screen from the back stack.
	 */
	public void onClickChangePerfil(View botton) {
		  String modo = "update";
		  Intent intent = new Intent();
		  intent.setClass(OpcionesC.this, PerfilC.class);
          intent.putExtra("modo", modo);
		  intent.setComponent(new ComponentName(OpcionesC.this, PerfilC.class));
		  startActivity(intent);
		  finish();
	}
	/**
	 * Opens the run deletion screen and finishes this one, so Back does not return here.
	 */
	public void onClickAllRun(View botton) {
		//Pantalla de borrado de carreras
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(OpcionesC.this, DeleteFullRunC.class));
		startActivity(intent);
		finish();
	  }
	/**
	 * Opens the weight deletion screen and finishes this one.
	 */
	public void onClickAllPeso(View botton) {
		//Pantalla de borrado de pesos
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(OpcionesC.this, DeleteC.class));
		startActivity(intent);
		finish();
	  }
	/**
	 * Runs synchronously on the UI thread: three database reads, one file write, then the
	 * confirmation dialog.
	 */
	public void onExportar(View botton) {
		  //escribir a SD card
		  j = 0; i = 0;
	     /*******************LEE de DatabaseRun****************/
		  	DatabaseRun databaseHelper = new DatabaseRun(OpcionesC.this);
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			// getString indices below follow this column order: 1 duracion through 9 ani.
			String[] Campos= new String[] {"id", "duracion", "distancia", "calorias", "velocidad", "imc", "grasa", "dia", "mes", "ani", "librei", "libreii","libreiii","libreiv"};
			String[] Argumentos= new String[]{"1"};
			// Only rows whose id is "1" are read; sorting by year then numeric month and day makes
			// month "10" follow "9", which plain text order would reverse.
			Cursor c = db.query("gpsRun", Campos, "id=?", Argumentos, null, null, "ani, CAST(mes AS int), CAST(dia AS int)");
	                  
	        if (c.moveToFirst()) {
	        	//Recorremos el cursor hasta que no haya más registros
	        	do {
	        		           
	        		duracion = c.getString(1);
	        		distancia = c.getString(2);
	        		calorias = c.getString(3);
	        		velocidad = c.getString(4);
	        		imc = c.getString(5);
	        		grasa = c.getString(6);
	        		dia = c.getString(7);
	        		mes = c.getString(8);
	        		ani = c.getString(9);
	        		//Obtenemos numero de registros
	        		nRegistros=c.getCount();
	        		//Inicializamos arreglo con los registros obtenidos solo una vez
	        		if (j==0){
	        			addDuracion = new String[nRegistros]; 
	        			addDistancia = new String[nRegistros]; 
	        			addCalorias = new String[nRegistros]; 
	        			addVelocidad = new String[nRegistros]; 
	        			addIMC = new String[nRegistros]; 
	        			addGrasa = new String[nRegistros]; 
	        			addDia = new String[nRegistros]; 
	        			addMes = new String[nRegistros]; 
	        			addAni = new String[nRegistros];
	        		}
	        		
		                    
	        		    // Calling toString on a String yields the same value; a null column value
	        		    // would throw a NullPointerException here.
	        		    addDuracion[j] = duracion.toString();
		                addDistancia[j] = distancia.toString();
		                addCalorias[j] = calorias.toString();
		                addVelocidad[j] = velocidad.toString();
		                addIMC[j] = imc.toString();
		                addGrasa[j] = grasa.toString();
		                addDia[j] = dia.toString();
		                addMes[j] = mes.toString();
		                addAni[j] = ani.toString(); 
		                j++;
	        	     
	      } while(c.moveToNext());
	     	}
	        c.close();
	        
	        db.close();

	      /*******************LEE de DatabaseUser****************/
	     
		  	DatabaseUser databaseHelper2 = new DatabaseUser(OpcionesC.this);
			SQLiteDatabase db2 = databaseHelper2.getReadableDatabase();
			// The user table is read only for the unit; if several rows match, the last one
			// decides unidadSalida.
			String[] Campos2= new String[] {"id", "user", "peso", "estatura", "ani", "sexo", "unidad", "status", "librei", "libreii","libreiii","libreiv"};
			String[] Argumentos2= new String[]{"1"};
			Cursor c2 = db2.query("userGpsRun", Campos2, "id=?", Argumentos2, null, null, null);
	        /********************CICLO*********************/          
	        if (c2.moveToFirst()) {
	        	//Recorremos el cursor hasta que no haya más registros
	        	do {
	        		           
	        		nombreS = c2.getString(1);     
	        		unidadS = c2.getString(6);
	        		// Unit "0" selects UDist0 and "1" selects UDist1; any other value leaves
	        		// unidadSalida at whatever it held before.
	        		if (unidadS.toString().equals("0")){
	        			unidadSalida = txtUDistancia0;
	        		}
	        		if (unidadS.toString().equals("1")){
	        			unidadSalida = txtUDistancia1;
	        		}
		    } while(c2.moveToNext());
		            
	      }
	       c2.close();
	       db2.close();

	    /******************GET DATA FROM PESO***************************/
	      
	        BaseDatosPeso databaseHelper3 = new BaseDatosPeso(OpcionesC.this);
			SQLiteDatabase db3 = databaseHelper3.getReadableDatabase();			
			String[] Campos3= new String[] {"id", "user", "peso", "dia", "mes", "ani", "unidad", "status"};
			String[] Argumentos3= new String[]{"1"}; 
			// Weights use the same sizing pattern as runs, with i as the fill position and
			// nRegistrosPesos as the length.
			Cursor c3 = db3.query("pesosIMC", Campos3, "id=?", Argumentos3, null, null, null);
	                  
	        if (c3.moveToFirst()) {
	        	//Recorremos el cursor hasta que no haya más registros
	        	do {
	        		pesoSP = c3.getString(2);
	        		String diaSP = c3.getString(3);
	        		String mesSP = c3.getString(4);
	        		String aniSP = c3.getString(5);
	        		//Obtenemos numero de registros
	        		nRegistrosPesos=c3.getCount();
	        		//Inicializamos arreglo con los registros obtenidos solo una vez
	        		if (i==0){
	        			addPeso = new String[nRegistrosPesos]; 
	        			addDiaP = new String[nRegistrosPesos]; 
	        			addMesP = new String[nRegistrosPesos]; 
	        			addAniP = new String[nRegistrosPesos]; 
	        			
	        		}
	        		
	        			addPeso[i] = pesoSP.toString();
		                addDiaP[i] = diaSP.toString();
		                addMesP[i] = mesSP.toString();
		                addAniP[i] = aniSP.toString(); 
		                i++;
	        	     
	     } while(c3.moveToNext());
	     	}
	        c3.close();
	        
	        db3.close();
	    
	    /******************ESCRIBIR ARCHIVO CSV***************************/
      	String estado = android.os.Environment.getExternalStorageState();
	 
        // Only MEDIA_MOUNTED allows writing; a read-only or absent card skips the file, but the
        // dialog below still appears.
        boolean sdDisponible = false;
        boolean sdAccesoEscritura = false;
 
        // Verifica si Existe SD y si se puede Leer y escribir
        if (estado.equals(android.os.Environment.MEDIA_MOUNTED)) {
            sdDisponible = true;
            sdAccesoEscritura = true;
        } else if (estado.equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY)) {
            sdDisponible = true;
            sdAccesoEscritura = false;
        } else {
            sdDisponible = false;
            sdAccesoEscritura = false;
        }
 
        // Si existe SD y esta disponible para escritura
        if (sdDisponible && sdAccesoEscritura) {
 
            // FileOutputStream on the external storage root replaces any existing file with the
            // same name.
            try {
                // Creamos un nuevo fichero escribible en la SD
            	// Obtenemos el directorio de la memoria externa
                File ruta_sd = Environment.getExternalStorageDirectory();
                 
                //Instanciamos el archivo
                File f = new File(ruta_sd.getAbsolutePath(), app + ".csv");
                 
                // El fichero sera almacenado en un archivo csv en la sdCard
                // Funcion para abrir un archivo
                OutputStreamWriter fout =
                    new OutputStreamWriter(
                    new FileOutputStream(f));
                 
                //ESCRIBIR FILAS
				for (int k = 0; k < nRegistros; ++k) {
					// The title line and column header are written only on the first row, so with
					// zero runs the loop never runs and the file stays empty.
					if(k == 0) {
						fout.write(app + "\n");
						fout.write("id ,"+diaT+","+mesT+","+aniT
								+","+duracionT+","+caloriasT+","+distanciaT+",\n");
					}
					// Rows are numbered from 1 and end with the unit label and a trailing comma;
					// for k = 0 the row starts "1," followed by day, month, year, duration,
					// calories and distance.
					fout.write((k+1)+","+addDia[k]+","+addMes[k]+","
							+addAni[k]+","+addDuracion[k]+","+addCalorias[k]+","+addDistancia[k]+","+unidadSalida+","+"\n");
				}
				 
                 
                //CERRAMOS EL ARCHIVO
                fout.close();
 
            } catch (Exception ex) {
                // Any exception, including failing to open the file, is only logged; control falls
                // through to the same dialog.
                Log.e("Ficheros", "Error al escribir fichero a tarjeta SD");
            }
        }
		  
		  
		  // Shown after every export, whether or not the file was written; OK calls aceptar to
		  // reload this screen.
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle(""+confirmaTitulo);
          builder.setMessage(""+confirmaTexto);
          builder.setPositiveButton(""+confirmaBtn, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogo1, int id) {
				aceptar();
			}
		});
          
          builder.create();
		  builder.show();
		  
	}
	  /************************IMPORTAR DE free**********************************************/
	public void onImportarFree(View botton) {
		  //lee datos a la tabla DatabaseRun
		  //Constantes
		  String CONTENT_URI = "content://com.fentelin.blogspot.corazonfree/gps";
			// No projection, selection or order is given, so the columns are read below by
			// position in the provider's own order.
			Uri AllGPS = Uri.parse(CONTENT_URI);
		  	//Cursor GPS
			Cursor c = managedQuery(AllGPS, null, null, null, null);
			
			String CONTENT_URIPESO = "content://com.fentelin.blogspot.corazonfree/gpspeso";
			Uri AllGPSPeso = Uri.parse(CONTENT_URIPESO);
		  	//Cursor pesos
			Cursor c2 = managedQuery(AllGPSPeso, null, null, null, null);
			
			 // The failure alert is shown when either cursor is null.
			 if (c == null || c2 == null){//OPCION de cancelado
				 alertaRestauraFalse();
		}else{	
		  /********************CICLO*********************/          
	        if (c.moveToFirst()) {
	        	//Recorremos el cursor hasta que no haya más registros
	        	do {
	        		       
	        		// Provider columns 4 to 10 map to day, month, year, duration, distance,
	        		// calories and speed; imc, grasa and the four spare fields are stored as "0".
	        		String diaR = c.getString(4);
	        		String mesR = c.getString(5);
	        		String anioR = c.getString(6);
	        		String durac = c.getString(7);
	        		String distan = c.getString(8);
	        		String calor = c.getString(9);
	        		String veloc = c.getString(10);
	        		//Inserta la carrera importada
		        	InsetaRun("1"//id
		        			, durac//duracion
		        			, distan//distancia
		        			, calor//calorias
		        			, veloc//velocidad
		        			, "0"//imc
		        			, "0"//grasa
		        			, diaR//dia
		        			, mesR//mes
		        			, anioR//ani
			        		, "0"//libre
			        		, "0"//libre
			        		, "0"//libre
			        		, "0");//libre
	        		
	            } while(c.moveToNext());
	        
	        }
	        c.close();
	        
	        /*********************************PESOS*************************************************/
	        if (c2.moveToFirst()) {
	        	//Recorremos el cursor hasta que no haya más registros
	        	do {
	        		       
	        		// Weight rows take columns 2 to 6 and are stored with id "1", user "0" and
	        		// status "1", matching the id=? filter the export uses.
	        		String peso = c2.getString(2);
	        		String diaP = c2.getString(3);
	        		String mesP = c2.getString(4);
	        		String anioP = c2.getString(5);
	        		String unidadP = c2.getString(6);	        		
	        		
	        		insertaPeso(
			                "1",//id
			                "0",//user
			                peso,//peso
			                diaP,//dia
			                mesP,//mes
			                anioP,//ano
			                unidadP,//unidad
			                "1"); //status
	        		
	            } while(c2.moveToNext());
	        
	        }
	        c2.close();

			// Reached whenever both cursors exist, even if both were empty and nothing was
			// inserted.
			alertaRestauradoTrue();
		//Regresa a Opciones
		  }//Termina flujo de depende de si cancelo o no
	  }
	
	/**
	 * Success alert after an import; OK restarts the screen through aceptar.
	 */
	private void alertaRestauradoTrue(){
		//Alerta de restauracion
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle(""+confirmaTitulo);
          builder.setMessage(""+restauraHecho);
          builder.setPositiveButton(""+confirmaBtn, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogo1, int id) {
				aceptar();
			}
		});
                
          builder.create();
          builder.show();
	}
	
	/**
	 * Failure alert; its OK listener is empty, so the dialog just closes and the screen stays as
	 * it was.
	 */
	private void alertaRestauraFalse(){
		//Alerta de restauracion fallida
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle(""+confirmaTitulo);
         builder.setMessage(""+restauraNO);
         builder.setPositiveButton(""+confirmaBtn, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogo1, int id) {
			}
		});
               
         builder.create();
         builder.show();
	}
	 
	  /**
	   * Starts a fresh OpcionesC and finishes the current one, so onCreate runs again and reloads
	   * the strings and the ad.
	   */
	  public void aceptar(){
		  Intent refresh = new Intent(OpcionesC.this, OpcionesC.class);
		  startActivity(refresh);
		  finish();
	  }
	  
	/***********INSERTA*************/
  	private void insertaPeso(String id, String user, String peso,
	            String dia,String mes,String ani, String unidad,
			  	String status) {
	    // Opens and closes a writable database on every call, so importing N weights opens it N
	    // times; the insert result is not examined.
	    BaseDatosPeso databaseHelper = new BaseDatosPeso(OpcionesC.this);//DB de peso
	    //Abre la base de datos en modo escritura
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
	    //Genera un objeto ContentVales con los texos para guardar en DB
	    ContentValues cv = new ContentValues();
	    cv.put("id", id);
	    cv.put("user", user);
	    cv.put("peso", peso);
	    cv.put("dia", dia);
	    cv.put("mes", mes);
	    cv.put("ani", ani);
	    cv.put("unidad", unidad);
	    cv.put("status", status);
	    db.insert("pesosIMC", "id", cv);
	    db.close();
  	}
  	  	
  	
  	  	/*********INSERTA******************************/
  	private void InsetaRun(
  	        String id, 
  	        String duracion,
  	        String distancia,
  	        String calorias,
  	        String velocidad,
  	        String imc,
  	        String grasa,
  	        String dia,
  	        String mes,
  	        String ani,
  	        String librei,
  	        String libreii,
  	        String libreiii,
  	        String libreiv) {
	  // Same per-call open, insert and close pattern as insertaPeso, on the gpsRun table; every
	  // column is given a value, so the "id" null column hack never applies.
	  DatabaseRun databaseHelper = new DatabaseRun(OpcionesC.this);//DB  
	  //Abre la base de datos en modo escritura
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
	    //Genera un objeto ContentVales con los texos para guardar en DB
	    ContentValues cv = new ContentValues();
	    cv.put("id", id);
	    cv.put("duracion", duracion);
	    cv.put("distancia", distancia);
	    cv.put("calorias", calorias);
	    cv.put("velocidad", velocidad);
	    cv.put("imc", imc);
	    cv.put("grasa", grasa);
	    cv.put("dia", dia);
	    cv.put("mes", mes);
	    cv.put("ani", ani);
	    cv.put("librei", librei);
	    cv.put("libreii", libreii);
	    cv.put("libreiii", libreiii);
	    cv.put("libreiv", libreiv);
	    db.insert("gpsRun", "id", cv);
	    db.close();
  	}
  	
	/**
	 * Opens UpdateProC without finishing, so Back returns to this screen.
	 */
	public void onClickFull(View botton) {
		  Intent intent = new Intent();
		  intent.setComponent(new ComponentName(OpcionesC.this, UpdateProC.class));
		  startActivity(intent);
	  }

  	  
  	  /**
  	   * The ad is paused before the activity pauses, and resumed only after super.onResume below.
  	   */
  	  @Override
		public void onPause() {
	    	 adView.pause();
				super.onPause();
  	  }

  	  @Override
		public void onResume() {
			super.onResume();
			adView.resume();
  	  }

	/**
	 * The ad view is destroyed before the activity's own teardown.
	 */
	@Override
		public void onDestroy() {
			adView.destroy();
			super.onDestroy();
   	  }
	
}
