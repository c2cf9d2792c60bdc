/*
 * Shows the datosc layout and, from its button, opens a store listing for a related package in
 * whatever app handles web links.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class DatosC_C extends Activity{

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datosc);
		
	}

	public void onClickURL (View boton){
		// Fixed address; startActivity throws if no installed app can view it.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.fentelin.blogspot.GpsRun");
		Intent miIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(miIntent);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
