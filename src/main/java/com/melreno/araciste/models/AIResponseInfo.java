package com.melreno.araciste.models;

import org.json.JSONObject;

/**
 * The responseInfo part of an AIResponse: whether the call succeeded and the server's message.
 */
public class AIResponseInfo {

	private boolean status;
	private String message;

	/**
	 * A missing status reads as false and a missing message as "".
	 */
	public AIResponseInfo(JSONObject json) {
		status = json.optBoolean("status");
		message = json.optString("message");
	}

	public boolean isStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
