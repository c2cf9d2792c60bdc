/*
 * Shows a user's body data on four swipeable pages and keeps a history of weights in SQLite.
 * onCreate reads the profile row with id "1" from userGpsRun and every pesosIMC row with id "1",
 * sorted by date, into fields and parallel arrays. The ViewPager adapter then builds each page
 * from those fields. Page 0 shows the profile and a form to add a weight. Page 1 derives BMI,
 * ideal weight, a healthy range and body fat from the newest weight, and page 2 lists the history
 * so a row can be edited or deleted by its list number. A save from onClickADD or onSaveModificar
 * restarts this activity through aceptar, so the arrays are rebuilt from the database rather than
 * patched.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.TitlePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the pager, the weight history and the button handlers. The handlers read views that
 * instantiateItem stores into fields, so the matching page must have been built before they run.
 */
public class DatosC extends Activity {
    
    /*VARIABLES PARA ALMACENAR EL DIA , MES Y AÑO ACTUAL*/
    private int DiaActual,MesActual,AniActual;
    /**
     * Set in onCreate with pattern "0", so the height text on page 0 is rounded to whole numbers.
     */
    private DecimalFormat df;
    
    private AdView adView;
    /**
     * The activity itself, kept so the adapter can inflate layouts with it.
     */
    private Context cxt;
    
    /**
     * Adaptador que proporciona las vistas correspondientes a cada columna.
     */
    private class ColumnasAdapter extends PagerAdapter {
    	/**
    	 * Maps pager positions to tab titles: 0 takes tabtxt1, 1 takes tabtxt2, 2 takes the
    	 * history title and 3 takes tabtxt3, matching the layouts instantiateItem inflates there.
    	 * Any other position gives "Bug".
    	 */
    	@Override
    	public CharSequence getPageTitle(int position) {
    		String Pestana = "Bug";
        	Resources res = getResources();
    		String tab1 = res.getString(R.string.tabtxt1);
			String tab2 = res.getString(R.string.tabtxt2);
			String tab3 = res.getString(R.string.tabtxt3);
			String tab4 = res.getString(R.string.historial);
			if (position==0){Pestana = tab1;}
			if (position==1){Pestana = tab2;}
			if (position==3){Pestana = tab3;}
			if (position==2){Pestana = tab4;}
    		return ""+Pestana;
    	}

    	@Override
	    public int getCount() {
	      // The page count comes from NUM_COLUMNAS, which is 4.
	      return NUM_COLUMNAS;
	    } 
  
