/*
 * Loads two native libraries, in order, and exposes one native gray-image decode call.
 */
package com.d9.decoder;

public class D9DecoderJNI
{
	static
	{
		System.loadLibrary("sdpkcjni");
		System.loadLibrary("D9DecoderJNI");
	}

	public static native int GrayImageDecode(byte[] pUdf, int iUdfLen, int iEcLevel,byte[] result);
}
