/*
 * Stand-in for the vendor's native dot-code decoder (libhello-jni), which can't be had. It
 * finds no code in any image: 0, the decoder's "nothing found".
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_foster_scan_SCDecode_imageRegFromJNI(JNIEnv *env, jobject self,
		jbyteArray data, jint width, jint height, jbyteArray code, jint size) {
	return 0;
}

JNIEXPORT jint JNICALL Java_foster_scan_SCDecode_imageRegFromJNIImg(JNIEnv *env, jobject self,
		jbyteArray data, jint width, jint height, jint bitCount, jbyteArray code, jint size) {
	return 0;
}

JNIEXPORT jint JNICALL Java_foster_scan_SCDecode_SetProcessParameter(JNIEnv *env, jobject self,
		jint processTh, jint dotDownTh, jint cmykMode, jint invertColorMode) {
	return 0;
}
