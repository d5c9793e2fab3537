package com.player;

// Заголовок из пяти целых чисел (little-endian)
public final class RecordHeader
{
	// Размер заголовка
	public static int HEADER_SIZE = 20;
	public int sampleRate = 0;
	public int channelCount = 0;
	public int bufferSize = 0;
	public int silentFrames = 0;
	public int totalFrames = 0;
	
	public final void parse( final byte[] b )
	{
		sampleRate = ByteReader.readIntLe(b, 0);
		channelCount = ByteReader.readIntLe(b, 4);
		bufferSize = ByteReader.readIntLe(b, 8);
		silentFrames = ByteReader.readIntLe(b, 12);
		totalFrames = ByteReader.readIntLe(b, 16);
	}
}
