/*
 * Stand-in for the vendor's native support library of the D9 decoder (libsdpkcjni), which can't
 * be had. D9DecoderJNI loads it before the decoder; it offers nothing of its own.
 */
#include <jni.h>
