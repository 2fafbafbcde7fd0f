package com.melreno.araciste.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices a Talep is made from. Only the transport types are kept, each an id and a name.
 */
public class TalepTemplate {

    private List<TransportType> talepTransportTypes = new ArrayList<>();

    /**
     * Reads the "transportTypes" array; a missing array leaves the list empty.
     */
    public TalepTemplate(JSONObject templateJson) {
        JSONArray typesArray = templateJson.optJSONArray("transportTypes");
        if (typesArray == null) {
            return;
        }
        for (int i = 0; i < typesArray.length(); i++) {
            talepTransportTypes.add(new TransportType(typesArray.optJSONObject(i)));
        }
    }

    public List<TransportType> getTalepTransportTypes() {
        return talepTransportTypes;
    }

    public static class TransportType {
        private int id;
        private String name;

        public TransportType(JSONObject typeJson) {
            id = typeJson.optInt("id");
            name = typeJson.optString("name");
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
