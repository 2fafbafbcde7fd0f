/*
 * Parses response text into an "items" array and a responseInfo object. Malformed text is logged
 * and leaves both fields null. A missing "items" key leaves only the array null.
 */
package com.melreno.araciste.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIArrayResponse {
	
	private JSONArray items;
	private AIResponseInfo responseInfo;
	
	public AIArrayResponse(String jsonStr){
		
		try {
			JSONObject json  = new JSONObject(jsonStr);
			setItems(json.optJSONArray("items"));
			setResponseInfo(new AIResponseInfo(json.optJSONObject("responseInfo")));
			
			// Matches only this exact spacing. The array holding a single null is then replaced by
			// an empty one, so callers see no items.
			if(jsonStr.contains("\"items\" : [ null ]")){
				setItems(new JSONArray());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONArray getItems() {
		return items;
	}

	public void setItems(JSONArray items) {
		this.items = items;
	}

	public AIResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(AIResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}
	

}
