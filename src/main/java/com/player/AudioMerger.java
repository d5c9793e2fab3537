/*
 * Drives a native decoder that is given both a music path and a voice path, and writes what it
 * returns into two outputs: a raw PCM file and an AAC file. getInstance stores the Handler on the
 * one shared instance. mergeFile then opens both outputs, starts the encoder and decoder, and
 * loops over blocks of 2560 samples until the decoder runs dry or stopMerger clears m_bRunning.
 * Each block has every sample written twice and is turned into little-endian bytes. Those bytes
 * are written raw, then encoded in 2048-byte sections. isIdle and isRunning expose the flags that
 * mergeFile sets.
 */
package com.player;

import android.os.Handler;

import com.sinaapp.bashell.VoAACEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import voice.global.AppLog;

public final class AudioMerger {
	/**
	 * The one instance handed out by getInstance; its fields are reused by every merge.
	 */
	static private AudioMerger m_cInstance = new AudioMerger();
	/**
	 * Static, so each getInstance call replaces the target of all later progress and end messages,
	 * including those of a merge already under way.
	 */
	private static Handler m_hMainActivityHandler = null;

	/**
	 * Set by mergeFile and cleared by stopMerger or by a failed output open; the merge loop checks
	 * it before each block.
	 */
	private boolean m_bRunning = false;
	private boolean mIdle = true;
	private VoAACEncoder encoder;
	private NoiseSuppressionModule m_NoiseSuppressionModule_Handle;
	private Mp3Decoder mp3Decoder = null;
	private int mPcmBuffSize =0;
	
	private AudioMerger() {
	}

	public static synchronized AudioMerger getInstance(Handler hCallHandler) {
		m_hMainActivityHandler = hCallHandler;

		return m_cInstance;
	}
	
	/**
	 * Splits the PCM bytes into 2048-byte sections, encodes each one and joins the encoded results
	 * in order. A merge block is 2560 shorts, doubled to 5120 and then 10240 bytes, so ceil(10240
	 * / 2048) gives exactly 5 sections. Input of 2048 bytes or less takes one section.
	 */
	private byte[] bytesToAac(byte[] pcmBuffer)
	{
		int nEncodedLogicFrameCount = 1;
		if(pcmBuffer.length > 2048 ) 
			nEncodedLogicFrameCount = (int) Math.ceil(pcmBuffer.length / (float) 2048);
		
		byte[] result = null;
		for (int i = 0; i < nEncodedLogicFrameCount; ++i)
		{
			byte[] pPcmSection = new byte[2048];
			System.arraycopy(pcmBuffer, i * 2048, pPcmSection, 0, 2048);
			byte[] pEncodeAACData = encoder.Enc( pPcmSection );
			if(result == null) result = pEncodeAACData;
			else
			{
				// Each section grows the result by copying it into a new array, so the copying
				// cost rises with the number of sections.
				byte[] temp = new byte[result.length+pEncodeAACData.length];  
				System.arraycopy(result,0,temp,0,result.length);
				System.arraycopy(pEncodeAACData,0,temp,result.length,pEncodeAACData.length);  
				result = temp;
			}
		}
		return result;
	}
	/**
	 * Returns an array twice the input length with every input sample written to two adjacent
	 * slots, e.g. {5, -3} becomes {5, 5, -3, -3}.
	 */
	private static short[] downMixStereoToMono(short[] sstereoSound)
	{
		int nSamples = sstereoSound.length;
		short[] monoSound = new short[nSamples*2];
		
		for(int nIndex = 0; nIndex < nSamples ;nIndex++)
		{
			monoSound[nIndex*2] = sstereoSound[nIndex];
			monoSound[nIndex*2+1] = sstereoSound[nIndex];
		}
		return monoSound;
	}
	
	/**
	 * Writes each short low byte first, then high byte, e.g. 0x1234 becomes {0x34, 0x12}; the
	 * output is twice as long as the input.
	 */
	private static byte[] shortsToBytes(short[] shortArray){  
		int iLen = shortArray.length;  
		byte[] byteArray2 = new byte[iLen * 2];  
		for (int i = 0; i < iLen; i++) {  
			short s = shortArray[i];  
			byte[] targets = new byte[2];  
			targets[1] = (byte) ((s >> 8) & 0xff);  
			targets[0] = (byte) (s & 0xff);  
			byteArray2[i * 2] = targets[0];  
			byteArray2[i * 2 + 1] = targets[1];  
		}  
		return byteArray2;  
	}  
	
	/**
	 * Not synchronized, so it can run while mergeFile holds the lock; the loop sees the cleared
	 * flag at its next pass and sends end message 17.
	 */
	public final void stopMerger() {
		AppLog.verbose("AudioProcesser", "StopMerger");

		m_bRunning = false;
	}

