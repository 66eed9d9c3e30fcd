/*
 * Starts turn-by-turn navigation through the Baidu map SDK. On action "forward", forward reads
 * start and end coordinates and names, packs them into NaviPara and asks BaiduMapNavigation to
 * open navigation. It sends an error when the SDK reports that the map app cannot handle the
 * request.
 */
package biz.cynero.app.plugin;

import android.util.Log;

import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class BMapPlugin extends CordovaPlugin {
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
			// Arguments follow the same layout as the other forward action: start lat, lng and
			// name, then end lat, lng and name.
			double slat = args.getDouble(0);
			double slng = args.getDouble(1);
			String sname = args.getString(2);
			double elat = args.getDouble(3);
			double elng = args.getDouble(4);
			String ename = args.getString(5);

			// 构建 导航参数
			NaviPara para = new NaviPara();
			// GeoPoint takes integer microdegrees, so latitude 30.5 becomes 30500000. The int cast
			// truncates any further fraction toward zero.
			para.startPoint = new GeoPoint((int) (slat * 1E6), (int) (slng * 1E6));
			para.startName = sname;
			para.endPoint = new GeoPoint((int) (elat * 1E6), (int) (elng * 1E6));
			para.endName = ename;

			try {

				BaiduMapNavigation.openBaiduMapNavi(para, cordova.getActivity());

			} catch (BaiduMapAppNotSupportNaviException e) {
				callbackContext.error("您未安装百度地图或版本过低!");
			}
			callbackContext.success(args.toString());
		} catch (JSONException e) {
			callbackContext.error("Json Error!" + args.toString());
		}
	}
}
