package org.achartengine.chart;

/**
 * Replacement for the chart library, which no reachable registry serves: the point shapes that
 * this app's charts use.
 */
public enum PointStyle {
	CIRCLE, DIAMOND
}
