/*
 * Stand-in for libmad.so, the JNI mixer behind com.player.Mp3Decoder (used by AudioMerger).
 * It decodes the accompaniment mp3 with Debian's libmad, mixes in the recorded voice
 * (raw 16-bit mono PCM at 22050 Hz, as RecordingThread writes it) and hands out 16-bit mono
 * samples at 44100 Hz: music (channels averaged, resampled, scaled by VolRatio) plus voice.
 * FadeStart is the voice shift in ms (positive: the voice comes earlier). The output lasts as
 * long as the voice (AudioMerger measures progress against the voice file); without a voice
 * file it lasts as long as the music. FadeDuration and nMixSong (the effect theme) are not
 * applied. One mix at a time, as AudioMerger.mergeFile is synchronized.
 */
#include <jni.h>
#include <mad.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define OUT_RATE 44100
#define IN_SIZE 16384

static struct {
	FILE *mp3, *voice;
	struct mad_stream stream;
	struct mad_frame frame;
	struct mad_synth synth;
	unsigned char in[IN_SIZE + MAD_BUFFER_GUARD];
	int eof, musicDone;
	short pcm[1152];	/* the current decoded frame, mono */
	int n;			/* samples in pcm */
	double pos, step;	/* read position in pcm, source samples per output sample */
	short prev;		/* last sample of the previous frame */
	float ratio;
	long delay;		/* output samples of silence before the voice starts */
	short vprev, vnext;	/* voice upsampling: previous sample, pending sample */
	int vhave, voiceDone;
} m;

static short toShort(mad_fixed_t s)
{
	if (s >= MAD_F_ONE) s = MAD_F_ONE - 1;
	if (s < -MAD_F_ONE) s = -MAD_F_ONE;
	return (short)(s >> (MAD_F_FRACBITS + 1 - 16));
}

/* Decodes the next mp3 frame into m.pcm; returns 0 at the end of the music. */
static int decodeFrame(void)
{
	for (;;) {
		if (m.stream.buffer == NULL || m.stream.error == MAD_ERROR_BUFLEN) {
			size_t keep = 0, got;
			if (m.eof) return 0;
			if (m.stream.next_frame != NULL) {
				keep = m.stream.bufend - m.stream.next_frame;
				memmove(m.in, m.stream.next_frame, keep);
			}
			got = fread(m.in + keep, 1, IN_SIZE - keep, m.mp3);
			if (got < IN_SIZE - keep) {
				m.eof = 1;
				memset(m.in + keep + got, 0, MAD_BUFFER_GUARD);
				got += MAD_BUFFER_GUARD;
			}
			mad_stream_buffer(&m.stream, m.in, keep + got);
			m.stream.error = MAD_ERROR_NONE;
		}
		if (mad_frame_decode(&m.frame, &m.stream)) {
			if (MAD_RECOVERABLE(m.stream.error) || m.stream.error == MAD_ERROR_BUFLEN) continue;
			return 0;
		}
		mad_synth_frame(&m.synth, &m.frame);
		struct mad_pcm *p = &m.synth.pcm;
		for (int i = 0; i < p->length; i++)
			m.pcm[i] = p->channels == 2 ? (short)((toShort(p->samples[0][i]) + toShort(p->samples[1][i])) / 2)
				: toShort(p->samples[0][i]);
		m.n = p->length;
		m.step = (double)p->samplerate / OUT_RATE;
		if (m.n > 0) return 1;
	}
}

/* Next music sample at 44100 Hz (linear interpolation), 0 once the music has ended. */
static int musicSample(void)
{
	if (m.musicDone) return 0;
	while (m.pos >= m.n) {
		if (m.n > 0) m.prev = m.pcm[m.n - 1];
		m.pos -= m.n;
		if (!decodeFrame()) { m.musicDone = 1; return 0; }
	}
	int i = (int)m.pos;
	double f = m.pos - i;
	short a = i ? m.pcm[i - 1] : m.prev, b = m.pcm[i];
	m.pos += m.step;
	return (int)(a + (b - a) * f);
}

