/*
 * Builds an AChartEngine time-chart Intent that plots the distance of each stored run row with id
 * 1 against its date. The cursor rows are copied into parallel string arrays, the largest distance
 * is tracked to size the y axis, and then dates and values are parsed into one series. With no
 * rows, a single placeholder point is plotted instead. Renderer, axis settings and the dataset are
 * built with helpers from AbstractDemoChart.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Distance chart by date.
 */
public class GraficaRun1 extends AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  @Override
  public String getName() {
    return "";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  @Override
  public String getDesc() {
    return "";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  @Override
  public Intent execute(Context context) {
		    
	    
		    // All three chart titles come from string resources; tituloY also names the single
		    // series.
		    String tituloG1 = context.getString(R.string.Grafica1Titulo);
		    
		    String tituloX = context.getString(R.string.Grafica1X);
		    
		    String tituloY = context.getString(R.string.Grafica1Y);
		    
		    
	
		    String[] titles = new String[] {  
		        "" + tituloY};
		  
		    
		    List<Date[]> dates = new ArrayList<Date[]>();
		    List<double[]> values = new ArrayList<double[]>();
		    
		   
		    int nRegistros=1;
		    int j=0;
		    
	        // The empty arrays are placeholders only; the first cursor row replaces all of them
	        // with arrays sized to the result count.
	        String[] addDuracion = new String[0];
		    String[] addDistancia = new String[0];
		    String[] addCalorias = new String[0];
		    String[] addVelocidad = new String[0];
		    String[] addIMC = new String[0];
		    String[] addGrasa = new String[0];
		    String[] addDia = new String[0];
		    String[] addMes = new String[0];
		    String[] addAni = new String[0];
		    
	       
		    double max = 0.0f;
		    
		    
		    

		    // Leer Base de Datos
		      SQLiteDatabase db;
		      db = new DatabaseRun(context).getReadableDatabase();
	
			String[] campos = new String[] {"id", "duracion", "distancia", "calorias", "velocidad", "imc", "grasa", "dia", "mes", "ani", "libreiv"};
		    String[] args = new String[] {"1"};
		    String groupBy=null;
		    // Rows are sorted by year, then by month and day cast to integers, so that month 10
		    // follows 9 instead of sorting as text.
		    Cursor c = db.query("gpsRun", campos, "id=?", args, groupBy, null, "ani, CAST(mes AS int), CAST(dia AS int)");            
		    

		    if (c.moveToFirst()) 	
			{
								
				do {
					String duracion = c.getString(1);
					String distancia = c.getString(2);
	    			String calorias = c.getString(3);
	    			String velocidad = c.getString(4);
	    			String imc = c.getString(5);
	    			String grasa = c.getString(6);
	    			String dia = c.getString(7);
	    			String mes = c.getString(8);
	    			String ani = c.getString(9);
					// getCount returns the whole result size, so the arrays are allocated once at
					// j==0, and j then indexes rows 0 to count-1.
					nRegistros = c.getCount();
					
					if (j==0) {
					    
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
					
					// Each column string is copied for every row, but only distance and the three
					// date parts feed the chart.
					addDuracion[j]=duracion.toString();
			    	addDistancia[j]=distancia.toString();
			    	addCalorias[j]=calorias.toString();
			    	addVelocidad[j]=velocidad.toString();
			    	addIMC[j]=imc.toString();
					addGrasa[j]=grasa.toString();
					addDia[j]=dia.toString();
			    	addMes[j]=mes.toString();
			    	addAni[j]=ani.toString();
			    	
					
					// max ends as the largest distance; a distance that is not numeric makes
					// parseDouble throw.
					if (Double.parseDouble(addDistancia[j]) > max) 		   
				    {	  
				    	 max=Double.parseDouble(addDistancia[j]);
				    	     	  
				    }
					  
					j++;
			        	        
			         			    
				} while (c.moveToNext());
		    }
		    
		    
		    c.close();
		    db.close();
		    
		    
		    	   	    
		    // With no rows nRegistros is still 1, giving the single slot that the placeholder
		    // uses.
		    Date[] dateValues = new Date[nRegistros];  
		    double[] valoresY = new double[nRegistros];
	        
		    
	        // With no stored row, the chart shows one point at a fixed date with value 1.
	        if (j!=0){
	        	
	        	
	
		    for (int i = 0; i < nRegistros; i++) {  
		    	
			    	
			    	int aniInt=Integer.parseInt(addAni[i]);
			    	int mesInt=Integer.parseInt(addMes[i]);
			    	int diaInt=Integer.parseInt(addDia[i]);
			    	
			    	// The deprecated Date constructor wants years since 1900 and a zero-based
			    	// month, so a stored month of 12 becomes index 11.
			    	dateValues[i]=new Date(aniInt-1900, mesInt-1,diaInt);
			    		    			    	

	        }
	        	            
		    
		    for (int i = 0; i < nRegistros; i++) {  
		    
		    // Distances are plotted exactly as parsed, with no rounding.
		    valoresY[i] = Double.parseDouble(addDistancia[i]);
	    
	        }
	    } // Fin Sin Registros
	    else{
	    	
	    	
	    	dateValues[0]=new Date(112, 1,1);
	    	    		
			valoresY[0]= 1;
	    	

	    } // Termino del dates y valoresY
	    
	    
	    
		    
		    // The one Date[]/double[] pair is a single series, matching the one-element titles,
		    // colours and styles.
		    dates.add(dateValues);  
		    values.add(valoresY);
		    int[] colors = new int[] { Color.GREEN };
		    PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
		    XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		    
		    // The x range spans the first and last dates of the sorted rows. The y maximum is 20%
		    // above the longest distance, so a max of 10 gives 12; with no rows, max stays 0 and
		    // both y limits are 0.
		    setChartSettings(renderer, tituloG1 + "", tituloX + "", tituloY + "", dateValues[0]
		        .getTime(), dateValues[dateValues.length - 1].getTime(), 0, (max + 0.20*max), Color.BLUE, Color.WHITE);
		    renderer.setYLabels(10);
		    renderer.setPointSize(7f);
		    renderer.setShowGrid(true);
		    renderer.setZoomButtonsVisible(true); //muestra o no zoom
		   
		    renderer.setDisplayChartValues(true);
		    renderer.setChartValuesTextSize(16);
		    renderer.setLabelsColor(Color.WHITE);
		    
		    
		    
		    // The Intent shows the time chart with x labels formatted as day, short month and
		    // year.
		    return ChartFactory.getTimeChartIntent(context, buildDateDataset(titles, dates,
		        values), renderer, "dd MMM yyyy");
		    
		  }
	  
}
