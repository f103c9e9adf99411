/*
 * Keeps per-install values: a country code from web lookups, a random id, channel, subchannel and
 * mGoogleId, each cached in a static field and persisted through Tool's key store. init starts the
 * country lookup on a background thread and registers a connectivity receiver; onDestroy
 * unregisters it and drops the context. Changing the channel, subchannel or mGoogleId stores the
 * new value and sends resetSendDay through platform.SendMessage2Cpp. The HTTP helpers return the
 * response stream, or null on failure.
 */
package com.belvalix.returned;

import a.a.a.platform;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.redsdk.tool.Tool;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Return {

	private static int mDeviceTotalMemory = -1;

	public static boolean inited = false;
	public static Context mActivity = null;
	/**
	 * Each row pairs a lookup address with the JSON field holding the country code.
	 */
	private static String[][] urlCfg = {
			{ "http://ip-api.com/json", "countryCode" }, 
			{ "http://ipinfo.io/json", "country" },
			};

	/**
	 * Points the lookups at other rows of address and field, such as a server on this machine.
	 */
	public static void setUrlCfg(String[][] cfg) {
		urlCfg = cfg;
	}

	/**
	 * Marks a failed lookup; a stored countryDef triggers a new lookup on the next call.
	 */
	public static String countryDef = "unknown";
	
	private static String mRandomUUID = "";

	public static String mChannel = "";
	public static String mSubChannel = "";

	public static String mGoogleId = "";

	private static NetworkChangeReceiver mNetworkChangeReceiver = null;

	/**
	 * The country lookup runs on its own thread. A new receiver is registered on each call;
	 * onDestroy unregisters it.
	 */
	public static void init(Activity act) {
		
		inited = true;

		mActivity = act;

		new Thread(new Runnable() {
			@Override
			public void run() {
				getCountryCodeForServer();
			}
		}).start();


		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetworkChangeReceiver = new NetworkChangeReceiver();
		mActivity.registerReceiver(mNetworkChangeReceiver, filter);

	}
	
	// 销毁的函数
	public static void onDestroy() {
		// The null check keeps a second onDestroy from unregistering twice.
		if (mNetworkChangeReceiver != null) {
			mActivity.unregisterReceiver(mNetworkChangeReceiver);
			mNetworkChangeReceiver = null;
		}
		mActivity = null;
	}

	public static void setLogMode(boolean enabled) {

	}

	public static void handSendRequest() {
		platform.SendMessage2Cpp("handSendRequest", "");
	}

	/**
	 * Tries rows in shuffled order until one returns something other than countryDef; a row with
	 * an empty address leaves the previous result. With two rows shuffled to [1, 0], row 0 is
	 * queried only if row 1 failed.
	 */
	public static String getIpAddress() {

		String ip = countryDef;
		try {
			// 随机顺序尝试各个查询地址
			List<Integer> randomList = new ArrayList<Integer>();
			for (int i = 0; i < urlCfg.length; i++) {
				randomList.add(i);
			}
			Collections.shuffle(randomList);

			for (int i = 0; i < urlCfg.length; i++) {
				String[] value = urlCfg[randomList.get(i)];
				if (!value[0].equals("")) {
					ip = getIpAddressNet(mActivity, value[0], value[1]);
				}
				if (!ip.equals(countryDef)) {
					break;
				}
			}
		} catch (Exception e) {
		}
		return ip;
	}

	/**
	 * Returns the named JSON field as text, or countryDef when the request, parsing or field
	 * lookup throws; a null stream also ends in the catch.
	 */
	public static String getIpAddressNet(Context context, String url,
			String name) {
		String ip = countryDef;
		try {
			InputStream inputStream = getInputStreamFromUrl(url);
			String result = Tool.getStringForInputStream(inputStream);
			inputStream.close();

			Tool.log_v("Del:", "Ret:" + result);
			JSONObject json_return = new JSONObject(result);
			ip = json_return.get(name).toString();
		} catch (Exception e) {
		}

		return ip;
	}

	// 获取国家码
	public static String getCountryCodeForServer() {

		// A fresh lookup result is stored even when it is countryDef, so a failed lookup is
		// retried on the next call.
		String ip;
		ip = Tool.getStringForKey("returnCountry");
		if (ip.equals("") || ip.equals(countryDef)) {
			ip = getIpAddress();
			Tool.putStringForKey("returnCountry", ip);
		}
		return ip;
	}

	// 获取国家码，未获取到时使用设备的地区
	public static String getCountryCode() {
		// Never touches the network; for example a device with locale en_US and no stored code
		// yields US.
		String ip;
		ip = Tool.getStringForKey("returnCountry");
		if (ip.equals("") || ip.equals(countryDef)) {
			return Locale.getDefault().getCountry();
		}
		return ip;
	}

	/**
	 * Only reads the stored id; no id is generated here.
	 */
	public static String getRandomUUID() {
		if (mRandomUUID.equals("")) {
			mRandomUUID = Tool.getStringForKey("RandomUUID");
		}
		return mRandomUUID;
	}

	public static void setRandomUUID(String value) {
		mRandomUUID = value;
		Tool.putStringForKey("RandomUUID", mRandomUUID);
	}

	/**
	 * Loads the stored channel before comparing, so repeating the current value stores and sends
	 * nothing.
	 */
	public static void setChannel(String channel) {
		mChannel = getChannel();
		if (!mChannel.equals(channel)) {
			Tool.log_v("return", "mChannelUpdate:" + mChannel + "=>" + channel);
			mChannel = channel;
			Tool.putStringForKey("ReturnChannel", mChannel);
			platform.SendMessage2Cpp("resetSendDay", "");
		}
	}

	public static String getChannel() {
		if (mChannel.equals("")) {
			mChannel = Tool.getStringForKey("ReturnChannel");
		}
		return mChannel;
	}

	/**
	 * The parameter shadows the field, so the field is written as Return.mSubChannel.
	 */
	public static void setSubChannel(String mSubChannel) {
		Return.mSubChannel = getSubChannel();

		if (!Return.mSubChannel.equals(mSubChannel)) {
			Tool.log_v("return", "mChannelUpdate:" + Return.mSubChannel + "=>" + mSubChannel);
			Return.mSubChannel = mSubChannel;
			
			Return.mChannel = Return.mChannel.replaceAll("'", ""); 
			Return.mChannel = Return.mChannel.replaceAll("'", ""); 
			Return.mChannel = Return.mChannel.replaceAll("\"", ""); 
			Return.mChannel = Return.mChannel.replaceAll("&", ""); 
			
			
			Tool.putStringForKey("ReturnSubChannel", Return.mSubChannel);
			platform.SendMessage2Cpp("resetSendDay", "");
		}

	}

	public static String getSubChannel() {
		if (mSubChannel.equals("")) {
			mSubChannel = Tool.getStringForKey("ReturnSubChannel");
		}
		return mSubChannel;
	}

	/**
	 * Logs the previous id, before the update. Compares against the stored id, like setChannel.
	 */
	public static void setGoogleId(String googleId) {
		mGoogleId = getGoogleId();
		Tool.log_v("testGoogle", "setGoogleId:" + mGoogleId);
		if (!mGoogleId.equals(googleId)) {
			mGoogleId = googleId;
			Tool.putStringForKey("return_googleId", mGoogleId);
			platform.SendMessage2Cpp("resetSendDay", "");
		}
	}

	public static String getGoogleId() {
		if (mGoogleId.equals("")) {
			mGoogleId = Tool.getStringForKey("return_googleId");
		}
		Tool.log_v("testGoogle", "getGoogleId:" + mGoogleId);
		return mGoogleId;
	}

	/**
	 * Closing the returned stream is left to the caller; any exception is printed and yields null.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
		InputStream content = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();

			// 请求方式GET
			conn.setRequestMethod("GET");

			conn.setDoInput(true);

			// 连接
			conn.connect();

			// 响应
			content = conn.getInputStream();
		} catch (Exception e) {
			// 异常处理
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Writes the body as UTF-8 after connecting, then returns the response stream, or null on any
	 * exception.
	 */
	public static InputStream getInputStreamFromUrlWithPostMethod(String url,
			String body) {
		InputStream content = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();

			// 请求方式POST
			conn.setRequestMethod("POST");

			conn.setDoInput(true);
			conn.setDoOutput(true);

			// 连接
			conn.connect();

			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			writer.write(body);
			writer.close();

			// 响应
			content = conn.getInputStream();
		} catch (Exception e) {
			// 异常处理
			e.printStackTrace();
		}
		return content;
	}

	

}
