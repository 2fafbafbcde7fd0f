/*
 * ArrayList subclass fixing the element type, readable by Gson without a TypeToken.
 */
package com.melreno.araciste.service.model.trip;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class DiffersResponse extends ArrayList<DiffersFromThePreviousVersionResponse> {}
