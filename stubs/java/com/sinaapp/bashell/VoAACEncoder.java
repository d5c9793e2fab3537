// Stand-in for the VisualOn AAC encoder JNI wrapper VoAACEncoder: a plain stand-in. Android's
// MediaCodec AAC encoder is not usable on the host: Robolectric's ShadowMediaCodec copies input to
// output and does not encode. So Enc returns, for each 1024 samples per channel of 16-bit PCM it
// takes in, one valid AAC-LC frame (ADTS header unless adtsUsed is 0) that holds silence (no
// spectral data) padded with fill elements to the bitrate (up to about 100 kbit/s): the output has
// the right frame count, duration and size, but the sound is not kept.
package com.sinaapp.bashell;

import java.io.ByteArrayOutputStream;

public class VoAACEncoder {
	private static final int[] RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
			11025, 8000, 7350 };
	private int rateIndex;
	private int channels;
	private boolean adts;
	private double bitsPerFrame;
	private double bitCarry;
	private long pendingBytes;

	/** Returns 0, or -1 for a sample rate or channel count that AAC does not have. */
	public int Init(int sampleRate, int bitRate, short channels, short adtsUsed) {
		rateIndex = -1;
		for (int i = 0; i < RATES.length; i++)
			if (RATES[i] == sampleRate)
				rateIndex = i;
		if (rateIndex < 0 || channels < 1 || channels > 2)
			return -1;
		this.channels = channels;
		adts = adtsUsed != 0;
		bitsPerFrame = bitRate * 1024.0 / sampleRate;
		bitCarry = 0;
		pendingBytes = 0;
		return 0;
	}

	/** Takes 16-bit little-endian interleaved PCM; returns the frames completed so far (maybe none). */
	public byte[] Enc(byte[] pcm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int frameBytes = 1024 * channels * 2;
		pendingBytes += pcm.length;
		while (pendingBytes >= frameBytes) {
			pendingBytes -= frameBytes;
			bitCarry += bitsPerFrame;
			int size = (int) (bitCarry / 8);
			byte[] frame = frame(size);
			bitCarry -= frame.length * 8;
			out.write(frame, 0, frame.length);
		}
		return out.toByteArray();
	}

	public void Uninit() {
		pendingBytes = 0;
	}

	/** One frame of about targetBytes bytes. */
	private byte[] frame(int targetBytes) {
		int header = adts ? 7 : 0;
		int base = (channels == 2 ? 52 : 29) + 3; // the channel element and END
		int room = (targetBytes - header) * 8 - base;
		int fill = room >= 15 + 15 * 8 ? Math.min(269, (room - 15) / 8) : Math.max(0, Math.min(14, (room - 7) / 8));
		int bits = base + (fill == 0 ? 0 : (fill >= 15 ? 15 : 7) + fill * 8);
		byte[] out = new byte[header + (bits + 7) / 8];
		Bits w = new Bits(out);
		if (adts) {
			w.put(0xFFF, 12); // syncword
			w.put(0, 1); // MPEG-4
			w.put(0, 2); // layer
			w.put(1, 1); // no CRC
			w.put(1, 2); // profile: AAC LC
			w.put(rateIndex, 4);
			w.put(0, 1);
			w.put(channels, 3);
			w.put(0, 4); // original, home, copyright bits
			w.put(out.length, 13);
			w.put(0x7FF, 11); // variable bitrate
			w.put(0, 2); // one raw data block
		}
		w.put(channels == 2 ? 1 : 0, 3); // CPE or SCE
		w.put(0, 4); // element tag
		if (channels == 2)
			w.put(0, 1); // no common window
		for (int c = 0; c < channels; c++) {
			w.put(100, 8); // global gain
			w.put(0, 11); // ics_info: long window, max_sfb 0, no prediction
			w.put(0, 3); // no pulse, TNS or gain control data
		}
		if (fill > 0) {
			w.put(6, 3); // FIL
			if (fill >= 15) {
				w.put(15, 4);
				w.put(fill - 14, 8);
			} else
				w.put(fill, 4);
			w.put(0, 8); // EXT_FILL
			for (int i = 1; i < fill; i++)
				w.put(0xA5, 8);
		}
		w.put(7, 3); // END
		return out;
	}

	private static final class Bits {
		private final byte[] buf;
		private int pos;

		Bits(byte[] buf) {
			this.buf = buf;
		}

		void put(int value, int n) {
			for (int i = n - 1; i >= 0; i--, pos++)
				if (((value >> i) & 1) != 0)
					buf[pos >> 3] |= 0x80 >> (pos & 7);
		}
	}
}
