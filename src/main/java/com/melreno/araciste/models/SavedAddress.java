package com.melreno.araciste.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Address the user saved under a name. It travels between screens as the JSON of asJson.
 */
public class SavedAddress extends Address {
	private String name;

	/**
	 * A JSON null name is read as the text "null".
	 */
	public SavedAddress(JSONObject json) {
		super(json);
		name = json.optString("name");
	}

	@Override
	public JSONObject asJson() {
		JSONObject json = super.asJson();
		try {
			json.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getName() {
		return name;
	}
}
