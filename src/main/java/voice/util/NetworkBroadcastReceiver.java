/*
 * Receives connectivity broadcasts, records the current network kind in NetworkUtil.networkType
 * and tells an optional Handler whether any network is connected. Wi-Fi is checked first, so when
 * both networks are connected the type recorded is Wi-Fi.
 */
package voice.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Handler;

import voice.global.AppLog;

public class NetworkBroadcastReceiver extends BroadcastReceiver
{
	public static int networkCode = 0;

	private Handler handler;

	/**
	 * The handler may be null; then only networkType is updated.
	 */
	public NetworkBroadcastReceiver(Handler handler)
	{
		this.handler = handler;
		AppLog.verbose("EchoTalk", "NetworkBroadcastReceiver handler--" + handler);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Any exception is swallowed silently, and no message is sent for that broadcast.
		try
		{
			ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// getNetworkInfo can return null where the device lacks that network type; a null
			// state then counts as not connected.
			State wifi = wifiInfo != null ? wifiInfo.getState() : null;

			AppLog.verbose("EchoTalk", "handler--" + handler);
			// networkType: 2 WIFI, 1 2G/3G, 0 未连接; 消息 15 表示已连接, 16 表示未连接
			if (State.CONNECTED == wifi)
			{
				NetworkUtil.networkType = 2;
				AppLog.verbose("EchoTalk", "网络是WIFI");
				if (handler != null)
				{
					handler.sendEmptyMessage(15);
				}
			} else
			{
				// Mobile is only consulted when Wi-Fi is not connected; states such as CONNECTING
				// count as not connected.
				NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State mobile = mobileInfo != null ? mobileInfo.getState() : null;
				if (State.CONNECTED == mobile)
				{
					NetworkUtil.networkType = 1;
					AppLog.verbose("EchoTalk", "网络是2G/3G");
					if (handler != null)
					{
						handler.sendEmptyMessage(15);
					}
				} else
				{
					NetworkUtil.networkType = 0;
					AppLog.error("EchoTalk", "网络未连接！");
					if (handler != null)
					{
						handler.sendEmptyMessage(16);
					}
				}
			}
		} catch (Exception e)
		{
		}
	}
}
