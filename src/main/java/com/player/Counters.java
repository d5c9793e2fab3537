/*
 * Public mutable holder for four audio format and buffer-size integers.
 */
package com.player;

public final class Counters
{
	public int bitDepth;
	public int channelCount;
	public int sampleRate;
	public int bufferSize;
	
	public Counters()
	{
		
	}
}
