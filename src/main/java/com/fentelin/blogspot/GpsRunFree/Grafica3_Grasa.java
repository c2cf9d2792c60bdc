/*
 * Builds an AChartEngine time-chart Intent plotting an estimated body fat value for each stored
 * weight entry over time. Weight rows are read first, then the user's height, birth year, sex and
 * unit from a second database. For each weight it computes a body mass index, then a fat value
 * from index, age and sex. If there are no weight rows, the chart instead shows a single
 * placeholder point. The shared renderer and dataset helpers come from AbstractDemoChart.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Body fat percentage chart.
 */
public class Grafica3_Grasa extends AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  @Override
  public String getName() {
    return "Sales growth";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  @Override
  public String getDesc() {
    return "The sales growth across several years (time chart)";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  @Override
  public Intent execute(Context context) {
	  
	    // tituloY is used twice, as the y-axis title and as the title of the one plotted series.
	    String tituloG_Grasa = context.getString(R.string.tituloG_Grasa);
	    String tituloX = context.getString(R.string.tituloX);
	    String tituloY = context.getString(R.string.tituloY3);
	    
	    
	    String[] titles = new String[] {  
	        tituloY};
	    List<Date[]> dates = new ArrayList<Date[]>();
	    List<double[]> values = new ArrayList<double[]>();
	    
	    String unidadS="2";
        String estaturaS="0";
        String edadS="0";
        String sexoS="2";
        
	    int nRegistros=1;
	    int j=0;
	    
	    
	    // These empty arrays only hold the names until the first cursor row replaces them with
	    // arrays sized to the row count.
	    double[] addPesos = new double[0];
	    String[] addDia = new String[0];
	    String[] addMes = new String[0];
	    String[] addAni = new String[0];
	    
       
	    double max = 0.0f;
      double peso=0.0f;
      double estatura=0.0f;
     
      
      
      
    	DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
    	
    	// A fixed '.' separator lets the formatted text be read back with Double.parseDouble in
    	// any device locale; the pattern ###.# keeps at most one decimal, so 17.2249 becomes
    	// "17.2".
    	simbolos.setDecimalSeparator('.');
    	DecimalFormat formateador = new DecimalFormat("###.#",simbolos);
    		
	    

	    // Leer Base de Datos
	      SQLiteDatabase db;
	      db = new BaseDatosPeso(context).getReadableDatabase();

		String[] campos = new String[] {"id", "user", "peso", "dia", "mes", "ani", "unidad", "status"};
	    String[] args = new String[] {"1"};
	    String groupBy=null;
	    // Only rows with id 1 are read, ordered by year, then month and day. The CAST makes month
	    // 10 sort after 9 rather than before 2, as it would in a text comparison.
	    Cursor c = db.query("pesosIMC", campos, "id=?", args, groupBy, null, "ani, CAST(mes AS int), CAST(dia AS int)");            
	    

	    if (c.moveToFirst()) 	
		{
			
			
			
			
			//Recorremos el cursor hasta que no haya más registros
			do {
				String pesoS = c.getString(2);
				String diaS = c.getString(3);
    			String mesS = c.getString(4);
    			String aniS = c.getString(5);
				// getCount is the full result size, so on the first pass (j==0) every array is
				// sized once for all rows; j is the write index and ends equal to the row count.
				nRegistros = c.getCount();
				
				if (j==0) {
				    
				    addPesos = new double[nRegistros];
				    addDia = new String[nRegistros];
				    addMes = new String[nRegistros];
				    addAni = new String[nRegistros];
				    
				   }
				
				// parseDouble throws on a weight string that is not numeric, which stops the whole
				// chart from being built.
				addPesos[j]=Double.parseDouble(pesoS);
				addDia[j]=diaS.toString();
		    	addMes[j]=mesS.toString();
		    	addAni[j]=aniS.toString();
		    	
				
				
				if (addPesos[j] > max) 		   
			    {	  
			    	 max=addPesos[j];
			    	     	  
			    }
				  
				j++;
		        	        
		         			    
			} while (c.moveToNext());
	    }
	    
	    
	    c.close();
	    db.close();
	    
	    	
	    
	     // Leer Base de Datos
	      SQLiteDatabase dbUser;
	      dbUser = new DatabaseUser(context).getReadableDatabase();

		String[] camposUser = new String[] {"id", "user", "peso", "estatura", "ani", "sexo", "unidad", "status", "librei","libreii", "libreiii", "libreiv" };
	    String[] argsUser = new String[] {"1"};
	    
	    // Every matching user row overwrites the strings, so the last row's values win; with no
	    // user row the defaults set above stay in place.
	    Cursor cUser = dbUser.query("userGpsRun", camposUser, "id=?", argsUser, null, null, null);            
	    

	    if (cUser.moveToFirst()) 	
		{
			do {
				estaturaS = cUser.getString(3);
				edadS = cUser.getString(4);
				sexoS = cUser.getString(5);
				unidadS = cUser.getString(6);
				
			} while (cUser.moveToNext());
	    }
	    
	    cUser.close();
	    dbUser.close();
	    
	    
	   
	    // There is one fat value per weight row; with no rows nRegistros is still 1, so the loop
	    // below runs once.
	    double[] Grasa = new double[nRegistros];

	    int unidadInt = Integer.parseInt(unidadS.toString());
	    
	    
	    
	    //Obtenemos la fecha actual
	    int AniActual = (new Date().getYear() + 1900); 
	    // getYear counts from 1900, hence the +1900 above; edad is the current year minus the
	    // stored year read into edadS, so a stored year 30 below the current one gives 30.
	    int aniUser = Integer.parseInt(edadS.toString());
	    int edad = AniActual-aniUser;
	    int Sex = Integer.parseInt(sexoS.toString());
	    
	    
	   
	    
	    
	  
	    for (int i = 0; i < nRegistros; i++) 	
	    //Calculamos porcentaje de grasa
	   {   
		    double IMC;                                       	            	            
		    
	        // Unit 0 is pounds and inches: 154 lb / 2.2046 = 69.9 kg and 70 in / 39.37 = 1.778 m.
	        // With no stored weight neither block runs, so peso and estatura stay 0 and IMC is NaN;
	        // that case never plots Grasa.
	        if ((unidadInt==0) && (j!=0)){	
	        peso=addPesos[i];
	      	estatura=Float.parseFloat(estaturaS);
	      //Convierte libras y pulgadas
	      	peso = (peso/2.20462256f);
	      	estatura = estatura/39.37008f;
	      }
	       
	    
	       // Unit 1 uses weight and height as stored, so they must already be in kilograms and
	       // metres, like the converted unit 0 values.
	       if ((unidadInt==1) && (j!=0)){	
	        peso=addPesos[i];
	      	estatura=Float.parseFloat(estaturaS);
	       }
	       
	      //Calculamos Indice Masa Corporal
	       IMC = peso/(estatura*estatura);	  
	        
	       
	       
	         // Sex becomes 1 only when the stored string is "0", replacing the value parsed before
	         // the loop. With IMC 22.1 and edad 30, Sex 1 gives 26.52 + 6.9 - 10.8 - 5.4 = 17.2,
	         // and Sex 0 gives 28.0.
	         if (sexoS.toString().equals("0")) {
	           Sex = 1;
	          }
	          else {
	           Sex = 0;
	          }
	       //Calculamos porcentage de grasa
	       Grasa[i]=(float) (1.2*IMC + 0.23*edad - 10.8*Sex - 5.4);
	            	            	            	        
	    } //Termina calculo de grasa
	   
	    
	   
	    
	    	    
	    
	   	    
	    // Both arrays have nRegistros slots, which leaves exactly one slot for the placeholder
	    // point when no row was read.
	    Date[] dateValues = new Date[nRegistros];  
	    double[] valoresY = new double[nRegistros];
        
	    
        // With no stored row, the chart gets a single point at a fixed date with value 1
        // instead of computed data.
        if (j!=0){
        	    	

	    for (int i = 0; i < nRegistros; i++) {  
	    	
		    	
		    	int aniInt=Integer.parseInt(addAni[i]);
		    	int mesInt=Integer.parseInt(addMes[i]);
		    	int diaInt=Integer.parseInt(addDia[i]);
		    	
		    	// Date takes years since 1900 and a zero-based month, so a stored month of 3
		    	// becomes index 2.
		    	dateValues[i]=new Date((aniInt-1900), (mesInt-1),diaInt);
		    			    	
      
	    }
        
	    
	    for (int w = 0; w < nRegistros; w++) {  
	    
	    // Formatting and reparsing rounds each value to one decimal, which is also what the
	    // on-chart value labels show.
	    valoresY[w] = Double.parseDouble(formateador.format(Grasa[w]));
	    
	    }
	    }
	    else{
        	
        	
        	dateValues[0]=new Date(112, 1,1);
        	    		
    		valoresY[0]= 1;
        	

        } // Termino del dates y valoresY
        
	    
        
	    // One Date[] paired with one double[] forms the single series, matching the one title,
	    // colour and point style.
	    dates.add(dateValues);  
        values.add(valoresY);
        
       
        
    
    int[] colors = new int[] { Color.WHITE};
    PointStyle[] styles = new PointStyle[] { PointStyle.DIAMOND};
    XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
    
    // The x range runs from the first to the last date, which are the ends because the rows come
    // sorted by date; the y range is fixed at 0 to 40.
    setChartSettings(renderer, tituloG_Grasa, tituloX, tituloY, dateValues[0]
        .getTime(), dateValues[dateValues.length - 1].getTime(), 0, 40, Color.GRAY, Color.LTGRAY);
    renderer.setYLabels(10);
    renderer.setPointSize(8f);
    renderer.setShowGrid(true);
    renderer.setZoomButtonsVisible(true);
    renderer.setDisplayChartValues(true);
    renderer.setChartValuesTextSize(16);
    renderer.setLabelsColor(Color.GREEN);
    renderer.setXLabelsColor(Color.CYAN);
    renderer.setYLabelsColor(0,Color.CYAN);
    renderer.setAxesColor(Color.BLUE);

    
    // The date pattern labels the x axis with day, short month name and year.
    return ChartFactory.getTimeChartIntent(context, buildDateDataset(titles, dates,
        values), renderer, "dd MMM yyyy");
    
  }
}
