/*
 * Holds one request record that the app exchanges as JSON. The JSONObject constructor fills every
 * scalar field and rebuilds the contact, address and waypoint lists from their arrays. asJson
 * writes those keys back out, plus scheduleDates when it is set. Nested items are converted by
 * their own JSONObject constructors and asJson methods, and dates pass through Helper in both
 * directions. Before sending, asJson also copies the email of the static AIApplication.user onto
 * the first contact, changing that contact in place.
 */
package com.melreno.araciste.models;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.utilities.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Talep {

    /**
     * Starts at 0, so an object from the no-arg constructor serializes with id 0. The JSON
     * constructor also gives 0 when "id" is missing, since optInt defaults to 0.
     */
    private int id = 0;
    private int carSegmentId;
    private int requestTypeId;
    private int peopleCount;
    private int requestDirectionId;
    private String flyCode;
    private Date startDate;
    private Date endDate;
    private String notes;
    /**
     * Never read from JSON: it is filled only through setScheduleDates, and asJson sends it only
     * when it is non-null.
     */
    private String[] scheduleDates;
    /**
     * The three lists are null only for objects from the no-arg constructor or when a public
     * setter is given null. The JSON constructor always leaves each one empty or filled.
     */
    private List<Contact> contacts;
    private List<Address> addresses;
    private List<Waypoint> waypoints;
    private int requestStatus;
    private String carSegmentName;
    private String requestStatusText;
    private boolean carTracking;
    private boolean surveyStatus;
    private CarDetail carDetail;
    private String requestTypeText;

    public Talep() {

    }

    /**
     * Missing keys fall back to optInt's 0, optBoolean's false and optString's empty string, so
     * the string fields are never null after this constructor.
     */
    public Talep(JSONObject requestJson) {
        setId(requestJson.optInt("id"));
        setSurveyStatus(requestJson.optBoolean("surveyStatus"));
        setCarTracking(requestJson.optBoolean("carTracking"));
        setRequestStatus(requestJson.optInt("requestStatus"));
        setCarSegmentName(requestJson.optString("carSegmentName"));
        setRequestStatusText(requestJson.optString("requestStatusText"));
        setRequestTypeText(requestJson.optString("requestTypeText"));
        setCarSegmentId(requestJson.optInt("carSegmentId"));
        setRequestTypeId(requestJson.optInt("requestTypeId"));
        setPeopleCount(requestJson.optInt("peopleCount"));
        setRequestDirectionId(requestJson.optInt("requestDirectionId"));
        setFlyCode(requestJson.optString("flyCode"));
        // Helper parses the date strings; a missing key reaches it as an empty string.
        setStartDate(Helper.getDateFromServerDateFormat(requestJson.optString("startDate")));
        setEndDate(Helper.getDateFromServerDateFormat(requestJson.optString("endDate")));
        setNotes(requestJson.optString("notes"));
        // The JSON key is "carDetails" while the field is carDetail.
        setCarDetail(requestJson.optJSONObject("carDetails"));
        // The nested arrays use the keys "peoples" and "address". They go to the private JSONArray
        // overloads, not to the public List setters.
        setContacts(requestJson.optJSONArray("peoples"));
        setAddresses(requestJson.optJSONArray("address"));
        setWaypoints(requestJson.optJSONArray("waypoints"));

    }

    private void setContacts(JSONArray contactsArray) {
        // The list is replaced before the null check, so a missing array leaves an empty list
        // rather than null or the previous contents.
        contacts = new ArrayList<>();

        if (contactsArray == null) {
            return;
        }

        for (int i = 0; i < contactsArray.length(); i++) {
            // optJSONObject returns null for an entry that is not an object. Here that null is
            // still handed to Contact, whereas setWaypoints skips such entries.
            Contact contact = new Contact(contactsArray.optJSONObject(i));
            contacts.add(contact);
        }
    }

    private void setAddresses(JSONArray addressesArray) {
        addresses = new ArrayList<>();

        if (addressesArray == null) {
            return;
        }

        for (int i = 0; i < addressesArray.length(); i++) {
            Address address = new Address(addressesArray.optJSONObject(i));
            addresses.add(address);
        }
    }

    private void setWaypoints(JSONArray waypointsArray) {
        waypoints = new ArrayList<>();

        if (waypointsArray == null) {
            return;
        }

        for (int i = 0; i < waypointsArray.length(); i++) {

            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array; the remaining entries keep their order.
            if (waypointsArray.optJSONObject(i) != null) {
                Waypoint waypoint = new Waypoint(waypointsArray.optJSONObject(i));
                waypoints.add(waypoint);
            }
        }
    }

    /**
     * A JSONException stops filling at that point and is only printed, so the caller gets whatever
     * keys were added before it. JSONExceptions never reach the caller.
     */
    public JSONObject asJson() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", getId());

            // After the JSON constructor carDetail is never null; this check matters for objects
            // from the no-arg constructor.
            if (getCarDetail() != null) {
                jsonObject.put("carDetails", getCarDetail().asJson());
            }
            jsonObject.put("requestStatusText", getRequestStatusText());
            jsonObject.put("requestTypeText", getRequestTypeText());
            jsonObject.put("surveyStatus", isSurveyStatus());
            jsonObject.put("carTracking", isCarTracking());
            jsonObject.put("requestStatus", getRequestStatus());
            jsonObject.put("carSegmentName", getCarSegmentName());
            jsonObject.put("carSegmentId", getCarSegmentId());
            jsonObject.put("requestTypeId", getRequestTypeId());
            jsonObject.put("peopleCount", getPeopleCount());
            jsonObject.put("requestDirectionId", getRequestDirectionId());
            jsonObject.put("flyCode", getFlyCode());
            // Unlike endDate, startDate is passed to Helper even when it is null.
            jsonObject.put("startDate", Helper.getDateForSending(getStartDate()));

            // A null end date is sent as an empty string, so the "endDate" key is always present.
            if (getEndDate() != null) {
                jsonObject.put("endDate", Helper.getDateForSending(getEndDate()));
            } else {
                jsonObject.put("endDate", "");
            }

            jsonObject.put("notes", getNotes());

            if (getScheduleDates() != null) {
                // Arrays.asList wraps the array so the JSONArray gets one string element per date,
                // in array order.
                jsonObject.put("scheduleDates", new JSONArray(Arrays.asList(getScheduleDates())));
            }


            // getContactsJsonArray also rewrites the first contact's email as a side effect.
            jsonObject.put("peoples", getContactsJsonArray());
            jsonObject.put("address", getAddressesJsonArray());
            jsonObject.put("waypoints", getWaypointsJsonArray());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private JSONArray getWaypointsJsonArray() {

        // Null lists serialize as empty arrays, so the three array keys are always present.
        if (waypoints == null) {
            return new JSONArray();
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < waypoints.size(); i++) {
            array.put(waypoints.get(i).asJson());
        }
        return array;
    }

    private JSONArray getAddressesJsonArray() {
        if (addresses == null) {
            return new JSONArray();
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < addresses.size(); i++) {
            array.put(addresses.get(i).asJson());
        }
        return array;
    }

    private JSONArray getContactsJsonArray() {

        if (contacts == null) {
            return new JSONArray();
        }

        // Only the first contact gets the email of AIApplication.user. It is written into the
        // stored Contact, so it persists after asJson returns. AIApplication.user must be non-null
        // whenever there is at least one contact.
        if (!contacts.isEmpty()) {
            contacts.get(0).setEmail(AIApplication.user.getEmail());
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < contacts.size(); i++) {
            array.put(contacts.get(i).asJson());
        }
        return array;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCarSegmentId() {
        return carSegmentId;
    }

    public void setCarSegmentId(int carSegmentId) {
        this.carSegmentId = carSegmentId;
    }

    public int getRequestTypeId() {
        return requestTypeId;
    }

    public void setRequestTypeId(int requestType) {
        this.requestTypeId = requestType;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getRequestDirectionId() {
        return requestDirectionId;
    }

    public void setRequestDirectionId(int requestDirection) {
        this.requestDirectionId = requestDirection;
    }

    public String getFlyCode() {
        return flyCode;
    }

    public void setFlyCode(String flyCode) {
        this.flyCode = flyCode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getNotes() {
        // Treats both a null field and the exact text "null" as empty. matches needs the whole
        // string to match, so a note like "null note" is returned unchanged.
        return notes == null || notes.matches("null") ? "" : notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String[] getScheduleDates() {
        return scheduleDates;
    }

    public void setScheduleDates(String[] scheduleDates) {
        this.scheduleDates = scheduleDates;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getCarSegmentName() {
        return carSegmentName;
    }

    public void setCarSegmentName(String carSegmentName) {
        this.carSegmentName = carSegmentName;
    }

    public String getRequestStatusText() {
        return requestStatusText;
    }

    public void setRequestStatusText(String requestStatusText) {
        this.requestStatusText = requestStatusText;
    }

    /**
     * Example: segment name "Sedan" with peopleCount 3 gives "Sedan (3 kişi için)"; with
     * peopleCount 0 only "Sedan" is returned.
     */
    public String getVehicleTitleText() {
        if (getPeopleCount() == 0) {
            return getCarSegmentName();
        }
        return getCarSegmentName() + " (" + String.valueOf(getPeopleCount()) + " kişi için)";
    }

    public boolean isCarTracking() {
        return carTracking;
    }

    public void setCarTracking(boolean carTracking) {
        this.carTracking = carTracking;
    }

    public boolean isSurveyStatus() {
        return surveyStatus;
    }

    public void setSurveyStatus(boolean surveyStatus) {
        this.surveyStatus = surveyStatus;
    }

    public CarDetail getCarDetail() {
        return carDetail;
    }

    /**
     * Always builds a new CarDetail, even when the argument is null because "carDetails" was
     * missing, so this setter replaces any previous detail.
     */
    public void setCarDetail(JSONObject carDetailJson) {
        carDetail = new CarDetail(carDetailJson);
    }

    public String getRequestTypeText() {
        return requestTypeText;
    }

    public void setRequestTypeText(String requestTypeText) {
        this.requestTypeText = requestTypeText;
    }

}
