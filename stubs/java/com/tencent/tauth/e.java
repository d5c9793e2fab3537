// Stand-in for the Tencent Open SDK's obfuscated class e: a sign-in error, a is its code (negative
// for errors on the phone's side), b its message.
package com.tencent.tauth;

public class e {
	public final int a;
	public final String b;

	public e(int code, String message) {
		a = code;
		b = message;
	}

	public String toString() {
		return "code " + a + ": " + b;
	}
}
