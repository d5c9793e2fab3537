/*
 * Wraps a native scoring engine through an int handle from InitScoreModule, which every native
 * call takes. After analyzeSong loads a score buffer, getLines and getNotes walk sentences, keys
 * and words to build LrcLine lists and Counters notes. getNotes also tracks the pitch range that
 * getMinPitch and getMaxPitch return. The mic-stream and getLast methods pass straight through to
 * native calls with the same handle.
 */
package com.player;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import voice.global.AppLog;

public class ScoreModule {
	/**
	 * 0 until init runs; uninit releases it on the native side but leaves the value.
	 */
	int m_ScoreModule_Handle;
    /**
     * Starts at 200 and only falls during getNotes; with no notes, getMinPitch returns 200 and
     * getMaxPitch 0.
     */
    int m_nMindPicth=200;
    int m_nMaxPicth=0;
    
	native int InitScoreModule();
	native int ScoreModuleGetSentenceCount(int scoreModuleHandle);
	native int ScoreModuleGetLineStartKey(int scoreModuleHandle, int nIndex );
	native int ScoreModuleGetLineEndKey(int scoreModuleHandle, int nIndex);
	native int ScoreModuleGetLineStartTime(int scoreModuleHandle,int nIndex );
	native int ScoreModuleGetLineEndTime(int scoreModuleHandle,int nIndex );
	native int ScoreModuleGetWordStartKey(int scoreModuleHandle,int nIndex);
	native int ScoreModuleGetWordEndKey(int scoreModuleHandle,int nIndex);
	native int ScoreModuleGetWordStartTime(int scoreModuleHandle,int nIndex);
	native int ScoreModuleGetWordEndTime(int scoreModuleHandle,int nIndex);
	native int ScoreModuleGetWordPitch(int scoreModuleHandle,int nIndex);
	native int ScoreModuleGetWordString(int scoreModuleHandle,int nIndex, byte[] pWordStringBuf );
	native int ScoreModuleAnalyzeSong(int scoreModuleHandle, byte[] pMdmBuffer, int mdmBufferLen);
	native int ScoreModuleGetLastSetenceResult(int scoreModuleHandle,byte[] lastSetenceResultBuf);
	native int ScoreModuleSendVoiceSection(int scoreModuleHandle,byte[] voiceSectionBuf,int voiceSectionBufLen);
	native int UninitScoreModule(int scoreModuleHandle);
	native int ScoreModuleInitMicStream(int scoreModuleHandle,int nVoiceSampleRate);
	native int ScoreModuleFinishMicStream(int scoreModuleHandle);
	native int ScoreModuleGetLastPitch(int scoreModuleHandle);
	native int ScoreModuleGetLastSoundPower(int scoreModuleHandle);
	
	static {
		System.loadLibrary("ScoreModule");
    }
	
