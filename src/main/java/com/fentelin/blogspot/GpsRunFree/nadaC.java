package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by the run notification. It closes at once, so the running Tab1 under it shows again.
 */
public class nadaC extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
