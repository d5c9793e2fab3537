/*
 * Captures mono 16-bit microphone audio through AudioRecord and pairs it with an optional score
 * loaded by loadScore. The constructor picks a sample rate and buffer size, and start creates a
 * RecordingThread that receives this object. stop and pause set the package-visible stopped and
 * paused flags and stop AudioRecord directly, while resume restarts it. The loaded ScoreModule has
 * its mic stream opened in start and finished in stop, and release frees both AudioRecord and the
 * score module.
 */
package com.player;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

public final class AudioRecorder  {
	// 用来处理Message的Handler
	Handler handler;
	// 录音线程
	private RecordingThread recordThread;
	// AudioRecord对象
	AudioRecord audioRecord;
	
	/**
	 * Set by loadScore and null until then; every use checks it.
	 */
	ScoreLoader loader=null;
	
	 String outputPath;
	 int sampleCount=0;
	 /**
	  * 22050 is tried first; the constructor switches to 44100 when that rate is rejected.
	  */
	 int sampleRate=22050;
	 int bufferSize=1024;
	 boolean stopped=true;
	 boolean paused=false;
	 int energySum=0;
	 int energyCount=0;
	
	public AudioRecorder(Handler hCallHandler, String Path) {
		handler = hCallHandler;
		outputPath = Path;
		bufferSize =AudioRecord.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// getMinBufferSize returns a negative error code for an unsupported configuration, which
		// triggers the 44100 retry; the second result is used without a check.
		if(bufferSize<0){
			sampleRate= 44100;
			bufferSize =AudioRecord.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
		}
	
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		energySum = 0;
		energyCount = 0;
		
	}

	// 小端字节序转换为short
	protected  static short[] bytesToShorts(byte[] bytes, int length) {
		// Reads length bytes, not bytes.length, and drops an odd final byte. The low byte is
		// masked with 0xff so its sign bit does not leak into the result, e.g. {0xF0, 0x01} gives
		// 0x01F0 = 496.
		int sample_length = length / 2;
		short[] retval = null;
		byte byte1, byte2;
		try {
			retval = new short[sample_length];
			for (int i = 0; i < length/2; i++) {
				byte1 = bytes[i * 2];
				byte2 = bytes[i * 2 + 1];
				retval[i] = (short) ((byte2 << 8) + (byte1 & 0xff));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return retval;
	}
	
	/**
	 * Nulls the score module after uninit, so a second release does not uninit it again;
	 * audioRecord is not nulled.
	 */
	public final void release() {
		if(audioRecord!=null){
			audioRecord.release();
		}
		if(loader!=null){
			if(loader.scoreModule!=null){
				loader.scoreModule.uninit();
				loader.scoreModule = null;
			}
		}
	}

	public final boolean loadScore(String mdmPath) {
		loader = new ScoreLoader();
		return loader.load(mdmPath);
	}

	/**
	 * Acts only while stopped, so a second start before stop returns false and creates no new
	 * thread. The mic stream is opened before the thread starts.
	 */
	public final boolean start() {
		boolean bRet = false;
		if (stopped) {
			if(loader!=null){
				if(loader.scoreModule!=null){
					loader.scoreModule.initMicStream();
					
				}
			}
			
			stopped = false;
			recordThread = new RecordingThread(this);
			recordThread.start();
			bRet = true;

		}
		return bRet;
	}

	/**
	 * Sets stopped first, then waits 100 ms once if the thread is alive without joining it.
	 * AudioRecord is stopped only if it is recording, and the score's mic stream is finished last;
	 * the result is always true.
	 */
	public final boolean stop() {
		stopped = true;
		if (recordThread != null && recordThread.isAlive()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
			audioRecord.stop();
		
		if(loader!=null){
			if(loader.scoreModule!=null){
				loader.scoreModule.finishMicStream();
			}
		}
		return true;
	}

	/**
	 * Before start, recordThread is null; the resulting exception is caught and printed, and true
	 * is still returned.
	 */
	public final boolean pause() {
		
		try{
			if (recordThread.isAlive()) {
				paused=true;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}			
			}
			
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
				audioRecord.stop();
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
				
		return true;
	}
	
	/**
	 * Restarts AudioRecord even when the thread has ended; paused is cleared only for a live
	 * thread.
	 */
	public final boolean resume() {
		
		try{
			if (recordThread.isAlive()) {
				paused=false;		
			}
			
			audioRecord.startRecording();
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
				
		return true;
	}

	/**
	 * Returns energySum divided by energyCount as a float, e.g. 300 over 4 gives 75.0, and 0 when
	 * nothing was counted.
	 */
	public final float getAverageEnergy() {
		float fResult = 0;
		if (energyCount > 0) {
			fResult = (float) energySum / energyCount;
		}

		return fResult;
	}
}
