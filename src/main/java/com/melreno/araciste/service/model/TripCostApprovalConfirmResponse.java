/*
 * Concrete list type, so Gson can read a top-level JSON array of TripApprovalConfirmModel without
 * a TypeToken.
 */
package com.melreno.araciste.service.model;

import java.util.ArrayList;

public class TripCostApprovalConfirmResponse extends ArrayList<TripApprovalConfirmModel> {
}
