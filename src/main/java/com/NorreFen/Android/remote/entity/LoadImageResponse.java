package com.NorreFen.Android.remote.entity;

/**
 * The raw bytes of a loaded image, null when nothing arrived.
 */
public class LoadImageResponse {
	private byte[] contents;

	public byte[] getContents() {
		return contents;
	}

	public void setContents(byte[] contents) {
		this.contents = contents;
	}
}
