/*
 * Shows the help1 layout and offers two handlers that both open the DatosC screen and close this
 * one.
 */
package com.fentelin.blogspot.GpsRunFree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class HelpA extends Activity  {
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The View passed to the handlers below is not used; their public, single-View signature
        // is the one android:onClick requires.
        setContentView(R.layout.help1);           
        
    
    }
	

    
    public void onClickRegresa(View botton) {
    
		Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, DatosC.class));
	    startActivity(intent); 
	    // finish removes this screen, so going back from DatosC does not return to the help page.
	    finish();
	    } 

    public void onClickRegresa2(View botton) {
        
		Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, DatosC.class));
	    startActivity(intent); 
	    finish();
	    }     

    @Override
    protected void onDestroy() {
              
       super.onDestroy();
       
    }
    
    
    /** Called when the activity resumes. */
    @Override
    protected void onResume() {
             
          super.onResume();    
          
    }
	
}
