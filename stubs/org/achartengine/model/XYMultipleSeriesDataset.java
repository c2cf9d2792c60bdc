package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Replacement for the chart library, which no reachable registry serves: the time series of one
 * chart, each a title with its points (dates and values).
 */
public class XYMultipleSeriesDataset implements Serializable {

	private final List<String> titles = new ArrayList<String>();
	private final List<Date[]> dates = new ArrayList<Date[]>();
	private final List<double[]> values = new ArrayList<double[]>();

	public void addSeries(String title, Date[] x, double[] y) {
		titles.add(title);
		dates.add(x);
		values.add(y);
	}

	public int getSeriesCount() {
		return titles.size();
	}

	public String getTitle(int series) {
		return titles.get(series);
	}

	public Date[] getDates(int series) {
		return dates.get(series);
	}

	public double[] getValues(int series) {
		return values.get(series);
	}
}
