// Stand-in for the Tencent Open SDK's obfuscated interface c: receives the outcome of a sign-in
// (d.a(Activity, String, c)). onComplete gets {"ret":0,"openid","access_token","expires_in"},
// expires_in in seconds from now.
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
	void onComplete(JSONObject values);

	void onError(e error);

	void onCancel();
}
