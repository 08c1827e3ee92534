package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;

import com.example.qr_codescan.FingerPrintJniCall;
import com.google.zxing.Result;

public class SecureCodeDecode {
	
	
	/**
	 * 传入扫描到的条形码图片，对其进行指纹解析，并返回之后的结果
	 * @param barcode　条形码图片
	 * @param rawResult　解码之后的结果
	 * @return　返回解析之后的结果，主要包括解析得到的指纹，编解码结果
	 */
	public static ResultInfo decode(Bitmap barcode,Result rawResult){
		// Returns null unless the image passes the sharpness check, rawResult is non-null and
		// SetData returns non-null.
		int w = barcode.getWidth();
		int h = barcode.getHeight();

		int[] bt = new int[w * h];
		barcode.getPixels(bt, 0, w, 0, 0, w, h);
		Bitmap modifiedBarcode = Bitmap
				.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		modifiedBarcode.setPixels(bt, 0, w, 0, 0, w, h);
		String fuzzy = null;

		int i = 0;
		int gradientSum = 0;

		// 以400像素宽计算四条边上红色分量的梯度，用来判断图像清晰度
		int[] gradients = new int[400];
		// Indices use a fixed row stride of 400, so the bitmap is taken as 400 wide and at least
		// 251 rows tall. Each entry is the red difference from the left neighbour: gradients[0..99]
		// and gradients[100..199] down columns 150 and 250, gradients[200..399] along rows 150 and
		// 250.
		for (i = 150; i < 250; i++) {
			// Red channel, 0..255.
			int pixel = (bt[i * 400 + 150] & 0x00ff0000) >> 16;

			int previous = (bt[i * 400 + 149] & 0x00ff0000) >> 16;
			gradients[i - 150] = previous - pixel;
		}
		for (i = 150; i < 250; i++) {
			int pixel = (bt[i * 400 + 250] & 0x00ff0000) >> 16;
			int previous = (bt[i * 400 + 249] & 0x00ff0000) >> 16;
			gradients[i - 50] = previous - pixel;
		}
		for (i = 150; i < 250; i++) {
			int pixel = (bt[150 * 400 + i] & 0x00ff0000) >> 16;
			int previous = (bt[150 * 400 + i - 1] & 0x00ff0000) >> 16;
			gradients[i + 50] = previous - pixel;
		}

		for (i = 150; i < 250; i++) {
			int pixel = (bt[250 * 400 + i] & 0x00ff0000) >> 16;
			int previous = (bt[250 * 400 + i - 1] & 0x00ff0000) >> 16;
			gradients[i + 150] = previous - pixel;
		}

		for (i = 0; i < 400; i++) {
			gradientSum += abs(gradients[i]);
		}

		// 5400 over 400 samples means a mean absolute red step above 13.5; fuzzy set to "true"
		// marks the image sharp enough.
		if (gradientSum > 5400) {
			fuzzy = "true";
		}

		if (fuzzy != null)// 图像足够清晰时才进行指纹解析
		{

			if (rawResult == null) {
				return null;
			}
			
			// The Result's string form, passed to SetDecode together with its length.
			char[] resultChars = String.valueOf(rawResult).toCharArray();//把字符串转换成数组
			int resultLength = resultChars.length;
			String correct = FingerPrintJniCall.SetData(w, h, bt);

			// Takes the top-left 296x296 pixels, so w and h must be at least 296.
			int w1 = 296;
			int h1 = 296;
			int[] btcorrect = new int[w1 * h1];
			for (int ii = 0; ii < w1; ii++) {
				for (int jj = 0; jj < h1; jj++) {
					btcorrect[ii * w1 + jj] = bt[ii * w + jj];
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(btcorrect, 0, w1, 0, 0, w1, h1);

			if (correct != null)// 如果有指纹，则对指纹进行比对，获得相应结果
			{
				// Only this path returns a ResultInfo; the native int becomes decimal text.
				int decoderesult = FingerPrintJniCall.SetDecode(w1, h1, btcorrect, resultLength,resultChars);
				String  fingerPrintResult = String.valueOf(decoderesult);
				return new ResultInfo(rawResult,fingerPrintResult,modifiedBarcode);//返回扫描结果
			} else {
			return null;
			}
		}
		return null;
	}

	/**
	 * @param i
	 * @return
	 */
	private static int abs(int i) {
		// Integer.MIN_VALUE would stay negative, but the red differences passed here lie in
		// -255..255.
		return i < 0 ? -i : i;
	}
}
