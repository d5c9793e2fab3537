/*
 * Loads lyrics from a score file and, for the non-rar format, notes and a pitch range too. load
 * sends names ending in .rar to loadRarFile, which decodes the file with MyDes and parses it with
 * LrcXmlParser. Other files go to a new ScoreModule, which stays alive afterwards so AudioRecorder
 * can open and finish its mic stream. Results are kept in lines, notes, minPitch and maxPitch.
 */
package com.player;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import voice.global.AppLog;

public final class ScoreLoader {
	public final List<LrcLine> getLines(){
		return lines;
	}
	List<LrcLine> lines;
	List<Counters> notes;
	public int minPitch;
	public int maxPitch;
	public EmptyHolder settings = new EmptyHolder();
	public boolean loaded = false;
	
	/**
	 * Returns false for null. Only the non-rar path sets loaded, minPitch and maxPitch.
	 */
	public final boolean load(String sMdmFileName)
	{
		boolean bIsSuccessed = false;
		
		if(sMdmFileName == null)
		{
		    return bIsSuccessed;
		}
		
		if(sMdmFileName.endsWith(".rar"))
		{
		    bIsSuccessed = loadRarFile(sMdmFileName);
		}
		else
		{
		    lines = new ArrayList<LrcLine>();
		    notes = new ArrayList<Counters>();
		    
		    int nReadSize = 0;
		    // Makes one read of at most 20000 bytes, so a larger file is cut at that size; the
		    // read count is what analyzeSong receives.
		    int maxLen=20000;
		    byte[] mdmBuffer = new byte[maxLen];
		    try
		    {
		        AppLog.info("SingAlong", "sMdmFileName = " + sMdmFileName);
		        FileInputStream fin; 
		        fin = new FileInputStream(sMdmFileName);
			    try {
			        nReadSize = fin.read(mdmBuffer, 0, mdmBuffer.length);
			    } finally {
			        fin.close();
			    }
		    }
		    catch (IOException e)
		    {
			    e.printStackTrace();
			    
			    return bIsSuccessed;
		    }
    	    
    	    // scoreModule is stored even if analysis fails, so release still uninitializes it.
    	    scoreModule = new ScoreModule();
    	    scoreModule.init();
    	    int ret = scoreModule.analyzeSong(mdmBuffer, nReadSize);
    	    if(ret != -1){
    	    	
    	    	lines = scoreModule.getLines();
				// getNotes runs before the pitch getters because it computes the minimum and
				// maximum they return.
				notes = scoreModule.getNotes();
				minPitch=scoreModule.getMinPitch();
				maxPitch=scoreModule.getMaxPitch();
    	    	
			    int i=0;
			    for(i=0; i < lines.size(); i++){
			    	
			    }
			    for(i=0; i<notes.size(); i++){
			    	
			    }
		    
			    bIsSuccessed=true;
			    loaded = true;
    	    }
		}

		return bIsSuccessed;
	}
	
	/**
	 * Starts as success and turns false on a parse count of 0 or less or on an I/O error; notes
	 * stays an empty list.
	 */
	private boolean loadRarFile(String rarFileName)
	{
		boolean bIsSuccessed = true;
		
		lines = new ArrayList<LrcLine>();
		notes = new ArrayList<Counters>();
		
		try{
			int rarFileSize = 0;

			FileInputStream fin; 
			fin = new FileInputStream(rarFileName);	
			try{
			// available() sizes the read buffer, and the decode buffer is twice that size.
			rarFileSize = fin.available();

			byte[] pReadRarFileBuf = new byte[rarFileSize];
			byte[] rarFileDecodeBuf = new byte[2 * pReadRarFileBuf.length];

			int readRarFileLen = 0;
			readRarFileLen = fin.read(pReadRarFileBuf, 0, pReadRarFileBuf.length);
		
			AppLog.error("SingAlong", "rarFileSize: "+rarFileSize+", bytesRead: "+readRarFileLen);

			MyDes des = new MyDes();
			// The input buffer is passed both as data and as key, and only the returned length is
			// copied out for parsing.
			int nDecodedRarFileLen = des.DesDecode(pReadRarFileBuf, pReadRarFileBuf.length, pReadRarFileBuf, rarFileDecodeBuf, rarFileDecodeBuf.length);
			byte[] xmlBuf = new byte[nDecodedRarFileLen]; 
			System.arraycopy(rarFileDecodeBuf, 0, xmlBuf, 0, nDecodedRarFileLen);

			LrcXmlParser parser = new LrcXmlParser();
			int ret = parser.parse(xmlBuf);

			if (ret <= 0)
			{
				bIsSuccessed = false;
			}
			else
			{
				lines = parser.lines;
			}

			}finally{
				fin.close();
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
			bIsSuccessed = false;
		}catch(IOException e){
			e.printStackTrace();
			bIsSuccessed = false;
		}
		
		return bIsSuccessed;
	}
	ScoreModule scoreModule;
	public final List<Counters> getNotes() {
		return notes;
	}
}
