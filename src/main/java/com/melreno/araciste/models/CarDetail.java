/*
 * Holds car and driver details read from JSON, writes them back under the same keys in asJson, and
 * formats the driver's phone number for display. A null JSON object leaves every field null.
 */
package com.melreno.araciste.models;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDetail {

	private String carModel;
	private String driveNameSurname;
	private String driveImagePath;
	private String drivePhoneNumber;
	private String carNumberPlate;

	public CarDetail(JSONObject json) {

		if (json == null) {
			return;
		}

		// A missing key becomes "" through optString, not null.
		setCarModel(json.optString("carModel"));
		setCarNumberPlate(json.optString( "carNumberPlate" ) );
		setDriveNameSurname(json.optString("driveNameSurname"));
		setDriveImagePath(json.optString("driveImagePath"));
		setDrivePhoneNumber(json.optString("drivePhoneNumber"));
	}

	public CarDetail() {
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getDriveNameSurname() {
		return driveNameSurname;
	}

	public void setDriveNameSurname(String driveNameSurname) {
		this.driveNameSurname = driveNameSurname;
	}

	public String getDriveImagePath() {
		return driveImagePath;
	}

	public void setDriveImagePath(String driveImagePath) {
		this.driveImagePath = driveImagePath;
	}

	public String getDrivePhoneNumber() {
		return drivePhoneNumber;
	}

	public void setDrivePhoneNumber(String drivePhoneNumber) {
		this.drivePhoneNumber = drivePhoneNumber;
	}
	
	/**
	 * A null field, possible after the empty constructor, leaves its key out, because org.json put
	 * with a null value removes the key.
	 */
	public JSONObject asJson(){
		
		 JSONObject json = new JSONObject();
		 
		 try {
			json.put("carModel", getCarModel());
			json.put("driveNameSurname", getDriveNameSurname());
			json.put("driveImagePath", getDriveImagePath());
			json.put("drivePhoneNumber", getDrivePhoneNumber());
			json.put( "carNumberPlate", getCarNumberPlate() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 return json;
	}

	public String getCarNumberPlate() {
		return carNumberPlate;
	}

	public void setCarNumberPlate( String carNumberPlate ) {
		this.carNumberPlate = carNumberPlate;
	}
	
	public String getFormattedPhoneNumber(){
		
		
		// Needs at least 13 characters; a shorter or null number gives "". Characters after the
		// thirteenth are ignored.
		if(drivePhoneNumber==null || drivePhoneNumber.length()<13){
			return "";
		}
		
		// +90 (5XX) XXX XX XX gibi bir metin üretiyoruz. Burada sırayla telefon numarasının ülke kodu,
		// GSM alan kodu, son yedi hanesi vardır. Buna göre bir formatlı metin oluşturuyoruz.
		
		String result = "";
		
		String countryCode = drivePhoneNumber.substring( 0, 3 );
		String gsmOperatorCode = drivePhoneNumber.substring( 3, 6 );
		String gsmNumber1 = drivePhoneNumber.substring( 6, 9 );
		String gsmNumber2 = drivePhoneNumber.substring( 9, 11 );
		String gsmNumber3 = drivePhoneNumber.substring( 11, 13 );
		
		// For "+901112223344" the substrings are "111", "222", "33" and "44", which gives "+90
		// (111) 222 33 44".
		result = "+90 (" + gsmOperatorCode + ") " + gsmNumber1 + " " + gsmNumber2 + " " + gsmNumber3;
		
		return result;
		
	}


}
