// Stand-in for the Baidu Map SDK's exception, which no registry serves: the Baidu Map app is missing.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
}
