package com.fentelin.blogspot.GpsRunFree;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

/**
 * Hosts the four tabs, each running its own activity; tabs show in the order they are added.
 */
public class InicioC extends TabActivity{
	@Override
	
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
		// Must come before setContentView, which throws if a window feature is requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	setContentView(R.layout.inicio);
    	
    	Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost();  // The activity TabHost
        TabHost.TabSpec spec;  // Reusable TabSpec for each tab
        //Cargamos los titles del layout
		String txtTab1 = res.getString(R.string.tabtxt1);		
		String txtTab2 = res.getString(R.string.tabtxt2);
		String txtTab3 = res.getString(R.string.tabtxt3);
		String txtTab4 = res.getString(R.string.tabtxt4);
        
        // Create an Intent to launch an Activity for the tab (to be reused)
        Intent intent = new Intent().setClass(this, Tab1.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("artists").setIndicator(txtTab1,
                          res.getDrawable(R.drawable.tab_a))
                      .setContent(intent);
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, Tab2.class);
        spec = tabHost.newTabSpec("albums").setIndicator(txtTab2,
                          res.getDrawable(R.drawable.tab_b))
                      .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, DatosC.class);
        spec = tabHost.newTabSpec("datos").setIndicator(txtTab3,
                          res.getDrawable(R.drawable.tab_c))
                      .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, OpcionesC.class);
        spec = tabHost.newTabSpec("songs").setIndicator(txtTab4,
                          res.getDrawable(R.drawable.tab_d))
                      .setContent(intent);
        tabHost.addTab(spec);

        // Index 0 is the first tab added, so the app opens on Tab1.
        tabHost.setCurrentTab(0);
    }

}
