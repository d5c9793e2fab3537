package com.player;

// Заголовок из пяти целых чисел (little-endian): результат последней спетой фразы
public final class RecordHeader
{
	// Размер заголовка
	public static int HEADER_SIZE = 20;
	public int sentence = 0;	// sentence number
	public int hitRate = 0;	// sentence score in tenths, 0..10
	public int totalScore = 0;	// average score x100
	public int silentFrames = 0;
	public int totalFrames = 0;
	public int level = 0;	// 1 (best) .. 5, from the sentence score
	
	public final void parse( final byte[] b )
	{
		sentence = ByteReader.readIntLe(b, 0);
		int sentenceScore = ByteReader.readIntLe(b, 4);
		hitRate = sentenceScore / 10;
		totalScore = ByteReader.readIntLe(b, 8);
		silentFrames = ByteReader.readIntLe(b, 12);
		totalFrames = ByteReader.readIntLe(b, 16);
		level = sentenceScore >= 90 ? 1 : sentenceScore >= 75 ? 2 : sentenceScore >= 60 ? 3 : sentenceScore >= 40 ? 4 : 5;
	}
}