	/**
	 * Runs the whole merge on the calling thread and blocks other mergeFile calls until it ends.
	 * fadeStart, muzRatio and nTimeScale go straight to Mp3Decoder.initAudio, and mIdle stays
	 * false for the whole call.
	 */
	public synchronized final boolean mergeFile(String voiceFile , String musicFile, String outFile, int fadeStart, float muzRatio, int nTimeScale,String mp3OutFile) {
		AppLog.verbose("AudioProcesser", "MergerFile");
		m_bRunning = true;
		mIdle = false;
		
		encoder = new VoAACEncoder();
		encoder.Init(44100,64000,(short)2,(short)1);
		
		m_NoiseSuppressionModule_Handle = new NoiseSuppressionModule();
		m_NoiseSuppressionModule_Handle.init();														
		
		// Drops the last four characters of voiceFile, e.g. "take.wav" gives "takeNS.pcm"; the
		// name is only logged below.
		String pcmOnlyOutFile = voiceFile.substring(0, voiceFile.length() - 4) + "NS.pcm";

		FileOutputStream aacOutStream = null;
		FileOutputStream mp3OutStream = null;
	try
		{
			File file = new File(outFile);
			aacOutStream = new FileOutputStream(file);
			mp3OutStream = new FileOutputStream(mp3OutFile);
		}

		catch (java.io.FileNotFoundException e)
		{
			e.printStackTrace();
			// A failed open clears m_bRunning, so the loop is skipped and the end message is 17.
			m_bRunning = false;
		}

		mPcmBuffSize = 2560;
		short[] decoderBuf = new short[mPcmBuffSize];

		AppLog.info( "SingAlong" , voiceFile);
		long size = 0;
		File file = new File(voiceFile);
		FileInputStream in;
		try
		{
			in = new FileInputStream(file);
			try
			{
				// available() on the voice file becomes the total for the progress percentage; if
				// the open fails, the total stays 0 and progress reads 0.
				size = in.available();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		
		int duration = (int) size;
		
		AppLog.info( "SingAlong", pcmOnlyOutFile);
		AppLog.info( "SingAlong", musicFile);
		mp3Decoder=new Mp3Decoder();
		mp3Decoder.initAudio(musicFile,  voiceFile, fadeStart , muzRatio, nTimeScale);
		AppLog.info( "SingAlong","Start Merger" );
		AppLog.info( "SingAlong","m_bRunning = "+m_bRunning );
		int nCurrentFileLen = 0;
		while (m_bRunning)
		{
			int nMp3SamplesRead = mp3Decoder.readAudio(decoderBuf, mPcmBuffSize);
			if (nMp3SamplesRead <= 0)
			{
				AppLog.info( "SingAlong","nReadMp3Bytes = "+nMp3SamplesRead);
				break;
			}
			// A short read is padded with silence, so the whole fixed-size block is still
			// converted and encoded.
			if (nMp3SamplesRead < mPcmBuffSize)
			{
				java.util.Arrays.fill(decoderBuf, nMp3SamplesRead, mPcmBuffSize, (short) 0);
			}
			try
			{
				byte[] temp = shortsToBytes(downMixStereoToMono(decoderBuf));
				
				mp3OutStream.write(temp,0,temp.length );

				byte[] bMp3Aac = bytesToAac(temp);
				
				aacOutStream.write( bMp3Aac,0,bMp3Aac.length);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// Progress counts the samples requested, not the samples returned. With a duration of
			// 1,024,000, four blocks give 10240 * 100 / 1,024,000 = 1 percent.
			nCurrentFileLen += 	mPcmBuffSize;
			int percent = duration > 0 ? nCurrentFileLen  * 100 / duration : 0;
			// 合并进度
			m_hMainActivityHandler.sendMessage(m_hMainActivityHandler.obtainMessage(8, percent, 0, 0));
		}
		
		try
		{

			AppLog.info( "SingAlong", "mp3Decoder.CloseFile()");
			
			// Close order is decoder, encoder, end message, then the AAC and PCM streams; the null
			// checks cover an output that failed to open.
			mp3Decoder.closeFile();
			encoder.Uninit();
			// stopMerger, or an output file that cannot be opened, clears m_bRunning; a read of zero or
			// less leaves it true.
			if (m_bRunning)
			{
				// 合并完成
				m_hMainActivityHandler.sendEmptyMessage(10);
			}
			else
			{
				// 合并中断
				m_hMainActivityHandler.sendEmptyMessage(17);
			}
			
			
			if(aacOutStream!=null){
				aacOutStream.flush();
				aacOutStream.close();
			}
			
			if(mp3OutStream!=null){
				mp3OutStream.close();
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// mIdle returns to true only after the streams close.
		mIdle = true;
		return false;
	}
	
	// / <summary>
	// / 是否正处于Idle状态
	// / </summary>
	public final boolean isIdle() {
		return mIdle;
	}

	
	// / <summary>
	// / 是否正在合并
	// / </summary>
	public final boolean isRunning()
	{
		return m_bRunning;
	}
}
