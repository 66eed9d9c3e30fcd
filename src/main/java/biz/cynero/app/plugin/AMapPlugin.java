/*
 * Hands route planning from JavaScript to an external map app. On action "forward", forward builds
 * an androidamap route URI from the start and end coordinates and names. It checks with
 * isInstalled that the target package exists, starts it, and reports the outcome on the callback.
 */
package biz.cynero.app.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AMapPlugin extends CordovaPlugin {
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		Log.e("args", args.toString());
		Log.e("-------------", action);
		if ("forward".equals(action)) {
			forward(args, callbackContext);
			return true;
		}

		return super.execute(action, args, callbackContext);
	}

	public void forward(JSONArray args, CallbackContext callbackContext) {
		try {
			// Expected args are [startLat, startLng, startName, endLat, endLng, endName]. A
			// missing or non-numeric entry throws JSONException, which the outer catch reports.
			double slat = args.getDouble(0);
			double slng = args.getDouble(1);
			String sname = args.getString(2);
			double elat = args.getDouble(3);
			double elng = args.getDouble(4);
			String ename = args.getString(5);

			try {

				// The names are URI-encoded so spaces or ampersands in them cannot split the
				// query. Intent.getIntent parses the string and throws URISyntaxException if it is
				// malformed.
				Intent intent = Intent
						.getIntent("androidamap://route?sourceApplication=softname&slat="
								+ slat
								+ "&slon="
								+ slng
								+ "&sname="
								+ Uri.encode(sname)
								+ "&dlat="
								+ elat
								+ "&dlon="
								+ elng
								+ "&dname="
								+ Uri.encode(ename)
								+ "&dev=0&m=0&t=2&showType=1");
				// If the package is absent, only an error is sent, and the method returns before
				// success.
				if (!isInstalled("com.autonavi.minimap")) {
					callbackContext.error("没有安装高德地图客户端");
					Log.d("GasStation", "没有安装高德地图客户端");
					return;
				} else {
					cordova.getActivity().startActivity(intent);
					Log.i("GasStation", "高德地图客户端已经安装");
				}
			} catch (URISyntaxException e) {
				callbackContext.error("高德地图客户端线路规划失败");
				return;
			}
			callbackContext.success(args.toString());
		} catch (JSONException e) {
			callbackContext.error("Json Error!" + args.toString());
		}
	}

	/** 判断一个app是否安装 */
	private boolean isInstalled(String packageName) {
		// getPackageInfo throws NameNotFoundException when no package of that name is installed,
		// and that becomes false.
		try {
			cordova.getActivity().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
