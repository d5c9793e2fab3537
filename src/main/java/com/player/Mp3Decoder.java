/*
 * Thin wrapper over the native mad library: call initAudio once, call readAudio until it returns 0
 * or less, then call closeFile.
 */
package com.player;

public class Mp3Decoder {
	
	native int initAudioPlayer(String mp3FileName, String WavFileName, int FadeDuration,  int FadeStart, float VolRatio, int nMixSong);
	native int getAudioBuf(short[] buf, int len);
	native void closeAudioFile();
	 static {
         System.loadLibrary("mad");
     }
	
	/**
	 * Always passes 0 for FadeDuration and reorders the other arguments to match the native
	 * signature.
	 */
	public final int initAudio(String mp3FileName,String WavFileName,int FadeStart, float VolRatio , int nMixSong){
		return initAudioPlayer(mp3FileName,WavFileName, 0,FadeStart,VolRatio,nMixSong );
	}
    public final int readAudio(short[] buf, int len)
	{
		return getAudioBuf(buf, len);
	}
	public final void closeFile()
	{
		closeAudioFile();
	}
}
