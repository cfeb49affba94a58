/*
 * Answers questions about the device's connection. The network queries each read the active
 * network from ConnectivityManager, catch any exception, log it under the class name and fall back
 * to null or false. getLocalIP instead walks the network interfaces and builds one text of
 * addresses.
 */
package com.example.art_android.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {
	private final static String TAG = NetworkUtil.class.getSimpleName();
	
	/**
	 * 判断网络连接类型
	 * @param context
	 * @return 如果是WAP或者WIFI连接，则返回相应的类型，如果没有连接，返回NULL
	 */
	public static String getNetworkStyle(Context context){
		String netType = null;


		try {
			ConnectivityManager cm = (ConnectivityManager) context
										.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which both
            // branches test before reading the type; any other type, such as Ethernet, leaves the
            // result null.
            NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
           
            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) { 
                netType = netInfo.getTypeName(); 
            } else if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) { 
            	// For mobile, the connection's extra info string is returned instead of the type
            	// name, and that string can itself be null.
            	netType = netInfo.getExtraInfo(); 
            } 
           
        } catch (Exception e) { 
            Log.e(TAG, "取得网络连接信息失败"); 
        }

		return netType;
	}

	
	/**
	 * 检测是否有可用的网络连接
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context){
		boolean isAvailable = false;


	    try {
	        ConnectivityManager cm = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
	            // A network that exists but is still connecting does not count as available.
	            if (netInfo != null && netInfo.isConnected()) { 
	            	isAvailable = true; 
	            } 
	      } catch (Exception e) { 
	            Log.e(TAG, "取得网络连接信息失败"); 
	      } 
	      
		return isAvailable;
	}
	
	/**
	 * 未设置网络的提示
	 * @param context
	 */
	public static void showNetSetCancelDialog(final Context context){

	}
	
	/**
	 * 账号非法
	 */
	public static void showClientInvalidDialog(final Context context){
		new AlertDialog.Builder(context);			
	}
	
	/**
	 * 账号不存在.即无效
	 * @param context
	 */
	public static void showAccountFailedDialog(final Context context){

	}

	/**
	 * 当前网络是否为2G 网络
	 * @param context
	 * @return
	 */
	public static boolean is2GNet(Context context) {
		boolean is2GNet = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			if (netInfo != null &&
					netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				int subType = netInfo.getSubtype();
				// Only these five mobile subtypes count; any other mobile subtype, and every
				// non-mobile network, gives false.
				if (subType == TelephonyManager.NETWORK_TYPE_GPRS
						|| subType == TelephonyManager.NETWORK_TYPE_EDGE
						|| subType == TelephonyManager.NETWORK_TYPE_CDMA
						|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
					is2GNet = true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "取得网络连接信息失败");
		}

		return is2GNet;
	}

	/**
	 * 当前网络是否为WIFI 网络
	 * @param context
	 * @return
	 */
	public static boolean isWifi(Context context) {
		boolean isWifi = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			if (netInfo != null
					&& netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifi = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "取得网络连接信息失败");
		}

		return isWifi;
	}


	/**
	 * 本地IP地址
	 * @return
	 */
	public static String getLocalIP() {
		StringBuilder localIPPool = new StringBuilder();
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				System.out.println("Checking interface, DisplayName:" + intf.getDisplayName() + ", Name:" + intf.getName());

				// Loopback interfaces are skipped whole, and on the others link-local and loopback
				// addresses are skipped, so an IPv6 fe80:: address never appears.
				if (intf.isLoopback()) continue;

				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (inetAddress.isLinkLocalAddress() || inetAddress.isLoopbackAddress()) continue;
					System.out.println("IP: " + inetAddress.getHostAddress());
					
					if (localIPPool.length() > 0) {
						localIPPool.append(';');
					}
					
					localIPPool.append(inetAddress.getHostAddress());
				}
			}
		} catch (SocketException e) {
		}

		return localIPPool.toString();
	}
}
