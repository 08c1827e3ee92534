/*
 * Holds one scan outcome: the zxing Result, the fingerprint result string and a barcode bitmap.
 * SecureCodeDecode fills it with the decoded result, the native match code as a decimal string and
 * an ARGB_8888 copy of the scanned pixels. Every field has a setter.
 */
package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * 定义一个简单的bean存储扫描结果
 * 
 *
 */
public class ResultInfo {

	private Result result;

	private String fingerPrintResult;

	private Bitmap modifiedBarcode;

	public ResultInfo(Result result, String fingerPrintResult,
			Bitmap modifiedBarcode) {
		this.result = result;
		this.fingerPrintResult = fingerPrintResult;
		this.modifiedBarcode = modifiedBarcode;
	}

	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	public String getFingerPrintResult() {
		return fingerPrintResult;
	}
	public void setFingerPrintResult(String fingerPrintResult) {
		this.fingerPrintResult = fingerPrintResult;
	}
	public Bitmap getModifiedBarcode() {
		return modifiedBarcode;
	}
	public void setModifiedBarcode(Bitmap modifiedBarcode) {
		this.modifiedBarcode = modifiedBarcode;
	}

}
