/*
 * Loads a bundled web page chosen by the intent's "code" extra, using getUrl to map the code to a
 * path under the www asset folder.
 */
package biz.cynero.app.actions;

import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class LocationAction extends CordovaActivity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    	Intent intent = this.getIntent();
    	String code = intent.getStringExtra("code");
    	super.loadUrl("file:///android_asset/www/"+getUrl(code));
    }
    
    private String getUrl(String code){

    	// This default is used for a null code and for any code other than the three below.
    	String page = "location/view.html";
    	if("BYCYCLE".equals(code)){
    		page = "cycling/locations.html";
    	}else if("FOOD".equals(code)){
    		page = "demo/jquerymobile.html";
    	}else if("PLAY".equals(code)){
    		page = "line/view.html";
    	}
        return page;
    }
}
