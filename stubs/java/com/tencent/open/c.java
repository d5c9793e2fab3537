// Stand-in for the Tencent Open SDK's obfuscated class c: the error of a request answered with a
// failing HTTP status.
package com.tencent.open;

public class c extends Exception {
	private static final long serialVersionUID = 1L;

	public c(String message) {
		super(message);
	}
}
