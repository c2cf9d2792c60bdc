/*
 * Builds an achartengine time-chart Intent of body-mass index over time. execute reads every
 * pesosIMC row with id 1 in date order, then reads the height and unit system from the userGpsRun
 * row with id 1. It computes weight divided by height squared for each entry and rounds each
 * result to one decimal. The values are plotted on a fixed 0 to 35 Y axis through the
 * AbstractDemoChart helpers, and a single placeholder point is shown when no weights exist.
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

public class Grafica2_IMC extends AbstractDemoChart {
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
    String titulo = context.getString(R.string.tituloG_IMC);
    String ejeX = context.getString(R.string.tituloX);
    String ejeY = context.getString(R.string.tituloY2);

    String[] titles = new String[] { ejeY};
   
    List<Date[]> dates = new ArrayList<Date[]>();
    List<double[]> values = new ArrayList<double[]>();
    // Defaults for when no user row is found; "2" matches neither unit branch in the loop below,
    // so peso and estatura stay at 1.
    String unidadS = "2";
    String estaturaS = "0";
    // Starts at 1 so the IMC, date and value arrays keep one slot when no weights exist.
    int nRegistros = 1;
    // Also serves below as the "any rows read" flag; the IMC loop tests it before the date loop
    // reuses i as an index.
    int i = 0;    // Cuenta registros
    double[] addPesos = new double[0];
    String[] addDia = new String[0];
	String[] addMes = new String[0];
	String[] addAni = new String[0];
	double max = 0;
	// Starting values of 1 give an IMC of 1 whenever neither unit branch runs.
	double peso = 1;
	double estatura = 1;
	double[] IMC;
	
	// Generador de formato de decimal
	DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
	// Forcing '.' as the separator keeps the formatted text parseable by Double.parseDouble
	// whatever the device locale.
	simbolos.setDecimalSeparator('.');
	// "###.#" keeps at most one decimal, so 22.857 formats as "22.9".
	DecimalFormat formateador = new DecimalFormat( "###.#",simbolos);
	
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
	// Ordered by year and then by numeric month and day, so the first and last dates bound the X
	// axis.
	Cursor cursor = db.query("pesosIMC", campos, "id=?", args, null, null, orden);

	// Lee registros
	if(cursor.moveToFirst()){
		do{	
			pesoS = cursor.getString(2);
			diaS = cursor.getString(3);
			mesS = cursor.getString(4);
			aniS = cursor.getString(5);
			nRegistros = cursor.getCount();
			if (i == 0) {
				addPesos = new double[nRegistros];
				addDia = new String[nRegistros];
				addMes = new String[nRegistros];
				addAni = new String[nRegistros];	
			}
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
	
	// Leer estatura desde la base de datos disponible
	SQLiteDatabase dbUser = new DatabaseUser(context).getReadableDatabase();
	String[] camposUser = {"id","user","peso","estatura","ani","sexo","unidad","status","librei","libreii","libreiii","libreiv"};
	String[] argsUser = new String[]{"1"};
	Cursor cursorUser = dbUser.query("userGpsRun",camposUser , "id=?", argsUser , null, null, null);		
	if(cursorUser.moveToFirst()){
		// If several rows match, the last one's height and unit are the ones used.
		do{estaturaS = cursorUser.getString(3);
		unidadS = cursorUser.getString(6);	
		}while(cursorUser.moveToNext());
	}
	cursorUser.close();
	dbUser.close();
	IMC = new double[nRegistros];
	// Unit code 0 is treated as pounds and inches and 1 as kilograms and metres; the column must
	// hold an integer string.
	int unidadInt = Integer.parseInt(unidadS.toString());
	// Instancia elementos calcula IMC e infica unidades si son metricas
	for(int j = 0 ; j < nRegistros ; j++){
		// Unidades inglesas: convierte libras a kg y pulgadas a metros
		if(unidadInt == 0 && i != 0){
		peso = addPesos[j];
		estatura = Float.parseFloat(estaturaS);
		// Worked example: 154 lb / 2.20462256 ≈ 69.85 kg and 68 in / 39.37008 ≈ 1.727 m, which
		// gives an IMC of about 23.4.
		peso = peso / 2.20462256f;
		estatura = estatura / 39.37008f;
		}
		// Metric values are used unchanged, so 70 kg at 1.75 m gives 70 / 3.0625 ≈ 22.86.
		if(unidadInt == 1 && i != 0){
			peso = addPesos[j];
			estatura = Float.parseFloat(estaturaS);
			}
		IMC[j] = peso / (estatura * estatura);
	}   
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
			// The deprecated Date constructor counts years from 1900 and months from zero.
			dateValues[i] = new Date(aniInt-1900,mesInt-1,diaInt);
					}	
		// Carga array con IMC valoresY[]
		for(i=0 ; i < nRegistros ; i++){
		// Formatting to text and parsing back rounds each IMC to one decimal for the plotted
		// values and their labels.
		valoresY[i] = Double.parseDouble( formateador.format (IMC[i]));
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
    // Unlike the weight chart, the Y axis is fixed at 0 to 35 rather than taken from max.
    setChartSettings(renderer, titulo, ejeX, ejeY, dateValues[0].getTime(),
        dateValues[dateValues.length - 1].getTime(), 0, 35, Color.GRAY, Color.LTGRAY);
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
    
    Intent intent = ChartFactory.getTimeChartIntent(context, buildDateDataset(titles, dates, values),
        renderer, "dd MMM yyyy");
    return intent;

  }
  
}
