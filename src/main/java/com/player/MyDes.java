/*
 * Native DES decoder; DesDecode returns the decoded length, which ScoreLoader uses to size its
 * copy.
 */
package com.player;

public class MyDes
{
	public native int DesDecode(byte[] src, int srcLen, byte[] key, byte[] out, int outLen);
	
	static {
		System.loadLibrary("DesCodec");
    }
}