	    @SuppressWarnings("deprecation")
		@Override
	    public Object instantiateItem(View collection, final int position) {

    	    // Each branch below inflates its own layout and replaces this one, so this first
    	    // inflation is what is added only for a position outside 0 to 3.
    	    LinearLayout v = (LinearLayout) LayoutInflater.from(cxt)
                        .inflate(
                              R.layout.datosb,
                                 null);
    	    
    	    // Profile page. Its add-weight form views are stored in fields so that onClickADD and
    	    // onHideFecha can reach them.
    	    if(position == 0) {

    	    	v = (LinearLayout) LayoutInflater.from(cxt)
                        .inflate(
                              R.layout.datosb,
                                 null);
    	    	String SexoX="Bug";
    			TextView txtPerfil = (TextView) v.findViewById(R.id.idTest);
    			TextView txtNombre = (TextView) v.findViewById(R.id.idTuNombre);
    			TextView txtFecha = (TextView) v.findViewById(R.id.idfecha);
    			newPeso = (EditText) v.findViewById(R.id.newPeso);
    			editDia = (EditText) v.findViewById(R.id.editDia);
    			editMes = (EditText) v.findViewById(R.id.editMes);
    			editAnio = (EditText) v.findViewById(R.id.editAnio);
    			hideFechaPeso = (LinearLayout) v.findViewById(R.id.LayoutFechaPeso);
    			txtUnidad = (TextView) v.findViewById(R.id.unidadAdd);
    			
    			// Prefills the date fields with today, so a weight for the current day needs no
    			// typing.
    			editDia.setText(""+DiaActual);
    			editMes.setText(""+MesActual);
    			editAnio.setText(""+AniActual);
    			
    			Resources res = getResources();
		    	String TuPesoEs = res.getString(R.string.txtEstatura);
		    	String Nacistes = res.getString(R.string.txtCumple);
		    	String Sexoo = res.getString(R.string.sexotxt);
		    	String SexoH = res.getString(R.string.OpSex1);
			    String SexoM = res.getString(R.string.OpSex2);
			    String Unidad2 = res.getString(R.string.unidadEstatura2);
			    // These assignments replace the dialog title and button text set in onCreate. Once
			    // this page has been built, the dialogs in onClickADD and onSaveModificar show
			    // these strings.
			    confirmaTitulo = res.getString(R.string.ConfirmaTitulo);
				confirmaBtn = res.getString(R.string.ConfirmaConfirmaBtn);
				confirmaTextoPeso = res.getString(R.string.ConfirmaTextoPeso);
			    Resources res2 = getResources();
			    String[] arrayUnidadPeso = res2.getStringArray(R.array.arrayPeso);
			    String[] arrayEstatura = res2.getStringArray(R.array.arrayAltura);
			    String unidadtxt="Bug";
			    String Estatura="Bug";
			    
			    // sexoS "0" picks the first sex option and "1" the second; any other value leaves
			    // "Bug".
			    if(sexoS.toString().equals("0")){SexoX=SexoH;}
				if(sexoS.toString().equals("1")){SexoX=SexoM;}
				// Unit "0" stores height in inches and shows it as feet and inches. Unit "1"
				// stores it in metres and shows it in centimetres.
				if(unidadS.equals("0"))
					  {
					   unidadtxt = arrayEstatura[0].toString();
					   
					   unidadtxt = unidadtxt + "  " + Unidad2;
					   	
					   double estaturaF = Double.parseDouble(estaturaS);
					   String pulgadas = df.format(estaturaF);
					   
					   // df has pattern "0", so pulgadas is a whole number of inches. For 70
					   // inches this gives 5' 10''.
					   int pie = Integer.parseInt(pulgadas); 
					   // Whole feet come from integer division by 12, and the leftover inches from
					   // the remainder.
					   int pie1 = pie / 12;
					   double pulg = Double.parseDouble(pulgadas) % 12;
		    		   Estatura = df.format(pie1)+"' "+df.format(pulg) +"''"; 
					  }
					  
					  if(unidadS.equals("1"))
					  {
					   unidadtxt = arrayEstatura[1].toString();
					   
					   double estaturaF = Double.parseDouble(estaturaS);
					   // Metres to centimetres, e.g. 1.75 becomes 175.
					   estaturaF = estaturaF*100.00;
					   Estatura = df.format(estaturaF);
					  }
				
				// Builds the profile summary: height with its unit, then birth year and sex on
				// separate lines.
				txtPerfil.setText(""+TuPesoEs +" "+Estatura +"  "+unidadtxt+"\n"+Nacistes+": "+aniS+"\n"+Sexoo+" "+SexoX);
				txtNombre.setText(usuarioS);
				txtFecha.setText(DiaActual+"/"+MesActual+"/"+AniActual);
				// Shows the weight unit beside the add field. onClickADD reads this label back and
				// stores it as the new row's unit.
				if(unidadS.toString().equals("0")){txtUnidad.setText(arrayUnidadPeso[0]);}
				if(unidadS.toString().equals("1")){txtUnidad.setText(arrayUnidadPeso[1]);}
			
			
    	    }
    	    
    	    // Stats page, filled only when at least one weight exists. pesoSP is the last row read
    	    // in onCreate, which is the newest because the query sorts by date.
    	    if(position == 1) {
    	    	v = (LinearLayout) LayoutInflater.from(cxt)
                        .inflate(
                              R.layout.datosa,
                                 null);
        	    
    	    	// In the body-fat formula, sexo is 1 for the first sex option and 0 for the
    	    	// second. F1 and F2 are the per-inch slope and the base of the ideal-weight
    	    	// formula.
    	    	int sexo = 99;float peso = 0,estatura = 0;float F1=99,F2=99;double PI = 0;float IMC=0,grasa=0;float pesoSugerido1 = 0,pesoSugerido2 = 0;
			    String UnidadPeso = "BUG";String txtclas = "BUG";
			    // This local pattern "0.0" hides the field df, so every figure on this page shows
			    // one decimal.
			    DecimalFormat df = new DecimalFormat("0.0");
				TextView Resultado2 = (TextView) v.findViewById(R.id.resutadoB);
				TextView Resultado4 = (TextView) v.findViewById(R.id.resutadoD);
				TextView Resultado6 = (TextView) v.findViewById(R.id.resutadoF);
				TextView Resultado8 = (TextView) v.findViewById(R.id.resutadoH);
				TextView Resultado10 = (TextView) v.findViewById(R.id.resutadoJ);
			    TextView Resultado11 = (TextView) v.findViewById(R.id.resutadoX);
			    TextView Resultado12 = (TextView) v.findViewById(R.id.resutadoY);
			    Typeface mono1 = Typeface.createFromAsset(getAssets(), "alfa.ttf"); 
				Typeface mono2 = Typeface.createFromAsset(getAssets(), "digital.ttf");
				Resultado4.setTypeface(mono2);Resultado6.setTypeface(mono2);Resultado8.setTypeface(mono2);Resultado10.setTypeface(mono2);
				
			    /*string resources*/
			    Resources res = getResources();
			    String Clasificacion = res.getString(R.string.Clasificacion);
			    String idealT = res.getString(R.string.PesoIdeal);
			    String rango = res.getString(R.string.Rango);
			    String IMCtxt = res.getString(R.string.IMC);
			    String Grasatxt = res.getString(R.string.Grasita);
			    String[] arrayClasifi = res.getStringArray(R.array.Clasificacion);
			    String[] arrayUnidadPeso = res.getStringArray(R.array.arrayPeso);
			    String txtFechaT = res.getString(R.string.fechaT);
				String txtPesoT = res.getString(R.string.pesoT);
				String txtUnidadT = res.getString(R.string.unidadT);
    	    	
				if(BDpeso == true){
				 // Age is the difference of years only, so the birthday within the year is
				 // ignored.
				 int aniUser = Integer.parseInt(aniS.toString());
				 int edad = AniActual - aniUser;
				 // A sex value of "BUG" sends the user to CorrerGPSActivity instead of computing
				 // anything.
				 if(sexoS.toString().equals("BUG")){datosPerfil();} else {
				 int Sex = Integer.parseInt(sexoS.toString());
				 int unidadInt = Integer.parseInt(unidadS.toString());
				 
				 if(Sex==0){sexo = 1;F1 = 2.7f;F2 = 47.75f;}
				 if(Sex==1){sexo = 0;F1 = 2.25f;F2 = 45f;}
				 
				 
				 // Unit "0" converts pounds to kilograms and inches to metres, so the formulas
				 // below always work in metric.
				 if(unidadInt==0){
					 peso = Float.parseFloat(pesoSP.toString());
					 estatura = Float.parseFloat(estaturaS);
					 peso = peso/2.20462256f;
					 estatura = estatura/39.37008f;
					 UnidadPeso = arrayUnidadPeso[0];
				 }
				if(unidadInt==1){
					peso = Float.parseFloat(pesoSP.toString());
					estatura = Float.parseFloat(estaturaS);
					UnidadPeso = arrayUnidadPeso[1];
				}
			
				 // BMI in kg/m²: 70 kg at 1.75 m gives 70 / 3.0625 ≈ 22.9.
				 IMC = (peso/(estatura*estatura));
				// x2 is height in inches above 152.4 cm, and PI is F1 kg per inch plus F2. For
				// 1.75 m and the first sex option: (175 - 152.4) / 2.54 ≈ 8.90, so PI ≈ 2.7 × 8.90
				// + 47.75 ≈ 71.8 kg.
				double x2 = ((100.0f*estatura)-152.4)/2.54;
				PI = (F1*x2)+F2;
				// Body fat percent from BMI, age and sex: BMI 22.9, age 30 and sexo 1 give 27.48 +
				// 6.9 - 10.8 - 5.4 ≈ 18.2 %.
				grasa = (float)(IMC*1.20+0.23*edad-10.8*sexo-5.4);
		    		// Picks the class label by BMI band, using entries 1 to 4 and 6 to 9 of the
		    		// Clasificacion array. A BMI of 22.9 falls in the 18.5 to 24.9999 band and
		    		// shows entry 4.
		    		if(IMC <= 16.00000){
		    			txtclas = arrayClasifi[1];
		    		}
		    		if(IMC > 16.00000 && IMC <= 16.99990){
		    			txtclas = arrayClasifi[2];
		    		}
		    		if(IMC >= 17.00000 && IMC <= 18.49999){
		    			txtclas = arrayClasifi[3];
		    		}
		    		if(IMC >= 18.50000 && IMC <= 24.9999){
		    			txtclas = arrayClasifi[4];
		    		}
		    		
		    		if(IMC >= 25.00000 && IMC <= 29.9999){
		    			txtclas = arrayClasifi[6];
		    		}
		    		
		    		if(IMC >= 30.00000 && IMC <= 34.9999){
		    			txtclas = arrayClasifi[7];
		    		}
		    		
		    		if(IMC >= 35.00000 && IMC <= 39.9999){
		    			txtclas = arrayClasifi[8];
		    		}
		    		
		    		if(IMC >= 40.00000){
		    			txtclas = arrayClasifi[9];
		    		}
		    		
		    		

				 // The range is the weight that gives BMI 18.5 to 24.99 at this height; 1.75 m
				 // gives about 56.7 to 76.5 kg. For unit "0", the ideal weight and both range ends
				 // are converted back to pounds.
				 if(unidadInt==0){PI = PI*2.2046226218488;
				 	pesoSugerido1 = (float)(24.99*estatura*estatura);
				 	pesoSugerido2 = (float)(18.5*estatura*estatura);
				 	pesoSugerido1 = (float)(pesoSugerido1*2.2046226218488);
				 	pesoSugerido2 = (float)(pesoSugerido2*2.2046226218488);
				 }
				 
				 if(unidadInt==1){
					 pesoSugerido1 = (float)(24.99*estatura*estatura);
				 	 pesoSugerido2 = (float)(18.5*estatura*estatura);
				 	
				 }
				 
				 // A zero weight fills every result with dashes instead of figures derived from
				 // it.
				 if(peso == 0){Resultado2.setText("-");Resultado4.setText("-"); Resultado11.setText(" "); Resultado12.setText("  "); Resultado6.setText("-"); Resultado8.setText("-"); Resultado10.setText("-");}
				 else{
				 Resultado2.setText(txtclas);Resultado4.setText(""+df.format(PI));Resultado11.setText("  "+UnidadPeso);
				 // The lower end is printed first, since pesoSugerido2 comes from BMI 18.5.
				 Resultado6.setText(df.format(pesoSugerido2)+" - "+df.format(pesoSugerido1));
				 Resultado12.setText("  "+UnidadPeso); Resultado8.setText(""+df.format(IMC)); Resultado10.setText(""+df.format(grasa)+" %");}
				}}
    	    }
    	    // History page. It stores the edit panels and fields used by onBuscarModifica,
    	    // onSaveModificar and onClickDeleteIr, and fills the list when weights exist.
    	    if(position == 2) {
    	    	v = (LinearLayout) LayoutInflater.from(cxt)
                        .inflate(
                              R.layout.datosd,
                                 null);
    	    	lvM = (ListView) v.findViewById(R.id.listView2);
        	    tabla = (LinearLayout) v.findViewById(R.id.linearLayout11);
    	    	idBuscar = (LinearLayout) v.findViewById(R.id.linearLayout4);
    	    	datosCambio = (LinearLayout) v.findViewById(R.id.linearLayout5);
    	    	guarda1 = (LinearLayout) v.findViewById(R.id.linearLayout14);
    	    	idEdit = (EditText) v.findViewById(R.id.idModificar);
        	    DiaEdit = (EditText) v.findViewById(R.id.dia);
        	    MesEdit = (EditText) v.findViewById(R.id.mes);
        	    AniEdit = (EditText) v.findViewById(R.id.aniChange);
        	    PesoEdit = (EditText) v.findViewById(R.id.pesoChange);
        	    Resources res = getResources();
        	    String txtFechaT = res.getString(R.string.fechaT);
    			String txtPesoT = res.getString(R.string.pesoT);
    			String txtUnidadT = res.getString(R.string.unidadT);
    			String mensajeLv = res.getString(R.string.idRango);
    			String txtOpcion2  = res.getString(R.string.opcion2);
    			String txtOpcion1  = res.getString(R.string.opcion1);
			    TextView tituloLista = (TextView) v.findViewById(R.id.tituloMA);
			    if(unidadS.equals("0")){}
				if(unidadS.equals("1")){}
				
				
    			// Column header for the rows that ListaModificar builds.
    			tituloLista.setText("Id"+ "                  " +txtFechaT+"           "+txtPesoT+"           "+txtUnidadT);
    	    	
    			if(BDpeso ==true){ListaModificar();}
    	    }
    	    // The fourth page only inflates datosc and binds nothing here.
    	    if(position == 3) {
    	    	v = (LinearLayout) LayoutInflater.from(cxt)
                        .inflate(
                              R.layout.datosc,
                                 null);
    	    	
    	    }
    	    
		((ViewPager) collection).addView(v,0);

		// The view itself serves as the page key, which isViewFromObject compares by identity and
		// destroyItem removes.
		return v;

	    }
	  
	  
	    @Override
	    public void destroyItem(View collection, int position, Object view) {
	      ((ViewPager) collection).removeView((LinearLayout) view);
	    }
	
