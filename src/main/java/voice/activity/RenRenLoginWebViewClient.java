/*
 * Web view client that runs the RenRen OAuth login page and turns its redirect into an activity
 * result. Display and login-deny pages load in the web view; the login-success URL is parsed with
 * Util.parseUrl, and an error or an access token with an absolute expiry is returned with
 * RESULT_OK before finishing; any other URL goes to an outside viewer. Page start and finish post
 * 630 and 631 to the owner's handler to show and hide the progress view, and a load error ends the
 * login with an error result.
 */
package voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import voice.global.AppLog;

import com.renren.api.connect.android.Util;

/**
 * 人人登陆回调页面监听器
 */
final class RenRenLoginWebViewClient extends WebViewClient
{
	final RenRenLoginBrowser owner;

	private RenRenLoginWebViewClient(RenRenLoginBrowser owner)
	{
		this.owner = owner;
	}

	/**
	 * The byte parameter is ignored; this constructor only forwards to the private one.
	 */
	RenRenLoginWebViewClient(RenRenLoginBrowser owner, byte flag)
	{
		this(owner);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		AppLog.debug(owner.logTag, "Redirect URL: " + url);
		// 返回true表示由应用自行处理该url；返回false则由WebView继续加载
		if (url.contains("display") || url.startsWith("http://graph.renren.com/login_deny/"))
		{
			return false;
		} else if (url.startsWith("http://graph.renren.com/oauth/login_success.html"))
		{
			Bundle values = Util.parseUrl(url);

			// An error parameter wins over any token: access_denied and login_denied are
			// normalised to lowercase, and any other error is replaced by error_description, which
			// may be null.
			String error = values.getString("error");
			if (error != null)
			{
				if ("access_denied".equalsIgnoreCase(error))
				{
					error = "access_denied";
				} else if ("login_denied".equalsIgnoreCase(error))
				{
					error = "login_denied";
				} else
				{
					error = values.getString("error_description");
				}
				Intent intent = new Intent();
				intent.putExtra("error", error);
				// Errors are also returned with RESULT_OK, so the caller must check the error
				// extra rather than the result code.
				owner.setResult(Activity.RESULT_OK, intent);
				owner.finish();
			} else
			{
				// CookieSyncManager.sync flushes the web view's cookies to storage before the
				// result is built.
				CookieSyncManager.getInstance().sync();

				String access_token = values.getString("access_token");
				AppLog.debug(owner.logTag, "Success obtain values =" + values.keySet());
				// With no error and no access_token the method still returns true, without setting
				// a result or finishing.
				if (access_token != null)
				{
					AppLog.debug(owner.logTag, "Success obtain access_token");
					// expires_in is relative seconds; adding the current time in seconds gives an
					// absolute expiry, e.g. 2592000 at time 1000000000 gives 1002592000. A missing
					// or non-numeric value throws here, before the try below.
					long expires_in = Long.valueOf(values.getString("expires_in")) + System.currentTimeMillis() / 1000;
					// If building the result throws, the caller gets error "other" instead.
					try
					{
						Intent intent = new Intent();
						intent.putExtra("access_token", access_token);
						intent.putExtra("expires_in", expires_in);
						owner.setResult(Activity.RESULT_OK, intent);
						owner.finish();
					} catch (Exception e)
					{
						AppLog.logException(e);
						Intent intent = new Intent();
						intent.putExtra("error", "other");
						owner.setResult(Activity.RESULT_OK, intent);
						owner.finish();
					}
				}
			}
			return true;
		} else
		{
			// Any other URL is opened through an ACTION_VIEW intent and kept out of the web view
			// by returning true.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			owner.startActivity(i);
			return true;
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Code 631 hides the progress view before the login closes with error "onReceivedError".
		owner.handler.sendEmptyMessage(631);
		Intent intent = new Intent();
		intent.putExtra("error", "onReceivedError");
		owner.setResult(Activity.RESULT_OK, intent);
		owner.finish();
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		// Cancelling makes a page with a certificate error fail to load rather than proceed.
		handler.cancel();
	}

	@Override
	public final void onPageStarted(WebView view, final String url, Bitmap favicon)
	{
		AppLog.debug(owner.logTag, "Webview loading URL: " + url);
		super.onPageStarted(view, url, favicon);
		// 显示进度条
		owner.handler.sendEmptyMessage(630);
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		owner.handler.sendEmptyMessage(631);
	}
}
