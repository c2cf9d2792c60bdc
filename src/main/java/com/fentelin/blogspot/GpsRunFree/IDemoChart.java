package com.fentelin.blogspot.GpsRunFree;

import android.content.Context;
import android.content.Intent;

/**
 * Chart interface for AChartEngine.
 */
public interface IDemoChart {

  /**
   * Shared key constants. The shown implementations may return empty strings from getName and
   * getDesc.
   */
  public static final String NAME = "name";
  public static final String DESC = "desc";
  
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  String getName();
  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  String getDesc();

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  Intent execute(Context context);
}