	/**
	 * Treats the line's start and end keys as an inclusive range of word indices. Each word's text
	 * comes back in a 20-byte buffer along with its length and is decoded as GB2312; the duration
	 * is end time minus start time.
	 */
	private List<LrcWord> getLineWords(int nLineIndex)
	{
		List<LrcWord> mWordlist = new ArrayList<LrcWord>(); 
		int nWordStartIndex = ScoreModuleGetLineStartKey(m_ScoreModule_Handle, nLineIndex);
		int nWordEndIndex = ScoreModuleGetLineEndKey(m_ScoreModule_Handle, nLineIndex);
		
		for(int nWordIndex = nWordStartIndex ; nWordIndex <= nWordEndIndex ; nWordIndex++ )
		{
			LrcWord mWord = new LrcWord();
			byte[] pWordStringBuf =  new byte[20];
			for(int i = 0 ; i < 20 ; i++ )
		    {
				pWordStringBuf[i] = 0x00;
		    }
			
			// The returned length sizes the copy, so only those bytes become text.
			int nWordStringLen = ScoreModuleGetWordString(m_ScoreModule_Handle, nWordIndex,pWordStringBuf);
			byte[] wordResultByte = new byte[nWordStringLen]; 
			try
			{
				System.arraycopy(pWordStringBuf, 0, wordResultByte, 0, nWordStringLen);
				mWord.text = new String(wordResultByte, "GB2312");
			}
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			} 
			mWord.startTime = ScoreModuleGetWordStartTime(m_ScoreModule_Handle, nWordIndex);
			mWord.duration = ScoreModuleGetWordEndTime(m_ScoreModule_Handle, nWordIndex) - mWord.startTime;
			mWordlist.add(mWord);
		}
		return mWordlist;
	}
	
	
	private int getSentenceCount()
	{
		return ScoreModuleGetSentenceCount(m_ScoreModule_Handle);
	}
	
	/**
	 * Must run before any other method, since they all pass the handle it stores; returns 0
	 * whatever the native call gives.
	 */
	public final int init(){
		AppLog.info("SingAlong","ScoreModule Init");
		m_ScoreModule_Handle=InitScoreModule();
		return 0;
    }
	
	public final int getLastSentenceResult(byte[] pLastSetenceResultBuf){
		return ScoreModuleGetLastSetenceResult(m_ScoreModule_Handle,pLastSetenceResultBuf);
    }
	
	/**
	 * Passes the buffer and the byte count to decode; ScoreLoader treats a result of -1 as
	 * failure.
	 */
	public final int analyzeSong(byte[] pMdmBuffer, int mdmBufferLen){
		AppLog.info("SingAlong","ScoreModule AnalyzeSong mdmBufferLen = "+mdmBufferLen);
		return ScoreModuleAnalyzeSong(m_ScoreModule_Handle, pMdmBuffer, mdmBufferLen);
    }
	
	public final int uninit(){
		AppLog.info("SingAlong","ScoreModule UnInit");
		UninitScoreModule(m_ScoreModule_Handle);
		return 0;
    }
	
	public final int sendVoiceSection(byte[] voiceSectionBuf,int voiceSectionBufLen){
		return ScoreModuleSendVoiceSection(m_ScoreModule_Handle,voiceSectionBuf,voiceSectionBufLen);
    }
	
	/**
	 * Walks three nested ranges, all inclusive. For each sentence, the line start and end keys
	 * give indices, each index gives a word key range, and each word becomes one Counters. The
	 * fields hold word start time in sampleRate, duration in channelCount and pitch in bufferSize,
	 * with bitDepth set to 0.
	 */
	public final List<Counters> getNotes()
	{
		List<Counters> notelist = new ArrayList<Counters>();
		int nSentenceCount = this.getSentenceCount();
		for(int k = 0; k< nSentenceCount; k++) {
			int nLineStart =  ScoreModuleGetLineStartKey(m_ScoreModule_Handle, k);
    		int nLineEnd  =  ScoreModuleGetLineEndKey(m_ScoreModule_Handle, k);
    		for(int nLine = nLineStart; nLine <= nLineEnd ; nLine++ )
    		{
    			int nWordStart = ScoreModuleGetWordStartKey(m_ScoreModule_Handle, nLine);// 取句子,字的开始与结尾
    			int nWordEnd = ScoreModuleGetWordEndKey(m_ScoreModule_Handle, nLine );
    			for(int nWord = nWordStart; nWord <= nWordEnd ; nWord++ )
    			{
    				Counters counter = new Counters();
    				counter.sampleRate = ScoreModuleGetWordStartTime(m_ScoreModule_Handle, nWord);// 字起始时间
    				counter.channelCount = ScoreModuleGetWordEndTime(m_ScoreModule_Handle, nWord) - counter.sampleRate;
    				counter.bufferSize = ScoreModuleGetWordPitch(m_ScoreModule_Handle, nWord);
    				counter.bitDepth = 0;
    				notelist.add(counter);
    				// Running extremes that persist across calls; pitches 60, 72 and 55 leave min
    				// 55 and max 72.
    				if(m_nMindPicth > counter.bufferSize)
    					m_nMindPicth = counter.bufferSize;
    				if(m_nMaxPicth < counter.bufferSize)
    					m_nMaxPicth = counter.bufferSize;
    			}
    		}
		}
		return notelist;
	}
	
	/**
	 * Builds one LrcLine per sentence, timed from the native line start and end, with text joined
	 * in order from getLineWords.
	 */
	public final List<LrcLine> getLines()
	{
		List<LrcLine> linelist = new ArrayList<LrcLine>(); 
		int nSentenceCount = this.getSentenceCount();
    	for(int sentenceindex = 0; sentenceindex < nSentenceCount ; sentenceindex++)
    	{
    		LrcLine mLine = new LrcLine();
    		mLine.startTime = ScoreModuleGetLineStartTime(m_ScoreModule_Handle, sentenceindex);
    		mLine.duration = ScoreModuleGetLineEndTime(m_ScoreModule_Handle, sentenceindex) - mLine.startTime;
    		mLine.text = "";
    		List<LrcWord> wordlist = getLineWords(sentenceindex);
    		for(int wordindex = 0 ; wordindex < wordlist.size(); wordindex++) {
    			mLine.text += wordlist.get(wordindex).text;
    		}
    		mLine.words = wordlist;
    		linelist.add(mLine);
    	}
		return linelist;
	}
	
	public final int getMinPitch()
	{
		return m_nMindPicth;
	}
	
	public final int getMaxPitch()
	{
		return m_nMaxPicth;
	}
	/**
	 * Opens the native mic stream at 22050, the same rate AudioRecorder tries first.
	 */
	public final int initMicStream()
	{
		ScoreModuleInitMicStream(m_ScoreModule_Handle,22050);
		return 0;
	}
	public final int finishMicStream()
	{
		ScoreModuleFinishMicStream(m_ScoreModule_Handle);
		return 0;
	}
	
	public final int getLastPitch()
	{
		return ScoreModuleGetLastPitch(m_ScoreModule_Handle);
	}
	
	public final int getLastSoundPower()
	{
		return ScoreModuleGetLastSoundPower(m_ScoreModule_Handle);
	}
}
