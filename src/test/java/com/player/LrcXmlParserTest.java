package com.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lyric lines that the recording screen shows come from this parser. */
@RunWith(RobolectricTestRunner.class)
public class LrcXmlParserTest {

	@Test
	public void wordsMakeTimedLines() throws Exception {
		String xml = "<lrc><line><word t=\"Hel\" s=\"1.25\" e=\"2.0\"/><word t=\"lo\" s=\"2.0\" e=\"2.5\"/></line>"
				+ "<line><word t=\"9158 ad\" s=\"3\" e=\"4\"/></line></lrc>";
		LrcXmlParser parser = new LrcXmlParser();
		assertEquals(2, parser.parse(xml.getBytes("UTF-8")));
		LrcLine first = parser.lines.get(0);
		assertEquals("Hello", first.text);
		assertEquals(1250, first.startTime);
		assertEquals(1250, first.duration);
		assertEquals(750, first.words.get(0).duration);
		// A line that carries the marker keeps its timing but shows no text.
		assertEquals("", parser.lines.get(1).text);
		assertEquals(3000, parser.lines.get(1).startTime);
	}

	@Test
	public void nullBufferAndBrokenXml() throws Exception {
		LrcXmlParser parser = new LrcXmlParser();
		assertEquals(-1, parser.parse(null));
		// Lines completed before a parse error are kept.
		assertEquals(1, parser.parse("<lrc><line><word t=\"a\" s=\"0\" e=\"1\"/></line><line><wo".getBytes("UTF-8")));
	}
}
