/*
 * Stand-in for libCommon.so (com.player.CommonDef), which hands out the secret for the
 * encrypted asset files. It gives no secret: both calls report -1 (nothing available), so
 * CommonDef returns null and the asset text is used as it is.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_player_CommonDef_CommonGetSecret(JNIEnv *env, jobject self, jbyteArray buf)
{
	return -1;
}

JNIEXPORT jint JNICALL Java_com_player_CommonDef_CommonGetSecretHead(JNIEnv *env, jobject self, jbyteArray buf)
{
	return -1;
}
