/*
 * Stand-in for the vendor's native fingerprint QR library (libQRCodeScan), which can't be had.
 * It finds no fingerprint in any image: SetData gives null and SetDecode 0.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_example_qr_1codescan_FingerPrintJniCall_SetData(JNIEnv *env,
		jclass cls, jint width, jint height, jintArray pixels) {
	return NULL;
}

JNIEXPORT jint JNICALL Java_com_example_qr_1codescan_FingerPrintJniCall_SetDecode(JNIEnv *env,
		jclass cls, jint width, jint height, jintArray pixels, jint length, jcharArray data) {
	return 0;
}
