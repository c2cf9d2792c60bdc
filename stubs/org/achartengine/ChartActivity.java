/*
 * Draws the chart from the dataset, renderer and date pattern that the intent carries. Unlike the
 * chart library's time chart, which joins each series' points with lines, this view marks each
 * point on its own. It also places points only by the renderer's axis limits as set, where the
 * library fits unset limits to the data.
 */
package org.achartengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Replacement for the chart library, which no reachable registry serves: shows the time chart that
 * ChartFactory's intent carries: the title, the axis titles, and each point of each series at its
 * date and value, with its value and its date in the given pattern.
 */
public class ChartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ChartView(this,
				(XYMultipleSeriesDataset) getIntent().getSerializableExtra(ChartFactory.DATASET),
				(XYMultipleSeriesRenderer) getIntent().getSerializableExtra(ChartFactory.RENDERER),
				getIntent().getStringExtra(ChartFactory.FORMAT)));
	}

	static class ChartView extends View {
		private final XYMultipleSeriesDataset dataset;
		private final XYMultipleSeriesRenderer renderer;
		private final SimpleDateFormat dates;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
			super(context);
			this.dataset = dataset;
			this.renderer = renderer;
			this.dates = new SimpleDateFormat(format);
			setBackgroundColor(Color.BLACK);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float text = 14 * getResources().getDisplayMetrics().scaledDensity;
			float left = 4 * text, top = 3 * text, right = getWidth() - 3 * text, bottom = getHeight() - 4 * text;
			paint.setTextSize(text);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, 1.5f * text, paint);
			canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - text, paint);
			canvas.save();
			canvas.rotate(-90, text, (top + bottom) / 2);
			canvas.drawText(renderer.getYTitle(), text, (top + bottom) / 2, paint);
			canvas.restore();

			double xMin = renderer.getXAxisMin(), xMax = renderer.getXAxisMax();
			double yMin = renderer.getYAxisMin(), yMax = renderer.getYAxisMax();
			DecimalFormat values = new DecimalFormat("0.#");
			paint.setTextAlign(Paint.Align.RIGHT);
			for (int i = 0; i <= renderer.getYLabels(); i++) {
				double value = yMin + (yMax - yMin) * i / renderer.getYLabels();
				float y = bottom - (bottom - top) * i / renderer.getYLabels();
				paint.setColor(renderer.getYLabelsColor());
				canvas.drawText(values.format(value), left - text / 3, y, paint);
				if (renderer.isShowGrid()) {
					paint.setColor(Color.DKGRAY);
					canvas.drawLine(left, y, right, y, paint);
				}
			}
			paint.setColor(renderer.getAxesColor());
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);

			paint.setTextAlign(Paint.Align.CENTER);
			float size = renderer.getPointSize();
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				Date[] x = dataset.getDates(s);
				double[] y = dataset.getValues(s);
				for (int k = 0; k < x.length; k++) {
					float px = xMax == xMin ? (left + right) / 2
							: (float) (left + (right - left) * (x[k].getTime() - xMin) / (xMax - xMin));
					float py = yMax == yMin ? bottom : (float) (bottom - (bottom - top) * (y[k] - yMin) / (yMax - yMin));
					paint.setColor(renderer.getSeriesColor(s));
					if (renderer.getSeriesPointStyle(s) == PointStyle.DIAMOND) {
						Path diamond = new Path();
						diamond.moveTo(px, py - size);
						diamond.lineTo(px + size, py);
						diamond.lineTo(px, py + size);
						diamond.lineTo(px - size, py);
						diamond.close();
						canvas.drawPath(diamond, paint);
					} else {
						canvas.drawCircle(px, py, size, paint);
					}
					if (renderer.isDisplayChartValues()) {
						paint.setTextSize(renderer.getChartValuesTextSize());
						canvas.drawText(values.format(y[k]), px, py - size - 4, paint);
						paint.setTextSize(text);
					}
					paint.setColor(renderer.getXLabelsColor());
					canvas.drawText(dates.format(x[k]), px, bottom + 1.5f * text, paint);
				}
			}
		}
	}
}
