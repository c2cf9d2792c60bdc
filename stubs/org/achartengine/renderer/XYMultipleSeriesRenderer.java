/*
 * Plain serializable settings that ChartActivity's view reads back.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;

/**
 * Replacement for the chart library, which no reachable registry serves: how a chart is drawn
 * (titles, axis ranges, colours, and a colour and point style for each series).
 */
public class XYMultipleSeriesRenderer implements Serializable {

	private String chartTitle = "", xTitle = "", yTitle = "";
	/**
	 * Unset axis limits stay 0 and are never fitted to the data, unlike the chart library, which
	 * fits unset limits to the series.
	 */
	private double xMin, xMax, yMin, yMax;
	private int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY,
			yLabelsColor = Color.LTGRAY, yLabels = 5;
	private float pointSize = 3, chartValuesTextSize = 10;
	private boolean showGrid, displayChartValues;
	private final List<Integer> colors = new ArrayList<Integer>();
	private final List<PointStyle> styles = new ArrayList<PointStyle>();

	/**
	 * Takes a bare colour and point style per series, unlike the chart library, where
	 * addSeriesRenderer takes a series renderer object.
	 */
	public void addSeriesRenderer(int color, PointStyle style) {
		colors.add(color);
		styles.add(style);
	}

	public int getSeriesColor(int series) {
		return colors.get(series);
	}

	public PointStyle getSeriesPointStyle(int series) {
		return styles.get(series);
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public double getXAxisMin() {
		return xMin;
	}

	public void setXAxisMin(double xMin) {
		this.xMin = xMin;
	}

	public double getXAxisMax() {
		return xMax;
	}

	public void setXAxisMax(double xMax) {
		this.xMax = xMax;
	}

	public double getYAxisMin() {
		return yMin;
	}

	public void setYAxisMin(double yMin) {
		this.yMin = yMin;
	}

	public double getYAxisMax() {
		return yMax;
	}

	public void setYAxisMax(double yMax) {
		this.yMax = yMax;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void setXLabelsColor(int xLabelsColor) {
		this.xLabelsColor = xLabelsColor;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	/** The chart has one y scale, so scale is not used. */
	public void setYLabelsColor(int scale, int yLabelsColor) {
		this.yLabelsColor = yLabelsColor;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public float getPointSize() {
		return pointSize;
	}

	public void setPointSize(float pointSize) {
		this.pointSize = pointSize;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	/** The chart view has no zoom, so it shows no zoom buttons. */
	public void setZoomButtonsVisible(boolean visible) {
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setDisplayChartValues(boolean displayChartValues) {
		this.displayChartValues = displayChartValues;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	public void setChartValuesTextSize(float chartValuesTextSize) {
		this.chartValuesTextSize = chartValuesTextSize;
	}
}
