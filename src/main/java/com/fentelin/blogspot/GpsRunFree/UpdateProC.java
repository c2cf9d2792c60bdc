/*
 * Shows a fixed layout with two buttons: one returns to DatosC and closes this screen, and the
 * other opens a fixed store page through an ACTION_VIEW intent.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class UpdateProC extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepro);
	}

	public void onClickRegresa(View botton) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(this, DatosC.class));
		startActivity(intent);
		finish();
	}

	public void onClickURL(View botton) {
		Uri uri = Uri
				.parse("https://play.google.com/store/apps/details?id=com.fentelin.blogspot.GpsRun");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This screen stays open behind the viewer, so Back returns here.
		startActivity(intent);

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}
}
