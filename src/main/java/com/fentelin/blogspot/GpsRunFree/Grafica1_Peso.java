/*
 * Builds an achartengine time-chart Intent that plots stored weights against their dates. execute
 * reads every pesosIMC row with id 1 in date order, keeps each weight as a double and tracks the
 * largest, and turns the day, month and year strings into Date objects. It hands one series to the
 * AbstractDemoChart helpers buildRenderer, setChartSettings and buildDateDataset. When there are
 * no rows it plots a single placeholder point instead.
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

public class Grafica1_Peso extends AbstractDemoChart {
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
   * @param context
   *          the context
   * @return the built intent
   */
	@Override
	public Intent execute(Context context) {
		 //cargando el strings
    String titulo = context.getString(R.string.tituloG_Peso);
    String ejeX = context.getString(R.string.tituloX);
    String ejeY = context.getString(R.string.tituloY);

    String[] titles = new String[] { ejeY};
   
    List<Date[]> dates = new ArrayList<Date[]>();
    List<double[]> values = new ArrayList<double[]>();
    // Starts at 1 so the date and value arrays below still get one slot when the table has no
    // rows.
    int nRegistros = 1;
    // i holds the number of rows read and is later reused as a loop index; the i != 0 test below
    // depends on it still holding that count.
    int i = 0;    // Cuenta registros
    double[] addPesos = new double[0];
    String[] addDia = new String[0];
	String[] addMes = new String[0];
	String[] addAni = new String[0];
	// Largest weight seen, which sets the top of the Y axis.
	double max = 0;
	
    // Instancia la BD para leer registros.
	BaseDatosPeso databaseHelper = new BaseDatosPeso(context);
	SQLiteDatabase db = databaseHelper.getReadableDatabase();
	String[] campos = {"id","user", "peso","dia","mes","ani","unidad","status"};
	String[] args = new String[]{"1"};
	String orden = "ani, CAST(mes AS int), CAST(dia AS int)";
	String pesoS;
	String diaS;
	String mesS; 
	String aniS;
	// Ordering by year and then by numeric month and day makes the first and last dates the X-axis
	// bounds used below.
	Cursor cursor = db.query("pesosIMC", campos, "id=?", args, null, null, orden);

	// Lee registros
	if(cursor.moveToFirst()){
		do{	
			pesoS = cursor.getString(2);
			diaS = cursor.getString(3);
			mesS = cursor.getString(4);
			aniS = cursor.getString(5);
			nRegistros = cursor.getCount();
			// The arrays are sized once, on the first row, from the total row count.
			if (i == 0) {
				addPesos = new double[nRegistros];
				addDia = new String[nRegistros];
				addMes = new String[nRegistros];
				addAni = new String[nRegistros];	
			}
			// peso must hold numeric text, since Double.parseDouble throws on anything else.
			addPesos[i] = Double.parseDouble(pesoS);
			addDia[i] = diaS.toString();
			addMes[i] = mesS.toString();
			addAni[i] = aniS.toString();
			if (addPesos[i] > max){
			max = addPesos[i];
			}
			i++;				
		} while (cursor.moveToNext());
	}
	 cursor.close();
	 db.close();
	  
	Date[] dateValues = new Date[nRegistros];
	double[] valoresY = new double[nRegistros];
	int aniInt;
	int mesInt;
	int diaInt;
	
	if(i != 0){
		// Carga array de fechas dateValues[]
		for(i=0 ; i < nRegistros ; i++){
			aniInt = Integer.parseInt(addAni[i]);
			mesInt = Integer.parseInt(addMes[i]);
			diaInt = Integer.parseInt(addDia[i]);
			// The deprecated Date constructor counts years from 1900 and months from zero, hence
			// the two subtractions; mes "1" becomes month 0, January.
			dateValues[i] = new Date(aniInt-1900,mesInt-1,diaInt);
					}	
		// Carga array con pesos valoresY[]
		for(i=0 ; i < nRegistros ; i++){
		valoresY[i] = addPesos[i];
		}
	}else{ 
		// Carga grafica por defecto sin registros
		dateValues[0] = new Date(112,1,1);
		valoresY[0] = 1;
	}
    dates.add(dateValues);
    values.add(valoresY);

    int[] colors = new int[] { Color.WHITE};
    PointStyle[] styles = new PointStyle[] { PointStyle.DIAMOND };
    XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
    // X runs from the earliest to the latest date, and Y from 0 to 20% above the heaviest weight,
    // so a max of 80 gives a top of 96; with no rows max is 0 and Y spans 0 to 0.
    setChartSettings(renderer, titulo, ejeX, ejeY, dateValues[0].getTime(),
        dateValues[dateValues.length - 1].getTime(), 0, max+(max*0.2), Color.GRAY, Color.LTGRAY);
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
    
    // Dates are labelled with the day, the abbreviated month and a four-digit year.
    Intent intent = ChartFactory.getTimeChartIntent(context, buildDateDataset(titles, dates, values),
        renderer, "dd MMM yyyy");
    return intent;

  }
  
}
