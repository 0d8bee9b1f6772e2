/*
 * Helpers around the package manager and activity launching: toggling the calling activity's
 * component, checking whether a package is installed, opening the companion weather app, and
 * sending the user to Play Store pages. The store helpers log a click event through the shared
 * Analytics singleton. The market-URL variant first checks that the store app is installed and
 * launches through the exception-catching startActivity wrapper. The other launchers call
 * Context.startActivity directly, so launch errors reach the caller.
 */
package com.brivanix.weather.weatherproject.bean.uitls;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brivanix.weather.weatherproject.bean.Constant;

public class AndroidUtils {

	/**
	 * Disables the calling activity's own component; DONT_KILL_APP keeps the process running, and
	 * showAppLogo re-enables the same component.
	 */
	public static void hideAppLogo(Activity activity) {
		PackageManager packageManager = activity.getPackageManager();
		packageManager.setComponentEnabledSetting(activity.getComponentName(),
			PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
			PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed; it is
	 * caught and mapped to false, and a null name also gives false.
	 */
	public static boolean isExistAPP(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		return packageInfo != null;
	}
	
	/**
	 * The explicit component comes from Constant; the extras hand the target an AIDL service class
	 * name and this app's package name. NEW_TASK allows starting from a non-activity context, and
	 * CLEAR_TASK clears the target's existing task first.
	 */
	public static void openMainWeatherApp(Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(Constant.MAIN_WEATHER_APPLICATION_PACKAGE, Constant.MAIN_WEATHER_APPLICATION_ACTIVITY));
		intent.putExtra("serviceName", "com.brivanix.weather.weatherproject.bean.service.AIDLService");
		intent.putExtra("packageName", context.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}


	public static void showAppLogo(Activity activity) {
		PackageManager packageManager = activity.getPackageManager();
		packageManager.setComponentEnabledSetting(activity.getComponentName(),
			PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
			PackageManager.DONT_KILL_APP);
	}

	/**
	 * Returns true only when both arguments are non-null and the launch throws nothing; every
	 * caught exception is printed and turned into false.
	 */
	public static boolean startActivity(Context context, Intent intent) {
		boolean success = false;
		if (context != null && intent != null) {
			try {
				context.startActivity(intent);
				success = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static void startDevelopmentGooglePlayByHttpUrl(Context context) {
		System.out.println("AndroidUtils.startDevelopmentGooglePlayByHttpUrl");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
		context.startActivity(intent);
		Analytics.getInstance(context)._sendEvent("首页", "点击", "其他插件");
	}

	public static void startGooglePlayByHttpUrl(Context context, String packageName, String referrer) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The referrer is appended unescaped after an encoded "=", so referrer "x" gives the query
		// value utm_source=x once decoded.
		String url = "http://play.google.com/store/apps/details?id="+packageName+"&referrer=utm_source%3D"+referrer;
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
		Analytics.getInstance(context)._sendEvent("首页", "点击", "下载主程序");
	}

	public static boolean startGooglePlayByMarketUrl(Context context, String packageName, String referrer) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		if (!isExistAPP(context, "com.android.vending")) {
			return false;
		}
		// Same URL shape as the http variant; setPackage below limits resolution to the Play Store
		// app.
		String url = "market://details?id=" + packageName + "&referrer=utm_source%3D" + referrer;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		// The click event is sent before the launch, so it is recorded even when startActivity
		// returns false.
		Analytics.getInstance(context)._sendEvent("首页", "点击", "下载主程序");
		return startActivity(context, intent);
	}

}
