// Stand-in for the Baidu Map SDK's BaiduMapNavigation, which no registry serves:
// hands a route to the Baidu Map app when the package manager has it.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BaiduMapNavigation {
    static final String PACKAGE = "com.baidu.BaiduMap";

    public static void openBaiduMapNavi(NaviPara para, Activity activity)
            throws BaiduMapAppNotSupportNaviException {
        try {
            activity.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException();
        }
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + place(para.startPoint, para.startName)
                + "&destination=" + place(para.endPoint, para.endName) + "&mode=driving");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(PACKAGE));
    }

    private static String place(GeoPoint point, String name) {
        return Uri.encode("latlng:" + point.getLatitudeE6() / 1E6 + "," + point.getLongitudeE6() / 1E6
                + "|name:" + name);
    }
}
