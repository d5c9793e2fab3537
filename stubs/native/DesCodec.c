/*
 * Stand-in for libDesCodec.so (com.player.MyDes.DesDecode), which decrypts the ".rar" lyric
 * files. It decodes nothing: the input bytes are copied to the output unchanged, so a plain
 * lyric XML file reads as is and an encrypted one stays unreadable (the parser finds no lines).
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_player_MyDes_DesDecode(JNIEnv *env, jobject self, jbyteArray src, jint srcLen,
	jbyteArray key, jbyteArray out, jint outLen)
{
	jint n = srcLen;
	if (n > (*env)->GetArrayLength(env, src)) n = (*env)->GetArrayLength(env, src);
	if (n > outLen) n = outLen;
	if (n > (*env)->GetArrayLength(env, out)) n = (*env)->GetArrayLength(env, out);
	if (n <= 0) return 0;
	jbyte *b = (*env)->GetByteArrayElements(env, src, NULL);
	(*env)->SetByteArrayRegion(env, out, 0, n, b);
	(*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
	return n;
}
