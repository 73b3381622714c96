/*
 * Collects phone, build and network facts once, when AppConnect builds it. Reports read these
 * fields, and AdTimer rewrites currentAdId after each fetch.
 */
package com.dradalio.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

//设备信息，随上报发送
final class DeviceInfo {
	String imei, imsi;						//设备ID, SIM卡ID
	String sdk, release, brand, model;		//系统版本, 品牌, 型号
	String stropt;							//运营商
	String netType;							//联网方式
	String currentAdId;						//当前展示的广告ID

	DeviceInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (SecurityException e) {
			// Android 10 and later keep both ids from ordinary apps.
			Logger.logException(e);
		}
		// This read sits outside the try, which guards only the two ids. The operator name is
		// therefore still read when the ids are refused.
		stropt = tm.getNetworkOperatorName();
		sdk = String.valueOf(Build.VERSION.SDK_INT);
		release = Build.VERSION.RELEASE;
		brand = Build.BRAND;
		model = Build.MODEL;
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network, netType is "none"; otherwise it is the type name the platform
		// reports, such as "WIFI".
		netType = info == null ? "none" : info.getTypeName();
	}
}
