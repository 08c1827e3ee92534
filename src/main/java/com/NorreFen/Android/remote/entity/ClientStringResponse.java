package com.NorreFen.Android.remote.entity;

/**
 * The client's shared texts; {:n} in them marks a line break.
 */
public class ClientStringResponse {
	private String disclaimer;

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}
}
