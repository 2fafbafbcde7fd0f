package com.melreno.araciste.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices a Talep is made from. Only the transport types are kept, each an id and a name.
 */
public class TalepTemplate {

    private List<TransportType> talepTransportTypes = new ArrayList<>();

    public List<TransportType> getTalepTransportTypes() {
        return talepTransportTypes;
    }

    public static class TransportType {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
