/*
 * Opens a page from the app's bundled www assets, chosen by the string extra "code" on the
 * launching intent. onCreate reads the extra, getUrl turns it into a path relative to the asset
 * root, and the base activity loads the resulting file URL.
 */
package biz.cynero.app.actions;

import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class CategoryAction extends CordovaActivity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    	Intent intent = this.getIntent();
    	String code = intent.getStringExtra("code");
    	super.loadUrl("file:///android_asset/www/"+getUrl(code));
    }
    
    private String getUrl(String code){

    	// This is the fallback for a missing, null or unrecognised code. Calling equals on the
    	// literal keeps a null code from throwing. Most of the codes below share
    	// showmap/view.html.
    	String page = "demo/empty.html";
    	if("BYCYCLE".equals(code)){
    		page = "showmap/view.html";
    	}else if("BEHAVE".equals(code)){
    		page = "behave/index.html";
    	}else if("LINE".equals(code)){
    		page = "line/view.html";
    	}else if("HOT".equals(code)){
    		page = "line/list.html";
    	}else if("LOC".equals(code)){
    		page = "location/view.html";
    	}else if("PLAYING".equals(code)){
    		page = "showmap/view.html";
    	}else if("LOCALL".equals(code)){
    		page = "showmap/view.html";
    	}else if("DRIVER".equals(code)){
    		page = "showmap/view.html";
    	}else if("PARK".equals(code)){
    		page = "showmap/view.html";
    	}else if("SCENIC".equals(code)){
    		page = "showmap/view.html";
    	}else if("FARM".equals(code)){
    		page = "showmap/view.html";
    	}else if("FOOD".equals(code)){
    		page = "showmap/view.html";
    	}else if("SHOPPING".equals(code)){
    		page = "showmap/view.html";
    	}else if("HOTEL".equals(code)){
    		page = "showmap/view.html";
    	}else if("MEDIASHOW".equals(code)){
    		page = "showmap/view.html";
    	}
        return page;
    }
}
