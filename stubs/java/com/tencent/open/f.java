// Stand-in for the Tencent Open SDK's obfuscated class f: the error of a request made without a
// network.
package com.tencent.open;

public class f extends Exception {
	private static final long serialVersionUID = 1L;

	public f(String message) {
		super(message);
	}
}
