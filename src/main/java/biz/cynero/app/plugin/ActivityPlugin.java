/*
 * Lets JavaScript start native activities by class name, optionally with string extras, close the
 * current activity or the process, and read the app's version name. execute dispatches on the
 * action string and reads arguments through CordovaArgs. Both startActivity overloads resolve the
 * class by reflection and return false when it cannot be found, which execute turns into an ERROR
 * result.
 */
package biz.cynero.app.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONException;

public class ActivityPlugin extends CordovaPlugin {
    /**
     * Log tag for the LOG messages in the startActivity methods.
     */
    static String TAG = "ActivityPlugin";
     /**
      * Executes the request.
      * 
      * @param action
      *            The action to execute.
      * @param args
      *            Arguments for the plugin.
      * @param callbackContext
      *            The callback context used when calling back into JavaScript.
      * @return True for start, startWithArg, exit and back; false otherwise.
      */
     @Override
     public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
          // This is the default reply, replaced by an ERROR result when starting an activity
          // fails.
          PluginResult result = new PluginResult(Status.OK, "");
          boolean rtn_val = true;
          try {
               // args.getString(0) must be a fully qualified class name, such as
               // biz.cynero.app.actions.CategoryAction.
               if (action.equals("start")) {
                    if (!this.startActivity(args.getString(0))) {
                         result = new PluginResult(Status.ERROR, "Error starting activity " + args.getString(0));
                    }
                    callbackContext.sendPluginResult(result);
                    callbackContext.success();
               } else if (action.equals("startWithArg")) {
               	   // The second argument is a query-style string that becomes intent extras. For
               	   // example, class CategoryAction with "code=HOT" opens its line/list.html page.
               	   if (!this.startActivity(args.getString(0),args.getString(1))) {
                         result = new PluginResult(Status.ERROR, "Error starting activity " + args.getString(0));
                    }
                    callbackContext.sendPluginResult(result);
                    callbackContext.success();
               } else if (action.equals("exit")) {
                    cordova.getActivity().finish();
                    System.exit(0);
                    callbackContext.sendPluginResult(result);
                    callbackContext.success();
               } else if (action.equals("back")) {
                    cordova.getActivity().finish();
                    callbackContext.sendPluginResult(result);
                    callbackContext.success();
               }else if (action.equals("getVersion")) {
            	    Activity act = cordova.getActivity();
               		try {
						// Looks up this app's own package to read its versionName.
						PackageInfo pi=act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
						result = new PluginResult(Status.OK, pi.versionName);
						callbackContext.sendPluginResult(result);
                        callbackContext.success(pi.versionName);
					} catch (PackageManager.NameNotFoundException e) {
						callbackContext.error("ERROR When getVersion! \n" + e.getLocalizedMessage());
					}
               		rtn_val = false;
               } else {
                    rtn_val = false;
                }
          } catch (JSONException e) {
               result = new PluginResult(Status.JSON_EXCEPTION, "JSON Exception");
               callbackContext.sendPluginResult(result);
               rtn_val = false;
          }
          return rtn_val;
     }

     public boolean startActivity(String className) {          
          try {
               // Class.forName needs the exact binary class name. If that class cannot be found,
               // this returns false without starting anything.
               Intent intent = new Intent().setClass(cordova.getActivity(), Class.forName(className));
               LOG.d(TAG, "Starting activity %s", className);
               cordova.getActivity().startActivity(intent);
               return true;
          } catch (ClassNotFoundException e) {
               LOG.e(TAG, "Error starting activity %s", className);
               return false;
          }
     }
     
     public boolean startActivity(String className, String arg) {          
         try {
              Intent intent = new Intent().setClass(cordova.getActivity(), Class.forName(className));
              // Splitting each pair with limit 2 keeps any later '=' in the value. For example,
              // "a=1&b=x=y&c" gives extras a="1" and b="x=y", while "c" has no '=' and is skipped.
              // All values are put as strings.
              String[] args = arg.split("&");
              for (String s : args) {
                   String[] kv = s.split("=", 2);
                   // arg 形如 key=value&key2=value2....
                   if (kv.length == 2) {
                        intent.putExtra(kv[0], kv[1]);
                   }
              }
              cordova.getActivity().startActivity(intent); 
              return true;
         } catch (ClassNotFoundException e) {
              LOG.e(TAG, "Error starting activity %s", className);
              return false;
         }
	}
}
