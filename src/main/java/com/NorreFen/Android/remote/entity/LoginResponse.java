package com.NorreFen.Android.remote.entity;

/**
 * Response envelope for a login: status and message strings, and the issued token in data.
 */
public class LoginResponse {
	private String status;
	private String message;
	private LoginData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public LoginData getData() {
		return data;
	}

	public void setData(LoginData data) {
		this.data = data;
	}

	/**
	 * The temporary access token that the queries send in their Ac-Token-Id header.
	 */
	public static class LoginData {
		private String acTokenId;

		public String getAcTokenId() {
			return acTokenId;
		}

		public void setAcTokenId(String acTokenId) {
			this.acTokenId = acTokenId;
		}
	}
}