	    @Override
		public boolean isViewFromObject(View view, Object object) {
			return view==((LinearLayout)object);
		}
	
	
	    @Override
		public void finishUpdate(View arg0) {}
	
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}
	
		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read back.
			return null;
		}
	
		@Override
		public void startUpdate(View arg0) {}

  }
	
	/**
     * Número de columnas a mostrar.
     */
    private static int NUM_COLUMNAS = 4;

    /**
     * Recurso ViewPager donde se muestran las columnas.
     */
    private ViewPager columnas;
    
 
    /**
     * The defaults stand until onCreate finds the profile row with id "1". unidadS is the unit
     * code every page branches on, and estatura2S is read from the librei column.
     */
    private String estaturaS = "0", estatura2S = "0", aniS = "0", sexoS = "3", usuarioS, idS, unidadS = null, //0=Libras y Pulgadas 1=KG y CMS
    unidadSP = null;
    private LinearLayout datosCambio, guarda1,tabla,idBuscar;
    private TextView txtUnidad;
    private LinearLayout hideFechaPeso;
    /**
     * Records whether onHideFecha last made the date and weight panel visible.
     */
    private boolean hideP = false;
    
    private EditText idEdit,DiaEdit,MesEdit,AniEdit,PesoEdit,IdDelete,newPeso,editDia,editMes,editAnio;
    private String Unidadd = "BugB_C";
    /**
     * One chart each for weight, BMI and body fat. The onGrafica handlers start the Intent that
     * each chart's execute returns.
     */
    private IDemoChart[] mCharts = new IDemoChart[] {new Grafica1_Peso()};
    private IDemoChart[] mCharts2 = new IDemoChart[] {new Grafica2_IMC()};
    private IDemoChart[] mCharts3 = new IDemoChart[] {new Grafica3_Grasa()};
    
  	
  	View v;
  	
  	private ListView lv,lvM;
	/**
	 * Number of weight rows read in onCreate; valid list ids run from 1 to nRegistros.
	 */
	private int nRegistros=0;
	/**
	 * j is the next array slot while onCreate copies rows. pesoSP to aniSP end up holding the last
	 * row read, which is the newest weight.
	 */
	private int j=0;private String pesoSP,diaSP,mesSP,aniSP;
	/**
	 * Parallel arrays with one slot per weight row, in date order; slot i appears in the list as
	 * id i+1. They start empty, so ListaModificar and the id bounds checks see zero rows when the
	 * table is empty.
	 */
	private String[] addPesos = new String[0];
	private String[] addDia = new String[0];
	private String[] addMes = new String[0];
	private String[] addAni = new String[0];
	private String[] addUnidad = new String[0];
	
	/**
	 * BDpeso becomes true once at least one weight row is read, and pages 1 and 2 fill in their
	 * data only when it is set. BDUser marks that the profile row was found.
	 */
	private  boolean BDpeso = false,BDUser =false;
	private EditText editSendMail; 
	private ColumnasAdapter miAdapter;
	

	/**
	 * metodo oncreate
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, because window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.datos);
        String idAdmob = "ca-app-pub-0000000000000000/0000000000";
        // Builds a banner ad and adds it into layoutAds2. onPause, onResume and onDestroy forward
        // to it.
        adView = new AdView(this);
        adView.setAdUnitId(idAdmob);
        adView.setAdSize(AdSize.BANNER);
        LinearLayout layout = (LinearLayout)findViewById(R.id.layoutAds2);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        cxt = this;
     
        
        miAdapter = new ColumnasAdapter();
        // Poniendo la nueva lista de columnas en el ViewPager,
        columnas = (ViewPager) findViewById(R.id.columnas);
        // The adapter reads profile and weight fields that are only filled further down in this
        // method.
        columnas.setAdapter(miAdapter);
        
        TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(R.id.titulos);
        titleIndicator.setViewPager(columnas);
       
        
        Date fechaActual = new Date(); 
        // Date.getDate is 1-based, getMonth is 0-based (hence +1), and getYear counts from 1900.
        DiaActual = fechaActual.getDate(); // Dia actual
        MesActual = fechaActual.getMonth()+1; // Mes actual
        AniActual = fechaActual.getYear()+1900; // Año actual
        df = new DecimalFormat("0");
        
         Resources res = getResources();
 	    // Strings for the toasts and dialogs. confirmaTitulo and confirmaBtn are replaced later if
 	    // page 0 is built.
 	    estadoEx = res.getString(R.string.exportarEstado);  	     
 	    restauraNO = res.getString(R.string.restauraNOArchivo);
 	    restauraHecho = res.getString(R.string.restauraHecho); 
 	    id1 = res.getString(R.string.idIncorrecto);
 	    confirmaTexto = res.getString(R.string.textoConfirma);
 	    peligro = res.getString(R.string.peligro); 
 	    confirmaBtn = res.getString(R.string.Aceptar); 
	    confirmaTitulo = res.getString(R.string.tituloConfirma);
	    
	    //utilizo la clase DatabaseUser y su metodo getReadableDatabase
	  	DatabaseUser usuario = new DatabaseUser(this);
	  	//realizo la consulta
	  	SQLiteDatabase sqlUsu = usuario.getReadableDatabase();
		      // Of these columns, only indexes 0, 1, 3, 4, 5, 6 and 8 are read.
		      String campos[] = {"id","user","peso","estatura","ani","sexo","unidad","status","librei","libreii","libreiii","libreiv"};
		      String[] args1 = {"1"};
		      Cursor cu = sqlUsu.query("userGpsRun", campos, "id=?", args1, null, null, null);
		      if(cu.moveToFirst())	
	           {
	       		do{
	       			
	       			idS = (cu.getString(0));
	       			usuarioS = (cu.getString(1));
	       			estaturaS = (cu.getString(3));
	       			estatura2S = (cu.getString(8));
	       			aniS = (cu.getString(4));
	       			sexoS = (cu.getString(5));
	       			unidadS = (cu.getString(6));
	       			BDUser =true;
	       		 }while(cu.moveToNext());
	           }
	      cu.close();
	      sqlUsu.close();
	      
	 //utilizo la clase BaseDatosPeso para leer los pesos
	  	BaseDatosPeso DBpeso = new BaseDatosPeso(this);
		//realizo la consulta
	  	SQLiteDatabase dbPeso = DBpeso.getReadableDatabase();
	      String campos2[] = {"id","user","peso","dia","mes","ani","unidad","status"};
	      String[] args2 = {"1"};
	      // insertaPeso and updatePeso always write id "1", so this query reads the whole history
	      // they wrote. Month and day are sorted as integers, so month 10 comes after month 9.
	      Cursor c2 = dbPeso.query("pesosIMC", campos2, "id=?", args2, null, null, "ani, CAST(mes AS int), CAST(dia AS int)");
	      if(c2.moveToFirst())	
          {
      		do{
      			
      			pesoSP = (c2.getString(2));
      			diaSP = (c2.getString(3));
      			mesSP = (c2.getString(4));
      			aniSP = (c2.getString(5));
      			unidadSP = (c2.getString(6));
      			nRegistros=c2.getCount();
      			BDpeso = true;
      			
      			
      			// The arrays are sized from the cursor count on the first row only; each row then
      			// fills the next slot in date order.
      			if(j==0){
      				addPesos = new String[nRegistros];
      				addDia = new String[nRegistros];	
      				addMes = new String[nRegistros];	
      				addAni = new String[nRegistros];	
      				addUnidad = new String[nRegistros];	
      			}
      				addPesos[j] = pesoSP.toString();
      				addDia[j] = diaSP.toString();	
      				addMes[j] = mesSP.toString();	
      				addAni[j] = aniSP.toString();	
      				addUnidad[j] = unidadSP.toString();	
      			
      			j=j+1;
      		 }while(c2.moveToNext());
          }
      c2.close();
		      
      dbPeso.close();
     
    }//OnCREATE

    
 /**
  * Needs page 0 to be built, since newPeso, the date fields and txtUnidad are set there. When the
  * weight and all three date fields are non-empty, it inserts the row first and then shows the
  * dialog, so dismissing the dialog keeps the insert and only the reload through aceptar waits for
  * the button. Otherwise it shows the warning toast.
  */
 public void onClickADD(View botton){	
    	String NewPeso = newPeso.getText().toString(); String peligro = getResources().getString(R.string.peligro); 
    	Unidadd = txtUnidad.getText().toString();
	    	if(!NewPeso.equals("") && !editDia.getText().toString().equals("") && !editMes.getText().toString().equals("") && !editAnio.getText().toString().equals("")) {
	    		
	      	insertaPeso("1", "dato2",NewPeso, ""+editDia.getText().toString() ,""+editMes.getText().toString(),""+editAnio.getText().toString(), ""+Unidadd, "0");
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(""+confirmaTitulo);
			builder.setMessage(""+confirmaTextoPeso);
			builder.setPositiveButton(""+confirmaBtn, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							  aceptar();
						}
					});
					 
			builder.create();
			builder.show();
	    	}
	    	else {
            	 Toast toast = Toast.makeText(this,peligro,Toast.LENGTH_SHORT);
                toast.show();

            }
 	    	
 }
    
    private String confirmaTextoPeso, confirmaTexto,peligro,confirmaBtn,confirmaTitulo,restauraHecho,restauraNO,estadoEx,id1,id2;
    
 /**
  * Toggles the date and weight panel. The first tap makes it visible, because hideP starts false.
  */
 public void onHideFecha(View botton){	
	 if(hideP ==true){hideFechaPeso.setVisibility(LinearLayout.GONE);
		hideP = false;
		}
		else{
			hideFechaPeso.setVisibility(LinearLayout.VISIBLE);
			hideP = true;
		}
 }
    
    /**
     * Lists the history newest first by walking the slots from last to first. Each row gets id
     * i+1, the slot's position in date order plus one, which is the number the modify and delete
     * handlers expect. Uses lvM, which is set when page 2 is built.
     */
    public void ListaModificar()
	{
    	/*MUESTRA LISTA PESO*/
    		String[] from= { "rowid", "col_1", "col_2","col_3"};
			int[] to= {R.id.item1, R.id.item2, R.id.item3, R.id.item4};
	
			List<HashMap<String, String>> fillMaps =  new ArrayList<HashMap<String, String>>();
			
			for(int i=nRegistros-1;i>=0;i--)
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("rowid", ""+(i+1));
				
				map.put("col_1", addDia[i]+"/"+addMes[i]+"/"+addAni[i]);
				map.put("col_2", ""+addPesos[i]);
				map.put("col_3", ""+addUnidad[i]);
				fillMaps.add(map);
			}
				
			SpecialAdapter adapterT=
			new SpecialAdapter(this, fillMaps, R.layout.grid_item2, from, to);
			lvM.setAdapter(adapterT);
	}
    
    
    /**
     * Accepts an id from 1 to nRegistros, passes it as the "idDel" extra to DeletePesoC and
     * finishes this activity. An empty field shows the warning toast, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void onClickDeleteIr(View botton){
    	if(idEdit.getText().toString().equals("")){
			Toast toast = Toast.makeText(this,peligro,Toast.LENGTH_SHORT);
	        toast.show();}
		else{
			String idDel = idEdit.getText().toString();
			int validad = Integer.parseInt(idDel);
			if(validad >nRegistros || validad <1) {
				Toast toast = Toast.makeText(this,id1,Toast.LENGTH_SHORT);
		        toast.show();
			}
			
			else{
				Intent intent = new Intent();
				intent.setClass(this, DeletePesoC.class);
				intent.putExtra("idDel",idDel);
    			intent.setComponent(new ComponentName(this,DeletePesoC.class));
    			startActivity(intent); 
    			finish();
			}
			
			
		}
    	
    	}

  
    
   /*METODO PARA MODIFICAR EL PESO EL DIA, EL MES,EL AÑO DE UN DETERMINADO PESO
    * sABIENDO EL ID DEL REGISTRO DE EL PESO
    */
    public void onBuscarModifica(View botton){
		// Loads the slot named by the id into the edit fields and shows the edit and save panels.
		// Ids outside 1 to nRegistros show the invalid-id toast.
		String idS = idEdit.getText().toString();
		if(idEdit.getText().toString().equals("")){
			Toast toast = Toast.makeText(this,peligro,Toast.LENGTH_SHORT);
	        toast.show();}
		else{
		
		int idInt = Integer.parseInt(idS);
		if(idInt>0 && idInt <= nRegistros){
			
			 datosCambio.setVisibility(LinearLayout.VISIBLE);
			 guarda1.setVisibility(LinearLayout.VISIBLE);
			
			
			int i = idInt-1;
			DiaEdit.setText(""+addDia[i]);
			MesEdit.setText(""+addMes[i]);
			AniEdit.setText(""+addAni[i]);
			PesoEdit.setText(""+addPesos[i]);
			
		}
		
		else
		{
			Toast toast = Toast.makeText(this,id1,Toast.LENGTH_SHORT);
            toast.show();
		}
		}
		
		
	}
    
     /**
      * An empty id counts as 0 and is rejected like any other id outside 1 to nRegistros. After
      * that check, any empty edit field shows the warning. On save, the row keeps its stored unit
      * and the confirmation dialog restarts the activity through aceptar.
      */
     public void onSaveModificar(View botton)
     {
    	String idS = idEdit.getText().toString();
    	int idInt = idS.equals("") ? 0 : Integer.parseInt(idS);
    	if(idInt < 1 || idInt > nRegistros){
			Toast toast = Toast.makeText(this,id1,Toast.LENGTH_SHORT);
	        toast.show();}
    	else if(DiaEdit.getText().toString().equals("")||MesEdit.getText().toString().equals("")||AniEdit.getText().toString().equals("")||PesoEdit.getText().toString().equals("")){
			Toast toast = Toast.makeText(this,peligro,Toast.LENGTH_SHORT);
	         toast.show();}
    	else{
			// The id is read again from idEdit, so the row and its unit are the ones it names now.
			int i = idInt-1;
			
			
		    updatePeso("1","",""+PesoEdit.getText().toString(),""+DiaEdit.getText().toString(),""+MesEdit.getText().toString(),""+AniEdit.getText().toString(),""+addUnidad[i],"");
		    
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(""+confirmaTitulo);
			builder.setMessage(""+confirmaTexto);
			builder.setPositiveButton(""+confirmaBtn, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							  aceptar();
						}
					});
					 
			builder.create();
			builder.show();
			
     }
    }
    
   
	
	
	
	// Sirve para modificar el registro en el namber de la tabla elegido por el ID
	    private void updatePeso(String id, String user, String peso, String dia,String mes,String ani, String unidad, String status)
	    {
	    	// Takes the row number from idEdit, not from a parameter, to look up the row's old
	    	// values in the arrays.
	    	String idS = idEdit.getText().toString(); int IdModificar = Integer.parseInt(idS);
			int i = IdModificar-1;
	        
			// Abrimos la base de datos de pesos en modo escritura
			BaseDatosPeso databaseHelperPeso = new BaseDatosPeso(this);
			SQLiteDatabase db = databaseHelperPeso.getWritableDatabase();
			
	        // Creamos el registro a actualizar como objeto ContentValues
			ContentValues cv = new ContentValues(); 
			cv.put("id", id);
			cv.put("user", user);  
			cv.put("peso", peso); 
			cv.put("dia", dia);
			cv.put("mes", mes);
			cv.put("ani", ani);
			cv.put("unidad", unidad);
			cv.put("status", status);
			
			// Actualizamos el registro que coincide con la fecha y el peso anteriores
			db.update("pesosIMC",cv,"dia=? and mes=? and ani=? and peso=?", new String[] {addDia[i], addMes[i], addAni[i], addPesos[i]});
			
	        // Cerramos la base de datos
			db.close();
			
	    }
	    
	    
