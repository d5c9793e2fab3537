/*
 * Stand-in for libScoreModule.so, the singing-score engine behind com.player.ScoreModule.
 * No real scoring engine: the song's score file is not read (its layout stays hidden), so a
 * song has no sentences, words or notes. The mic stream (16-bit mono PCM at the rate given to
 * ScoreModuleInitMicStream) is measured per frame: sound power 0..20 (the same curve as
 * RecordingThread's own energy level) and pitch as a MIDI note from autocorrelation (0 when
 * unvoiced). A sentence is a sung stretch ended by 0.6 s without voice; its result is five
 * little-endian ints: sentence number, sentence score 0..100 (share of voiced frames), average
 * score x100, unvoiced frames, frames.
 */
#include <jni.h>
#include <math.h>
#include <stddef.h>
#include <string.h>

#define SLOTS 8

typedef struct {
	int used, rate, power, pitch;
	int sentences, frames, silent, tail, quiet, scoreSum;	/* tail, quiet: trailing unvoiced frames, samples */
	int result[5];
} Score;

static Score slots[SLOTS];

static Score *get(jint h)
{
	return h >= 1 && h <= SLOTS && slots[h - 1].used ? &slots[h - 1] : NULL;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_InitScoreModule(JNIEnv *env, jobject self)
{
	for (int i = 0; i < SLOTS; i++)
		if (!slots[i].used) {
			memset(&slots[i], 0, sizeof(Score));
			slots[i].used = 1;
			slots[i].rate = 22050;
			return i + 1;
		}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_UninitScoreModule(JNIEnv *env, jobject self, jint h)
{
	Score *s = get(h);
	if (!s) return -1;
	s->used = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleAnalyzeSong(JNIEnv *env, jobject self, jint h, jbyteArray buf, jint len)
{
	return get(h) && len > 0 ? 0 : -1;
}

/* The song side: no sentences, so every index is out of range. */
#define NO_SONG(name, ...) JNIEXPORT jint JNICALL Java_com_player_ScoreModule_##name(JNIEnv *env, jobject self, jint h, __VA_ARGS__) { return 0; }
NO_SONG(ScoreModuleGetLineStartKey, jint i)
NO_SONG(ScoreModuleGetLineEndKey, jint i)
NO_SONG(ScoreModuleGetLineStartTime, jint i)
NO_SONG(ScoreModuleGetLineEndTime, jint i)
NO_SONG(ScoreModuleGetWordStartKey, jint i)
NO_SONG(ScoreModuleGetWordEndKey, jint i)
NO_SONG(ScoreModuleGetWordStartTime, jint i)
NO_SONG(ScoreModuleGetWordEndTime, jint i)
NO_SONG(ScoreModuleGetWordPitch, jint i)
NO_SONG(ScoreModuleGetWordString, jint i, jbyteArray text)

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleGetSentenceCount(JNIEnv *env, jobject self, jint h)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleInitMicStream(JNIEnv *env, jobject self, jint h, jint rate)
{
	Score *s = get(h);
	if (!s) return -1;
	memset(&s->power, 0, sizeof(Score) - offsetof(Score, power));
	s->rate = rate > 0 ? rate : 22050;
	return 0;
}

static void endSentence(Score *s)
{
	s->frames -= s->tail;
	s->silent -= s->tail;
	int score = s->frames ? 100 * (s->frames - s->silent) / s->frames : 0;
	s->sentences++;
	s->scoreSum += score;
	int r[5] = { s->sentences, score, s->scoreSum * 100 / s->sentences, s->silent, s->frames };
	memcpy(s->result, r, sizeof r);
	s->frames = s->silent = s->tail = s->quiet = 0;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleFinishMicStream(JNIEnv *env, jobject self, jint h)
{
	Score *s = get(h);
	if (!s) return -1;
	if (s->frames > s->silent) endSentence(s);
	return 0;
}

/* Measures one frame; returns the number of finished sentences. */
JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleSendVoiceSection(JNIEnv *env, jobject self, jint h, jbyteArray buf, jint len)
{
	Score *s = get(h);
	if (!s) return 0;
	int size = (*env)->GetArrayLength(env, buf), n = (len < size ? len : size) / 2;
	if (n <= 0) return s->sentences;
	jbyte *b = (*env)->GetByteArrayElements(env, buf, NULL);
	short x[n];
	double sum = 0;
	for (int i = 0; i < n; i++) {
		x[i] = (short)((b[2 * i] & 0xff) | b[2 * i + 1] << 8);
		sum += fabs(x[i]);
	}
	(*env)->ReleaseByteArrayElements(env, buf, b, JNI_ABORT);

	double level = 2 * sum / n;
	if (level > 32767) level = 32767;
	s->power = (int)(20 * sin(level * M_PI / 32767 / 2));

	/* pitch 70..1000 Hz: the lag with the highest normalised autocorrelation */
	int minLag = s->rate / 1000, maxLag = s->rate / 70, best = 0;
	double bestR = 0.5;
	if (maxLag > n / 2) maxLag = n / 2;
	for (int lag = minLag; s->power > 0 && lag <= maxLag; lag++) {
		double c = 0, e1 = 0, e2 = 0;
		for (int i = 0; i + lag < n; i++) {
			c += (double)x[i] * x[i + lag];
			e1 += (double)x[i] * x[i];
			e2 += (double)x[i + lag] * x[i + lag];
		}
		if (e1 > 0 && e2 > 0 && c / sqrt(e1 * e2) > bestR) {
			bestR = c / sqrt(e1 * e2);
			best = lag;
		}
	}
	s->pitch = best ? (int)lround(69 + 12 * log2((double)s->rate / best / 440)) : 0;

	if (s->pitch > 0) {
		s->frames++;
		s->tail = s->quiet = 0;
	} else if (s->frames > 0) {
		s->frames++;
		s->silent++;
		s->tail++;
		s->quiet += n;
		if (s->quiet >= s->rate * 6 / 10) endSentence(s);
	}
	return s->sentences;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleGetLastSetenceResult(JNIEnv *env, jobject self, jint h, jbyteArray buf)
{
	Score *s = get(h);
	if (!s || !s->sentences || (*env)->GetArrayLength(env, buf) < 20) return 0;
	jbyte out[20];
	for (int i = 0; i < 20; i++)
		out[i] = (jbyte)(s->result[i / 4] >> (8 * (i % 4)));
	(*env)->SetByteArrayRegion(env, buf, 0, 20, out);
	return 20;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleGetLastPitch(JNIEnv *env, jobject self, jint h)
{
	Score *s = get(h);
	return s ? s->pitch : 0;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleGetLastSoundPower(JNIEnv *env, jobject self, jint h)
{
	Score *s = get(h);
	return s ? s->power : 0;
}
