/*
 * A zxing Reader that crops the scan window out of a camera frame and passes it to the SCDecode
 * native decoder. The numeric result becomes a 12-digit text Result. decode casts the luminance
 * source to PlanarYUVLuminanceSource and builds the cropped buffer with getTheYUV. It creates the
 * SCDecode lazily and keeps it for later calls. Hints are ignored.
 */
package com.elvalix.scan.decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import foster.scan.SCDecode;

import java.util.Map;

public class FosterScanReader implements Reader{
	private SCDecode dc;
	/**
	 * Delegates with null hints, which the two-argument decode never reads.
	 */
	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException,
			ChecksumException, FormatException {
		return decode(image, null);
	}

	private byte[] getTheYUV(PlanarYUVLuminanceSource source){
		byte[] yuvData = source.getYuvData();
		int dataWidth = source.getDataWidth();
		int dataHeight = source.getDataHeight();
		int left = source.getLeft();
		int top = source.getTop();
		int width = source.getWidth();
		int height = source.getHeight();
		
		int nOriginalYLen = dataWidth*dataHeight;
		// The buffer holds width*height luma bytes followed by height/2 rows of width chroma
		// bytes. For example, a 200x100 window gives 20000+10000 = 30000 bytes.
		byte []ret = new byte[width*height*3/2];
		int i,j;
		// i starts at the window's top-left pixel in the full frame and moves down one frame row
		// (dataWidth) each pass.
		i = top*dataWidth+left;
		for(j = 0;j < height; j++){
			for(int k = 0;k < width;k++){
				ret[j*width+k] = yuvData[i+k];
			}
			i += dataWidth;
		}
		
		// (top+j>>1) parses as (top+j)>>1, since + binds tighter than >>; chroma rows start after
		// nOriginalYLen luma bytes.
		for(j = 0;j < height;j+=2){
			for(int k = 0;k < width;k++){
				ret[(j>>1)*width+k+height*width] = yuvData[(top+j>>1)*dataWidth+nOriginalYLen+k+left];
			}
		}
		return ret;
	}
	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
			throws NotFoundException, ChecksumException, FormatException {
		// Any Throwable in here, including a ClassCastException from a source that is not planar
		// YUV, becomes a FormatException.
		try {
			PlanarYUVLuminanceSource source = (PlanarYUVLuminanceSource) image.getLuminanceSource();
			if(dc == null)
				dc = new SCDecode();
			long retNumber = dc.decodeYUV(this.getTheYUV(source), source.getWidth(),source.getHeight(), 0);
			String ret = String.valueOf(retNumber);
			// 0 and -1 mean no code (see SCDecode). Any other number is left-padded with zeros to
			// 12 digits, e.g. 12345 becomes 000000012345.
			int padLength = 12-ret.length();
			// When the number already has more than 12 digits, padLength is negative, the loop
			// does not run and the digits are kept unchanged.
			if(retNumber != 0 && retNumber != -1){
				for(int i = 0;i < padLength;i++ ) {
					ret = "0"+ret;
				}
				return new Result(ret,new byte[]{},new ResultPoint[]{},BarcodeFormat.FOSTER_SCAN);
			}		
		}catch(Throwable e){
			throw FormatException.getFormatInstance();
		}
		// Reached only when the decoder returned 0 or -1.
		throw NotFoundException.getNotFoundInstance();
	}

	@Override
	public void reset() {
	}
}