/**
 * Opens CorrerGPSActivity and finishes this one; page 1 calls it when the sex value is "BUG".
 */
private void datosPerfil()
{
	Intent Datos = new Intent();
	Datos.setComponent(new ComponentName(this,CorrerGPSActivity.class));
	startActivity(Datos);
	finish();
}


/**
 * Starts a fresh copy of this activity and finishes the current one, so onCreate reloads the
 * profile and weight arrays from the database.
 */
public void aceptar()
{
	Intent intent = new Intent(this, DatosC.class);
	startActivity(intent);
	finish();
	
}

/**
 * Opens the fixed URI in whatever app handles ACTION_VIEW; this activity stays open.
 */
public void onClickURL (View boton){
	Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.fentelin.blogspot.GpsRun");
	Intent miIntent = new Intent(Intent.ACTION_VIEW, uri);
	startActivity(miIntent);
}

/**
 * Opens HelpA and finishes this activity.
 */
public void onClickHelpGrasa(View botton){
	Intent intent = new Intent();
	intent.setComponent(new ComponentName(this,HelpA.class));
	startActivity(intent);
	finish();

}

/**
 * Appends one weight row with the given values. Its caller passes id "1", so the row joins the
 * history that onCreate reads.
 */
private void insertaPeso(String id, String user, String peso, String dia,String mes,String ani, String unidad, String status)
{ 
	
	// Abrimos la base de datos de pesos en modo escritura
	BaseDatosPeso databaseHelper = new BaseDatosPeso(this);
	SQLiteDatabase db = databaseHelper.getWritableDatabase();
	
	
	
    // Creamos el registro a insertar como objeto ContentValues
	ContentValues cv = new ContentValues(); 
	cv.put("id", id);
	cv.put("user", user);  
	cv.put("peso", peso); 
	cv.put("dia", dia);
	cv.put("mes", mes);
	cv.put("ani", ani);
	cv.put("unidad", unidad);
	cv.put("status", status);
	
	// Insertamos el nuevo registro
	db.insert("pesosIMC", "id", cv);
	
    // Cerramos la base de datos
	db.close();
}

/**
 * Asks the weight chart for an Intent and starts it; this activity stays in the back stack.
 */
public void onGraficaPeso(View botton){
	Intent intent = mCharts[0].execute(this);
	startActivity(intent);
		
}


/**
 * Same as onGraficaPeso, but for the BMI chart.
 */
public void onGraficaIMC(View botton){
	Intent intent = mCharts2[0].execute(this);
	startActivity(intent);
		
}

/**
 * Same as onGraficaPeso, but for the body-fat chart.
 */
public void onGraficaGrasa(View botton){
	Intent intent = mCharts3[0].execute(this);
	startActivity(intent);
		
}


@Override
public void onPause() {
  // The ad is paused before the activity pauses, resumed after it resumes, and released before it
  // is destroyed.
  adView.pause();
  super.onPause();
}

@Override
public void onResume() {
  super.onResume();
  adView.resume();
}

@Override
public void onDestroy() {
  adView.destroy();
  super.onDestroy();
}
}
