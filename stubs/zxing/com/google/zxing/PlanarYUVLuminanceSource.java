/*
 * Stand-in for the scanner vendor's modified zxing, which can't be had: a camera frame in planar
 * YUV (Y rows first, as Android's NV21 preview gives it) cropped to a rectangle, whose Y bytes are
 * the luminance. Besides LuminanceSource's getRow and getMatrix it hands out the whole frame and
 * the crop's place in it, which FosterScanReader reads. Compiled with the main sources, so it
 * comes before core's copy on the class path.
 */
package com.google.zxing;

public final class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		super(width, height);
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++) {
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
		}
		return matrix;
	}

	public byte[] getYuvData() {
		return yuvData;
	}

	public int getDataWidth() {
		return dataWidth;
	}

	public int getDataHeight() {
		return dataHeight;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}
}
