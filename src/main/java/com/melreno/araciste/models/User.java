/*
 * Holds the app user's profile and flags. It loads them from a JSON string kept in shared
 * preferences or from the "items" object of a given JSONObject, and asJson writes them back out.
 * Every string field starts as an empty string, so getters return "" rather than null until
 * something is set. Phone numbers are stored as a "+90" prefix plus at most ten digits, and the
 * two phone getters strip or format that stored form.
 */
package com.melreno.araciste.models;

import android.content.Context;
import android.util.Log;

import com.melreno.araciste.utilities.SharedPrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    private String name = "";
    private String surname = "";
    private String fullName = "";
    private String email = "";
    private String phoneNumber = "";
    private String password = "";
    private String profileImagePath = "";
    private String token = "";
    private boolean isCarApproaching = false;
    private boolean isSurvey = false;
    private boolean isCarAssignment = false;

    public User() {

    }

    /**
     * A stored string of five characters or fewer, such as "{}", is taken to mean no saved user,
     * and every field keeps its default.
     */
    public User(Context context) {
        String userJsonString = SharedPrefsHelper.getInstance(context).readSharedPrefsString("user", "user", "");

        if (userJsonString == null || userJsonString.length() <= 5) {
            return;
        }

        try {
            // Only this parse can throw JSONException, and it runs before any setter, so malformed
            // text leaves every field at its default.
            JSONObject loginJson = new JSONObject(userJsonString);
            setName(loginJson.optString("name"));
            setSurname(loginJson.optString("surname"));

            // fullName is derived once here and is not updated by later setName or setSurname
            // calls. With both parts empty it is a single space.
            setFullName(getName() + " " + getSurname());

            setEmail(loginJson.optString("email"));
            setPhoneNumber(loginJson.optString("phoneNumber"));
            setPassword(loginJson.optString("password"));
            setProfileImagePath(loginJson.optString("profileImagePath"));
            setToken(loginJson.optString("token"));
            setIsCarApproaching(loginJson.optBoolean("isCarApproaching"));
            setIsSurvey(loginJson.optBoolean("isSurvey"));
            setIsCarAssignment(loginJson.optBoolean("isCarAssignment"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public User(JSONObject loginJson) {
        // The fields live under a nested "items" object. If that key is missing, optJSONObject
        // returns null and the next line throws NullPointerException.
        JSONObject itemsJSON = loginJson.optJSONObject("items");

        setName(itemsJSON.optString("name"));
        setSurname(itemsJSON.optString("surname"));

        setFullName(getName() + " " + getSurname());

        setEmail(itemsJSON.optString("email"));
        setPhoneNumber(itemsJSON.optString("phoneNumber"));
        setPassword(itemsJSON.optString("password"));
        setProfileImagePath(itemsJSON.optString("profileImagePath"));
        setToken(itemsJSON.optString("token"));
        setIsCarApproaching(itemsJSON.optBoolean("isCarApproaching"));
        setIsSurvey(itemsJSON.optBoolean("isSurvey"));
        setIsCarAssignment(itemsJSON.optBoolean("isCarAssignment"));
    }

    /**
     * Password, token and fullName are not written. phoneNumber goes out in its stored form, and
     * setPhoneNumber turns that form back into the same value: "+905551234567" gives digits
     * "905551234567", then the last ten "5551234567", then "+905551234567" again.
     */
    public JSONObject asJson() {

        JSONObject userJson = new JSONObject();
        try {
            userJson.put("name", name);
            userJson.put("surname", surname);
            userJson.put("email", email);
            userJson.put("phoneNumber", phoneNumber);
            userJson.put("profileImagePath", profileImagePath);
            userJson.put("isCarApproaching", isCarApproaching);
            userJson.put("isSurvey", isSurvey);
            userJson.put("isCarAssignment", isCarAssignment);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userJson;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        // Empty until a number is set; setPhoneNumber always adds the "+90" prefix.
        return phoneNumber.length() < 3 ? "" : phoneNumber.substring(3);
    }

    public String getFormattedPhoneNumber() {
        // phoneNumber is stored with its "+90" prefix; format the national digits only
        String digits = getPhoneNumber();
        // Fewer than ten national digits cannot fill the format; gives "".
        if (digits.length() < 10) {
            return "";
        }
        // Example: stored "+905551234567" gives digits "5551234567" and the result "+90 (555) 123
        // 45 67".
        return "+90 (" +
                digits.substring(0, 3) +
                ") " + digits.substring(3, 6) +
                " " + digits.substring(6, 8) +
                " " + digits.substring(8, 10);
    }

    public void setPhoneNumber(String phoneNumber) {
        // A null argument would throw here; optString never supplies one. Example: "0 (555) 123 45
        // 67" becomes "05551234567", the loop drops the leading 0, and "+905551234567" is stored.
        // Shorter inputs are kept whole, so "12345" is stored as "+9012345".
        String number = phoneNumber.replaceAll("[^0-9]", "");
        // keep only the last 10 digits
        while (number.length() > 10) {
            number = number.substring(1, number.length());
        }

        this.phoneNumber = "+90" + number;
    }

    public String getToken() {
        // Logs only whether the field is non-null, never its value; an empty token still logs as
        // set.
        if (token != null) {
            Log.i("TOKEN: ", "token is set");
        } else {
            Log.i("TOKEN IS NULL", "");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public void setProfileImagePath(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isCarApproaching() {
        return isCarApproaching;
    }

    public void setIsCarApproaching(boolean isCarApproaching) {
        this.isCarApproaching = isCarApproaching;
    }

    public boolean isSurvey() {
        return isSurvey;
    }

    public void setIsSurvey(boolean isSurvey) {
        this.isSurvey = isSurvey;
    }

    public boolean isCarAssignment() {
        return isCarAssignment;
    }

    public void setIsCarAssignment(boolean isCarAssignment) {
        this.isCarAssignment = isCarAssignment;
    }

}
