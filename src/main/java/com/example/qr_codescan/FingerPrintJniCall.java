/*
 * Loads the QRCodeScan native library and declares two native calls that take int pixel arrays
 * together with their width and height.
 */
package com.example.qr_codescan;

/**
 * 这是指纹提取和匹配的Java本地调用接口类
 *
 */

public class FingerPrintJniCall {


	//加载指纹二维码动态链接库
	static {
		System.loadLibrary("QRCodeScan");
	}

	public static native  String SetData(int width , int height , int [] pBmpData );
	public static native int SetDecode(int width, int height, int [] pBmpData,int len, char[] QRData);

}
