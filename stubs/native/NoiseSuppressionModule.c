/*
 * Stand-in for libNoiseSuppressionModule.so (com.player.NoiseSuppressionModule). Audio passes
 * through untouched: Init only opens a handle (its sample rate); nothing is filtered.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_player_NoiseSuppressionModule_Init(JNIEnv *env, jobject self, jint sampleRate)
{
	return sampleRate;
}
