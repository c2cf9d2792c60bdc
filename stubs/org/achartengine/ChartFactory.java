package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Replacement for the chart library, which no reachable registry serves: makes the intent that
 * opens ChartActivity on a time chart.
 */
public class ChartFactory {

	public static final String DATASET = "dataset", RENDERER = "renderer", FORMAT = "format";

	/** format is the SimpleDateFormat pattern of the date labels. */
	public static Intent getTimeChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		Intent intent = new Intent(context, ChartActivity.class);
		intent.putExtra(DATASET, dataset);
		intent.putExtra(RENDERER, renderer);
		intent.putExtra(FORMAT, format);
		return intent;
	}
}
