package biz.cynero.app.plugin;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONException;

/**
 * Plays a video by handing its URI to an installed app that views mp4.
 */
public class MediaPlugin extends CordovaPlugin {
	/**
	 * Executes the request.
	 * 
	 * @param action
	 *            The action to execute.
	 * @param args
	 *            Arguments for the plugin.
	 * @param callbackContext
	 *            The callback context used when calling back into JavaScript.
	 * @return True if the action was valid, or false if not.
	 */
	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) {
		PluginResult result = new PluginResult(Status.OK, "");
		boolean rtn_val = false;
		try {
			// Only playview is recognised. Any other action returns false and sends no callback.
			if (action.equals("playview")) {
				this.playview(args.getString(0));
				callbackContext.sendPluginResult(result);
				callbackContext.success();
				rtn_val = true;
			}
		} catch (JSONException e) {
			result = new PluginResult(Status.JSON_EXCEPTION,
					"JSON Exception");
			callbackContext.sendPluginResult(result);
		}
		return rtn_val;
	}

	public void playview(String contentString) {
		Uri uri = Uri.parse(contentString);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The MIME type is forced to video/mp4 whatever the URI points at, and this decides which
		// players are offered.
		intent.setDataAndType(uri, "video/mp4");
		cordova.getActivity().startActivityForResult(intent, 1);
	}
}
