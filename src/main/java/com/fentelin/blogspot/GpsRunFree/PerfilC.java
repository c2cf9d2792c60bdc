package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/* Descripcion: PERFIL USUARIO
 * Todos los datos del usuario se han de guardar
 * en su respectivo expediente.
 * */

public class PerfilC extends Activity {
		private EditText txtNombre, txtEstatura, txtEstatura2, txtAnio;
		private int Unidad = 0;
		private String sexo = "2";
		private String nombre = "";
		private String idUser = "";
		private String modo = "new";

		@Override
		public void onCreate(Bundle savedInstanceState) {
      	super.onCreate(savedInstanceState);
      	setContentView(R.layout.perfil);
      	
      	//Definir los elementos textos
	    	txtAnio = (EditText)findViewById(R.id.anio2);
		    txtNombre = (EditText)findViewById(R.id.idNombre);
		    txtEstatura = (EditText)findViewById(R.id.idEstatura);
		    txtEstatura2 = (EditText)findViewById(R.id.idEstatura2);
	
		    RadioButton radioH = (RadioButton) findViewById(R.id.radioHombre);
		    RadioButton radioM = (RadioButton) findViewById(R.id.radioMujer);
		    //definir los numeros que vamos a mostrar con 
		    //formato decimal de la forma "0"
		    DecimalFormat df = new DecimalFormat("0");

		    //Verificar si es update o new
		    Bundle bundle = this.getIntent().getExtras();
	 		// Callers must supply extras; a missing bundle or a missing "modo" throws before the
	 		// layout is filled.
	 		idUser = bundle.getString("idUser");
	 		modo = bundle.getString("modo");
	 		
	 		/****************Spiner de unidades (adaptadores)********************/
		    Spinner spin = (Spinner) findViewById(R.id.listaPeso);
		    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.arrayUnidades, android.R.layout.simple_spinner_item);

	        //Señalamos el tipo de lista
      		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//aplicamos el adaptador
      		spin.setAdapter(adapter);
      		//Objeto cuando escogemos una unidad
	        spin.setOnItemSelectedListener(new MyOnItemSelectedListener());
	        
