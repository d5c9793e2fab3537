/*
 * Stand-in for libScoreModule.so, the singing-score engine behind com.player.ScoreModule.
 * No real scoring engine. AnalyzeSong reads a song file in the seed's plain-XML form: each <line>
 * is a sentence of <word t="text" s="start" e="end" p="pitch"/> elements (seconds; pitch a MIDI
 * note). Words are numbered through the song; a sentence's line keys are its first and last word
 * number, a word's keys its own number; times are in ms; a word's text is given as GB2312 (at most
 * 20 bytes). A buffer in another layout gives no sentences. The mic stream (16-bit mono PCM at the
 * rate given to ScoreModuleInitMicStream) is measured per frame: sound power 0..20 (the same curve as
 * RecordingThread's own energy level) and pitch as a MIDI note from autocorrelation (0 when
 * unvoiced). A sentence is a sung stretch ended by 0.6 s without voice; its result is five
 * little-endian ints: sentence number, sentence score 0..100 (share of voiced frames), average
 * score x100, unvoiced frames, frames.
 */
#include <iconv.h>
#include <jni.h>
#include <math.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SLOTS 8
#define WORDS 1024
#define LINES 256

typedef struct {
	int start, end, pitch, len;
	char text[20];
} Word;

typedef struct {
	int words, lines, first[LINES], last[LINES];
	Word word[WORDS];
} Song;

typedef struct {
	int used, rate;
	Song song;	/* kept by ScoreModuleInitMicStream, which clears from power on */
	int power, pitch;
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

/* The value of attribute name in the tag from tag to end, or NULL. */
static const char *attr(const char *tag, const char *end, const char *name)
{
	char key[8];
	snprintf(key, sizeof key, " %s=\"", name);
	const char *a = strstr(tag, key);
	return a && a < end ? a + strlen(key) : NULL;
}

static int ms(const char *tag, const char *end, const char *name)
{
	const char *v = attr(tag, end, name);
	return v ? (int)lround(strtod(v, NULL) * 1000) : 0;
}

/* cd converts UTF-8 to GB2312, or is (iconv_t)-1, which leaves the text empty. */
static void readWord(Word *w, const char *tag, const char *end, iconv_t cd)
{
	w->start = ms(tag, end, "s");
	w->end = ms(tag, end, "e");
	const char *p = attr(tag, end, "p"), *t = attr(tag, end, "t");
	w->pitch = p ? atoi(p) : 0;
	w->len = 0;
	if (!t || cd == (iconv_t)-1) return;
	char *in = (char *)t, *out = w->text;
	size_t inLeft = strcspn(t, "\""), outLeft = sizeof w->text;
	iconv(cd, &in, &inLeft, &out, &outLeft);	/* stops before a character that does not fit */
	w->len = out - w->text;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleAnalyzeSong(JNIEnv *env, jobject self, jint h, jbyteArray buf, jint len)
{
	Score *s = get(h);
	int size = (*env)->GetArrayLength(env, buf);
	if (!s || len <= 0) return -1;
	if (len > size) len = size;
	char *xml = malloc(len + 1);
	(*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *)xml);
	xml[len] = 0;
	Song *song = &s->song;
	song->words = song->lines = 0;
	iconv_t cd = iconv_open("GB2312", "UTF-8");
	for (char *tag = strchr(xml, '<'); tag; tag = strchr(tag + 1, '<')) {
		char *end = strchr(tag, '>');
		if (!end) break;
		if (!strncmp(tag, "<line", 5) && strchr(" >", tag[5]) && song->lines < LINES)
			song->first[song->lines] = song->words;
		else if (!strncmp(tag, "</line>", 7) && song->lines < LINES)
			song->last[song->lines++] = song->words - 1;
		else if (!strncmp(tag, "<word ", 6) && song->words < WORDS)
			readWord(&song->word[song->words++], tag, end, cd);
	}
	if (cd != (iconv_t)-1) iconv_close(cd);
	free(xml);
	return 0;
}

static Word *word(jint h, jint i)
{
	Score *s = get(h);
	return s && i >= 0 && i < s->song.words ? &s->song.word[i] : NULL;
}

/* A sentence's first or last word number, or -1 for a sentence out of range. */
static int key(jint h, jint i, int last)
{
	Score *s = get(h);
	return s && i >= 0 && i < s->song.lines ? (last ? s->song.last[i] : s->song.first[i]) : -1;
}

#define KEY(name, value) JNIEXPORT jint JNICALL Java_com_player_ScoreModule_##name(JNIEnv *env, jobject self, jint h, jint i) \
	{ return value; }
KEY(ScoreModuleGetLineStartKey, key(h, i, 0))
KEY(ScoreModuleGetLineEndKey, key(h, i, 1))
KEY(ScoreModuleGetWordStartKey, word(h, i) ? i : -1)
KEY(ScoreModuleGetWordEndKey, word(h, i) ? i : -1)

/* A field of the word numbered by of, 0 when there is none. */
#define FIELD(name, of, field) JNIEXPORT jint JNICALL Java_com_player_ScoreModule_##name(JNIEnv *env, jobject self, jint h, jint i) \
	{ Word *w = word(h, of); return w ? w->field : 0; }
FIELD(ScoreModuleGetLineStartTime, key(h, i, 0), start)
FIELD(ScoreModuleGetLineEndTime, key(h, i, 1), end)
FIELD(ScoreModuleGetWordStartTime, i, start)
FIELD(ScoreModuleGetWordEndTime, i, end)
FIELD(ScoreModuleGetWordPitch, i, pitch)

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleGetWordString(JNIEnv *env, jobject self, jint h, jint i, jbyteArray text)
{
	Word *w = word(h, i);
	if (!w || (*env)->GetArrayLength(env, text) < w->len) return 0;
	(*env)->SetByteArrayRegion(env, text, 0, w->len, (const jbyte *)w->text);
	return w->len;
}

JNIEXPORT jint JNICALL Java_com_player_ScoreModule_ScoreModuleGetSentenceCount(JNIEnv *env, jobject self, jint h)
{
	Score *s = get(h);
	return s ? s->song.lines : 0;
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
