/*
 * Stand-in for the scanner vendor's modified zxing, which can't be had: the image that zxing's
 * readers take, as black and white bits from a Binarizer, which also hands out the luminance
 * source underneath (FosterScanReader reads the camera frame from it). Only what the readers in
 * use call. Compiled with the main sources, so it comes before core's copy on the class path.
 */
package com.google.zxing;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public final class BinaryBitmap {

	private final Binarizer binarizer;
	private BitMatrix matrix;

	public BinaryBitmap(Binarizer binarizer) {
		this.binarizer = binarizer;
	}

	public LuminanceSource getLuminanceSource() {
		return binarizer.getLuminanceSource();
	}

	public int getWidth() {
		return binarizer.getWidth();
	}

	public int getHeight() {
		return binarizer.getHeight();
	}

	public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
		return binarizer.getBlackRow(y, row);
	}

	/** Worked out once and kept, since every 2D reader asks for it. */
	public BitMatrix getBlackMatrix() throws NotFoundException {
		if (matrix == null) {
			matrix = binarizer.getBlackMatrix();
		}
		return matrix;
	}
}