		  	 /**********************Funciones basadas el usuario***********************/
	        if (modo.equals("update")){
	        	/**********OBTENER DATOS GLOBALES DE DB*****************************/
	        	// Obtiene los datos de usuario a partir de la BD.
	        	DatabaseUser databaseHelper = new DatabaseUser(PerfilC.this);//DB
	        	SQLiteDatabase db = databaseHelper.getReadableDatabase();
	        	String[] Campos= new String[] {"id", "user", "peso", "estatura", "ani", "sexo", "unidad", "status", "librei", "libreii","libreiii","libreiv"};
	        	String[] Argumentos= new String[]{"1"};//Valdria 1 SIEMPRE YA QUE ES SOLO UN RENGLON
	        	Cursor c = db.query("userGpsRun", Campos, "id=?", Argumentos, null, null, null);
	        	/********************CICLO*********************/          
	        	if (c.moveToFirst()) {
	        		//Recorremos el cursor hasta que no haya más registros
	        		do {
	        		           
	        			String usuarioS = c.getString(1);
	        			String estaturaS = c.getString(3);
	        			String aniS = c.getString(4);
	        			String sexoS = c.getString(5);
	        			String unidadS = c.getString(6);
	         			//verificamos si corresponder con los radio button
	        			if (sexoS.equals("0")) radioH.setChecked(true);
		                if (sexoS.equals("1")) radioM.setChecked(true);
		                //verificamos la unidad y escribimos 
		                if (unidadS.equals("0")) {
		                	// Spinner position 0 is the imperial unit. estatura is stored in
		                	// inches.
		                	spin.setSelection(0);
		                	double estaturaF = Double.parseDouble(estaturaS);
		                	// The value is rounded to whole inches before splitting. Example: 69.6
		                	// becomes "70", giving 5 ft and 10 in.
		                	String pulgadas = df.format(estaturaF);
		                	int pie = Integer.parseInt(pulgadas)/12;
		                	double pulg = Double.parseDouble(pulgadas)%12;
		                	txtEstatura.setText(""+df.format(pie));
		                	txtEstatura2.setText(""+df.format(pulg));
		                }
		                if (unidadS.equals("1")) {
		                	spin.setSelection(1);
		                	
		    				// In metric mode estatura is stored in meters and shown in
		    				// centimeters. Example: 1.75 shows as "175".
		    				double estaturaF = Double.parseDouble(estaturaS)*100;
		    				txtEstatura.setText(""+df.format(estaturaF));
		                }
		           
		                //Definimos el nombre y el año para mostrar
		                txtNombre.setText(usuarioS);
		                txtAnio.setText (aniS);
			          
	        		           
	        		} while(c.moveToNext());
	        
	        	}
	        	c.close();
	        	db.close();
	  
	        }//Cierre if modo == "update"
		    //cargamos el hint
		    txtAnio.setHint("19XX");
		    //Validamos la unidad
		    ValidaUnidad();
	        
      }//Cierre onCreate	
		
			/**************************************************************************
			 ************		S E L E C C I O N   D E   U N I D A D		**********
			 **************************************************************************/
			public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
				//Metodo para indicar donde se detecto que se selecciono una unidad
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	        	// The position doubles as the unit code: 0 is imperial and 1 is metric. It must
	        	// stay in line with the order of arrayUnidades.
	        	Unidad = parent.getSelectedItemPosition();
	        	ValidaUnidad();
	        	
	        }
	
	    		@Override
	    		public void onNothingSelected(AdapterView<?> parent) {
	        // no hace nada por el momento
	    		}
	    		
	     }
		  
		  //Metodo que verifica la unidad seleccionada y los mensajes 
		  //adecuados, en claridad para el usuario
		  private void ValidaUnidad (){
	    	  Resources res = getResources(); // Resource object
	          //Textos de unidades
	  		String[] arrayEstatura = res.getStringArray(R.array.arrayAltura);
	  		String EstaturaPulgadas = res.getString(R.string.unidadEstatura2);
	  		//Etiquetas de estatura
	  		TextView txtUnidadEstatura = (TextView)findViewById( R.id.idUniEstatura);
	  		TextView txtUnidadEstatura2 = (TextView)findViewById( R.id.idUniEstatura2);
	  		
	  		//Validacion de modo IMPERIAL
	  		if (Unidad == 0){
	  			txtUnidadEstatura2.setVisibility(android.view.View.VISIBLE);
	  			txtEstatura2.setVisibility(android.view.View.VISIBLE);
	  			txtUnidadEstatura.setText(""+arrayEstatura[0]);
	  			txtUnidadEstatura2.setText(EstaturaPulgadas);
	  		}
	  		//Validacion de modo METRICO
	  		if (Unidad == 1){
	  			txtUnidadEstatura2.setVisibility(android.view.View.GONE);
	  			txtEstatura2.setVisibility(android.view.View.GONE);
	  			txtUnidadEstatura.setText(""+arrayEstatura[1]);
	  			txtUnidadEstatura2.setText("");
	  		}
		  }
		  
		  /**
		   * Validates the form, converts the height to the stored unit, saves the user row and
		   * opens the GPS screen.
		   */
		  public void onCalcular(View botton) {
		  		double AlturaValida = 0;
		    	//Obtiene los textos
		    	Resources res1 = getResources(); // Resource object
		        //Obtenemos texto
		      	String peligro = res1.getString(R.string.peligro);
		      	
			    	// Name, height and year are required in both modes; imperial mode also
			    	// requires the inches field.
			    	if (txtNombre.getText().toString().equals("")||txtEstatura.getText().toString().equals("")||txtAnio.getText().toString().equals("")
			    			){
			    		Toast toast = Toast.makeText(PerfilC.this, peligro, Toast.LENGTH_SHORT);
			    		toast.show();
			    	}else{
			    		if (Unidad == 0 && txtEstatura2.getText().toString().equals("")){
			    			Toast toast = Toast.makeText(PerfilC.this, peligro, Toast.LENGTH_SHORT);
			    			toast.show();
			    		}else{
				    		//definir atributo sexo
							RadioButton radioH = (RadioButton) findViewById(R.id.radioHombre);
					         // Any state other than radioHombre being checked saves sexo "1",
					         // including neither button checked.
					         if (radioH.isChecked()) sexo="0";
					         else sexo="1";
								//unidades
							String UnidadS = Unidad + "";
							//Obtenemos el nombre de usuario
				    	  	nombre = txtNombre.getText().toString();
				    	  	
								//Altura
				    	  	String estatura = txtEstatura.getText().toString();
				    	  	String estatura2 = txtEstatura2.getText().toString();
								//calculos
				    	  	if (Unidad == 0){
				    	  		double A = Double.parseDouble(estatura);
				    	  		double B = Double.parseDouble(estatura2);
				    	  		// Stored in inches. Example: 5 ft and 6 in gives 5*12 + 6 = 66.
				    	  		AlturaValida = (A*12) + B;
				    	  	}
				    	  	if (Unidad == 1){
				    	  		double B = Double.parseDouble(estatura);
				    	  		// Stored in meters. Example: 175 cm gives 1.75.
				    	  		AlturaValida = B/100;
				    	  	}
								//Obtenemos el año
				    	  	String aniS = txtAnio.getText().toString();
				    	  		//UPDATE USER_TABLE
				    	  	updateUser("1", nombre, "0", ""+AlturaValida,
				    	  				aniS, sexo, UnidadS, "1",
				    	  				"0","0","0","0");
				    	  	//Pantalla Start
				    	  	Intent intent = new Intent();
				    	  	intent.setComponent(new ComponentName(PerfilC.this,
				    	  	CorrerGPSActivity.class));
				    	  	startActivity(intent);
				    	  	finish();
					    	}//termina % if Unidad == 0 && txtEstatura2.getText().toString().equals("")
			    	}//cierre % textos vacios
	    }//cierre btn onCalcular
		  
		  
		/***********UPDATE*************/
		private void updateUser(String id, String user, String peso,
			  		String estatura, String ani, String sexo, String unidad,
			  		String status, String librei, String libreii, String libreiii, String libreiv) {
			    DatabaseUser databaseHelper = new DatabaseUser(PerfilC.this);//DB
			    //Abre la base de datos en modo escritura
			    SQLiteDatabase db = databaseHelper.getWritableDatabase();
			    //Genera un objeto ContentVales con los texos para guardar en DB
			    ContentValues cv = new ContentValues();
			    cv.put("id", id);
			    cv.put("user", user);
			    cv.put("peso", peso);
			    cv.put("estatura", estatura);
			    cv.put("ani", ani);
			    cv.put("sexo", sexo);
			    cv.put("unidad", unidad);
			    cv.put("status", status);
			    cv.put("librei", librei);
			    cv.put("libreii", libreii);
			    cv.put("libreiii", libreiii);
			    cv.put("libreiv", libreiv);
			    // This only changes an existing row with id '1'; if no such row exists, nothing is
			    // written.
			    db.update("userGpsRun", cv, "id='1'", null);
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
