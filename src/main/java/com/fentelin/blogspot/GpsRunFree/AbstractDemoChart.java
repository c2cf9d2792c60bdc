package com.fentelin.blogspot.GpsRunFree;

import java.util.Date;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Base of the chart classes: builds the renderer, its settings and the date dataset that
 * ChartFactory turns into a chart.
 */
public abstract class AbstractDemoChart implements IDemoChart {

  /** One series renderer per colour, with the point style at the same index. */
  protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    for (int i = 0; i < colors.length; i++) {
      renderer.addSeriesRenderer(colors[i], styles[i]);
    }
    return renderer;
  }

  protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
      String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
      int labelsColor) {
    renderer.setChartTitle(title);
    renderer.setXTitle(xTitle);
    renderer.setYTitle(yTitle);
    renderer.setXAxisMin(xMin);
    renderer.setXAxisMax(xMax);
    renderer.setYAxisMin(yMin);
    renderer.setYAxisMax(yMax);
    renderer.setAxesColor(axesColor);
    renderer.setLabelsColor(labelsColor);
  }

  /** One time series per title: point k of series i is at xValues[i][k], yValues[i][k]. */
  protected XYMultipleSeriesDataset buildDateDataset(String[] titles, List<Date[]> xValues,
      List<double[]> yValues) {
    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    for (int i = 0; i < titles.length; i++) {
      dataset.addSeries(titles[i], xValues.get(i), yValues.get(i));
    }
    return dataset;
  }
}
