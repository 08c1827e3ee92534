/*
 * Stand-in for the vendor's native D9 decoder (libD9DecoderJNI), which can't be had. It decodes
 * nothing: 0 bytes of text from any grey image.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_d9_decoder_D9DecoderJNI_GrayImageDecode(JNIEnv *env, jclass cls,
		jbyteArray image, jint length, jint ecLevel, jbyteArray result) {
	return 0;
}
