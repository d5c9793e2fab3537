/*
 * Loads the native Common library and returns the bytes from two native readers as Strings.
 */
package com.player;

public class CommonDef
{
	private native int CommonGetSecret(byte[] buf);
	private native int CommonGetSecretHead(byte[] buf);
	
	static {
        System.loadLibrary("Common");
    }
	
	/**
	 * The native call fills a 200-byte buffer and returns a length, or -1 for none, which gives
	 * null. The bytes are decoded with the platform default charset; a length above 200 makes
	 * arraycopy throw, which is caught and also gives null.
	 */
	public final String readSecret()
	{
		String ret = null;
		byte[] pSecretBuf = new byte[200];
		int nSecretLen = CommonGetSecret(pSecretBuf);
		if(nSecretLen != -1)
		{
			byte[] retByte = new byte[nSecretLen];
			try
			{
				System.arraycopy(pSecretBuf, 0, retByte, 0, nSecretLen);
				ret = new String(retByte);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} 
		
		return ret;
	}
	
	/**
	 * Same steps as readSecret, using the other native reader.
	 */
	public final String readSecretHead()
	{
		String ret = null;
		byte[] pSecretHeadBuf = new byte[200];
		int nSecretHeadLen = CommonGetSecretHead(pSecretHeadBuf);
		if(nSecretHeadLen != -1)
		{
			byte[] retByte = new byte[nSecretHeadLen]; 
			try
			{
				System.arraycopy(pSecretHeadBuf, 0, retByte, 0, nSecretHeadLen);
				ret = new String(retByte);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} 
		
		return ret;
	}
}
