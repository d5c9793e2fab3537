// Stand-in for the Tencent Open SDK's obfuscated interface b: receives the outcome of an API
// request (d.a(String, Bundle, String, b)), one method per kind of failure.
package com.tencent.tauth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface b {
	/** The JSON answer and the state object of the request. */
	void a(JSONObject response, Object state);

	void a(IOException e);

	void a(MalformedURLException e);

	void a(JSONException e);

	void a(ConnectTimeoutException e);

	void a(SocketTimeoutException e);

	void a(com.tencent.open.c e);

	void a(com.tencent.open.f e);

	void a(Exception e);
}
