/*
 * Objection body with a list of integer reason ids and a text reason, keyed by field name.
 */
package com.melreno.araciste.service.model;

import java.util.ArrayList;

public class ObjectionReasonRequest {
    public ArrayList<Integer> objectionReasonIds;
    public String objectionReasonText;
}
