/*
 * Parses response text into an "items" object and a responseInfo object. Null text skips parsing,
 * and malformed text is logged; either case leaves both fields null.
 */
package com.melreno.araciste.models;

import org.json.JSONException;
import org.json.JSONObject;

public class AIResponse {
	
	private JSONObject items;
	private AIResponseInfo responseInfo;
	
	public AIResponse(String jsonStr){
		
		try {
			if(jsonStr!=null){
				JSONObject json  = new JSONObject(jsonStr);
				setItems(json.optJSONObject("items"));
				setResponseInfo(new AIResponseInfo(json.optJSONObject("responseInfo")));
				
				// For an array holding a single null, optJSONObject has already returned null.
				// This replaces that null with an empty object.
				if(jsonStr.contains("\"items\" : [ null ]")){
					setItems(new JSONObject());
				}
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getItems() {
		return items;
	}

	public void setItems(JSONObject items) {
		this.items = items;
	}

	public AIResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(AIResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}
	

}
