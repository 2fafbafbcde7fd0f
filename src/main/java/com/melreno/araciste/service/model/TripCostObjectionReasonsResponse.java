/*
 * Concrete list type, so Gson can read a top-level JSON array of ObjectionReasonsModel directly.
 */
package com.melreno.araciste.service.model;

import java.util.ArrayList;

public class TripCostObjectionReasonsResponse extends ArrayList<ObjectionReasonsModel> {
}