/* Next voice sample at 44100 Hz (22050 Hz doubled, midpoints between), 0 past its end. */
static int voiceSample(void)
{
	unsigned char b[2];
	if (m.delay > 0) { m.delay--; return 0; }
	if (m.vhave) { m.vhave = 0; return m.vnext; }
	if (m.voiceDone || fread(b, 1, 2, m.voice) != 2) { m.voiceDone = 1; return 0; }
	short v = (short)(b[0] | b[1] << 8);
	int mid = (m.vprev + v) / 2;
	m.vprev = m.vnext = v;
	m.vhave = 1;
	return mid;
}

static void closeAll(void)
{
	if (m.mp3) {
		fclose(m.mp3);
		mad_synth_finish(&m.synth);
		mad_frame_finish(&m.frame);
		mad_stream_finish(&m.stream);
	}
	if (m.voice) fclose(m.voice);
	memset(&m, 0, sizeof m);
}

JNIEXPORT jint JNICALL Java_com_player_Mp3Decoder_initAudioPlayer(JNIEnv *env, jobject self, jstring mp3Name,
	jstring wavName, jint fadeDuration, jint fadeStart, jfloat volRatio, jint mixSong)
{
	closeAll();
	const char *name = mp3Name ? (*env)->GetStringUTFChars(env, mp3Name, NULL) : NULL;
	if (name) {
		m.mp3 = fopen(name, "rb");
		(*env)->ReleaseStringUTFChars(env, mp3Name, name);
	}
	name = wavName ? (*env)->GetStringUTFChars(env, wavName, NULL) : NULL;
	if (name) {
		m.voice = fopen(name, "rb");
		(*env)->ReleaseStringUTFChars(env, wavName, name);
	}
	if (m.mp3) {
		unsigned char id3[10];	/* an ID3v2 tag at the start is skipped, libmad would take it for frames */
		if (fread(id3, 1, 10, m.mp3) == 10 && memcmp(id3, "ID3", 3) == 0)
			fseek(m.mp3, (id3[6] << 21 | id3[7] << 14 | id3[8] << 7 | id3[9]) + (id3[5] & 0x10 ? 20 : 10), SEEK_SET);
		else
			rewind(m.mp3);
		mad_stream_init(&m.stream);
		mad_frame_init(&m.frame);
		mad_synth_init(&m.synth);
	}
	m.musicDone = m.mp3 == NULL;
	m.voiceDone = m.voice == NULL;
	m.ratio = volRatio;
	if (m.voice) {
		char riff[4];
		if (fread(riff, 1, 4, m.voice) == 4 && memcmp(riff, "RIFF", 4) == 0)
			fseek(m.voice, 44, SEEK_SET);	/* a WAV header, skip it */
		else
			rewind(m.voice);
		if (fadeStart > 0)
			fseek(m.voice, (long)fadeStart * 22050 / 1000 * 2, SEEK_CUR);
		else
			m.delay = (long)-fadeStart * OUT_RATE / 1000;
	}
	return m.mp3 || m.voice ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_player_Mp3Decoder_getAudioBuf(JNIEnv *env, jobject self, jshortArray buf, jint len)
{
	int size = (*env)->GetArrayLength(env, buf), count = 0;
	if (len > size) len = size;
	if (len <= 0 || (!m.mp3 && !m.voice)) return 0;
	short *out = malloc(len * sizeof(short));
	int withVoice = m.voice != NULL;
	while (count < len && (withVoice ? !m.voiceDone : !m.musicDone)) {
		int s = (int)(musicSample() * m.ratio);
		if (withVoice) {
			s += voiceSample();
			if (m.voiceDone) break;
		} else if (m.musicDone) break;
		out[count++] = (short)(s > 32767 ? 32767 : s < -32768 ? -32768 : s);
	}
	(*env)->SetShortArrayRegion(env, buf, 0, count, out);
	free(out);
	return count;
}

JNIEXPORT void JNICALL Java_com_player_Mp3Decoder_closeAudioFile(JNIEnv *env, jobject self)
{
	closeAll();
}
