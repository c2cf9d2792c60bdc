package com.fentelin.blogspot.GpsRunFree;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter of the run and weight histories: the value of each key in from goes into the row
 * view at the same position in to.
 */
public class SpecialAdapter extends SimpleAdapter {

	public SpecialAdapter(Context context, List<HashMap<String, String>> items, int resource,
			String[] from, int[] to) {
		super(context, items, resource, from, to);
	}
}
