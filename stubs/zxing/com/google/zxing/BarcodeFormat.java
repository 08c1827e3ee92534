/*
 * Stand-in for the scanner vendor's modified zxing, which can't be had: zxing core's barcode
 * formats plus the vendor's FOSTER_SCAN, which FosterScanReader reports. Compiled with the main
 * sources, so it comes before core's copy on the class path.
 */
package com.google.zxing;

public enum BarcodeFormat {
	AZTEC,
	CODABAR,
	CODE_39,
	CODE_93,
	CODE_128,
	DATA_MATRIX,
	EAN_8,
	EAN_13,
	ITF,
	MAXICODE,
	PDF_417,
	QR_CODE,
	RSS_14,
	RSS_EXPANDED,
	UPC_A,
	UPC_E,
	UPC_EAN_EXTENSION,
	/** The vendor's dot code, read by FosterScanReader. */
	FOSTER_SCAN
}
