/*
 * Turns a lyric XML buffer into LrcLine objects using a pull parser. Each word element becomes an
 * LrcWord held in a pending list. The closing tag of a line element turns the pending words into
 * one line and clears the list. Lines are appended to the public lines field, which keeps its
 * contents across parse calls.
 */
package com.player;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import voice.global.AppLog;

public final class LrcXmlParser {
	public ArrayList<LrcLine> lines = new ArrayList<LrcLine>();

	/**
	 * Returns -1 for a null buffer, otherwise the size of lines after appending, which includes
	 * lines from earlier calls. On a parse error, the lines finished before it are still added.
	 */
	public final int parse(byte[] mdmBuffer){
		if (mdmBuffer == null){
			return -1;
		}

		ArrayList<LrcLine> tempLines = new ArrayList<LrcLine>();
		ArrayList<LrcWord> tempWords = new ArrayList<LrcWord>();
		
		try
		{
			XmlPullParser parser = Xml.newPullParser(); 
			parser.setInput(new ByteArrayInputStream(mdmBuffer),"UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) { 
				switch (event) { 
				case XmlPullParser.START_TAG: 
					String name = parser.getName(); 
					if ("line".equals(name)) { 

					} else if ("word".equals(name)) {
						// 属性依次为: 字, 开始时间, 结束时间(秒)
						LrcWord tempLrcWord = new LrcWord();
						// Attributes are read by position, not by name: text, start, end. Seconds
						// become milliseconds and the end becomes a duration, e.g. start 1.5 and
						// end 2.25 give startTime 1500 and duration 750.
						tempLrcWord.text = parser.getAttributeValue(0);
						tempLrcWord.startTime = (int)(Float.parseFloat(parser.getAttributeValue(1)) * 1000);
						tempLrcWord.duration = (int)(Float.parseFloat(parser.getAttributeValue(2)) * 1000);
						tempLrcWord.duration = tempLrcWord.duration - tempLrcWord.startTime;
						tempWords.add(tempLrcWord);
					} else if ("name".equals(name)) {
						
						AppLog.error("SingAlong", "START_TAG name: "+parser.getAttributeValue(0));
					}
					break; 
				case XmlPullParser.END_TAG: 
					name = parser.getName(); 
					if ("line".equals(name)) { 
						LrcLine tempLine = new LrcLine();
						int wordCount = tempWords.size();
						// Line start is the first word's start, and the duration runs to the last
						// word's end. Words at 1500+750 and 3000+500 give start 1500 and duration
						// 2000, and a line with no words gets 0 and 0.
						tempLine.startTime = wordCount > 0 ? tempWords.get(0).startTime : 0;
						tempLine.duration = (wordCount > 0 ? tempWords.get(wordCount - 1).startTime : 0) + (wordCount > 0 ? tempWords.get(wordCount-1).duration : 0) - tempLine.startTime;
						
						tempLine.text = "";
						StringBuffer sb = new StringBuffer();
						for ( int index = 0; index < wordCount; index++ )
						{

							sb.append(tempWords.get(index).text);
						}
						tempLine.text = sb.toString();
						
						tempLine.words = new ArrayList<LrcWord>();
						// Words are copied into the line before the pending list is cleared; words
						// outside any line stay pending for the next line.
						tempLine.words.addAll(tempWords);
						tempWords.clear();
						// Text containing either fixed marker is blanked, but the line and its
						// words are kept.
						if(tempLine.text.indexOf("9158")>=0 || tempLine.text.indexOf("录制视频翻唱") >=0 ){
							tempLine.text = "";
						}
						tempLines.add(tempLine);
					
					} 
					break; 
				default:
					break;
				} 
				event = parser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		lines.addAll(tempLines);
		tempLines.clear();
		
		int nLrcLines=lines.size();
		AppLog.error("SingAlong","m_LrcArray.size(): "+nLrcLines);
		return nLrcLines;
	}
}
