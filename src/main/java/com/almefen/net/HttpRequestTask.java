/*
 * AsyncTask that requests the URL given as the first execute argument, with a timeout of 20000,
 * and logs both the URL and the response text. It always returns null, so the response is only
 * logged. urlEncode is a static helper for building such URLs.
 */
package com.almefen.net;

import android.os.AsyncTask;

import com.almefen.http.HttpRequest2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import voice.global.AppLog;

/**
 * 简单HTTP请求任务
 */
public final class HttpRequestTask extends AsyncTask<String, Void, Object>
{
	private final String tag = "SimpleHttpTask";

    public static String urlEncode(String source)
    {
        String result = source;
        try 
        {
            result = URLEncoder.encode(source, "UTF-8");
        } 
        catch (UnsupportedEncodingException e) 
        {
            // If UTF-8 is rejected, the exception is logged and the source is returned unencoded.
            AppLog.logException(e);
        }
        return result;
    }
    
    @Override
    protected final Object doInBackground(String... params)
    {
    	String url = params[0];
    	AppLog.debug(tag, url);
    	
        HttpRequest2 req = HttpRequest2.create(url);
        req.setTimeout(20000);
        String responseText = req.execute();
        AppLog.debug(tag, responseText);
        return null;
    }
}
