/*
 * Asks a remote service for one package description and returns it as ApkInfo. fetchApkInfo joins
 * the device model, the CPU hardware name from readCpuHardware and the caller's key into form
 * pairs, then Base64-encodes them into a single query parameter. It sends a GET through a client
 * that getHttpClient builds for each call and that is shut down before returning. The reply is
 * parsed as JSON only on status 200; other statuses and protocol, I/O or JSON failures yield null.
 */
package com.qihoo360.mobilesafe.apk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApkManager
{
	private static final String TAG = "MobileSafeApkManager";

	/**
	 * Gates every Log call here; while it is true, the full request URL and the raw reply body are
	 * logged.
	 */
	private static boolean DEBUG = true;

	private static ApkManager instance = null;

	private Context context = null;

	private ApkManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Lazily creates one shared instance; the Context from the first call is kept, and contexts
	 * passed later are ignored.
	 */
	public static ApkManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ApkManager(context);
		}

		return instance;
	}


	/**
	 * Returns the lowercased, trimmed text after the first colon of the first /proc/cpuinfo line
	 * containing "hardware". For example, "Hardware : ABC" gives "abc", and any text after a
	 * second colon is dropped.
	 */
	private static String readCpuHardware()
	{
		FileReader fr = null;
		BufferedReader br = null;
		String line = null;
		// The literal text "null" is returned when no such line exists or reading fails, so the
		// caller always has a string to encode.
		String retValue = "null";
		String[] infos = null;

		try
		{
			fr = new FileReader("/proc/cpuinfo");
			br = new BufferedReader(fr);

			while ((line = br.readLine()) != null)
			{
				line = line.toLowerCase();

				if (line.contains("hardware"))
				{
					infos = line.split(":");

					if (infos != null && infos.length >= 2)
					{
						retValue = infos[1].toLowerCase();
						retValue = retValue.trim();
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			if (DEBUG)
				Log.e(TAG, "read cpu info file exception : ", e);
		}
		finally
		{
			try
			{
				if (br != null)
					br.close();
			}
			catch (IOException e)
			{
				if (DEBUG)
					Log.e(TAG, "close cpu info file exception : ", e);
			}

			br = null;
			fr = null;
			line = null;
		}

		return retValue;
	}

	/**
	 * Sets HTTP 1.1, the given user agent, at most 10 pooled connections, 5 s to lease one, 5 s to
	 * connect and 30 s per socket read. Only plain http on port 80 is registered, so https URLs
	 * cannot be routed.
	 */
	private static HttpClient getHttpClient(Context context, String userAgent)
	{
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, userAgent);
		ConnManagerParams.setMaxTotalConnections(params, 10);
		ConnManagerParams.setTimeout(params, 5000L);
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams.setStaleCheckingEnabled(params, true);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// The system proxy is used only while Wi-Fi is not connected
		NetworkInfo wifiInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		HttpHost proxy = null;

		if (wifiInfo == null || !wifiInfo.isConnected())
		{
			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();

			// An empty or absent default host leaves proxy null, so requests go direct.
			if (proxyHost != null && proxyHost.length() > 0)
				proxy = new HttpHost(proxyHost, proxyPort);
		}

		ConnRouteParams.setDefaultProxy(params, proxy);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		return new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				registry), params);
	}

	/**
	 * Blocks the calling thread for the whole request; an empty src throws
	 * IllegalArgumentException before any file or network access.
	 */
	public ApkInfo fetchApkInfo(String src)
	{
		ApkInfo apkInfo = null;
		HttpClient httpClient = null;
		HttpGet httpGet = null;
		HttpResponse httpResponse = null;
		HttpEntity httpEntity = null;
		String retSrc = null;
		String urlString = null;
		StringBuffer buffer = null;

		if (TextUtils.isEmpty(src))
		{
			throw new IllegalArgumentException(
					"secret key is null,must input secret key!");
		}

		String cpu = readCpuHardware();
		String model = android.os.Build.MODEL;

		buffer = new StringBuffer();

		// Each value is escaped before joining so an '&' or '=' inside it cannot split the pairs;
		// model "A&B" becomes "A%26B".
		model = URLEncoder.encode(model);
		cpu = URLEncoder.encode(cpu);
		src = URLEncoder.encode(src);

		buffer.append("model=").append(model);
		buffer.append("&cpu=").append(cpu);
		buffer.append("&src=").append(src);
		buffer.append("&version=").append("1");

		// The joined text, such as "model=X&cpu=null&src=k&version=1", travels Base64-encoded as
		// the single para value.
		byte[] t = Base64.encodeBase64(buffer.toString().getBytes());
		String pp = new String(t);

		urlString = String.format("http://apk.example/getApk.php?para=%s", pp);
		
		if (DEBUG)
			Log.i(TAG, "url=" + urlString);

		try
		{
			httpClient = getHttpClient(this.context,
					android.os.Build.MODEL);
			httpGet = new HttpGet(urlString);
			httpResponse = httpClient.execute(httpGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				httpEntity = httpResponse.getEntity();
				retSrc = EntityUtils.toString(httpEntity);

				if (DEBUG)
					Log.i(TAG, "retSrc=" + retSrc);

				apkInfo = new ApkInfo();

				JSONObject obj = null;

				obj = new JSONObject(retSrc);

				// Every key is required; a missing key or an unconvertible value makes JSONObject
				// throw JSONException.
				apkInfo.setMd5(obj.getString("md5"));
				apkInfo.setSize(obj.getLong("size"));
				apkInfo.setPackageName(obj.getString("pkgname"));
				apkInfo.setVersionName(obj.getString("versionName"));
				apkInfo.setVersionCode(obj.getInt("versionCode"));
				apkInfo.setDownloadUrl(obj.getString("url"));
				apkInfo.setSoftName(obj.getString("name"));
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			// Reset because the ApkInfo already exists when parsing fails, so a partly filled
			// object is not returned.
			apkInfo = null;
			e.printStackTrace();
		}
		finally
		{
			// consumeContent releases the pooled connection, and shutdown closes the pool, which
			// belongs to this call alone.
			try
			{
				if (httpEntity != null)
					httpEntity.consumeContent();

				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return apkInfo;
	}
}
