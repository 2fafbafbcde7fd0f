/*
 * Gson model of a single trip reply: description and type strings plus a Model holding the trip's
 * details. Model links to many small nested types for owner, vendor, customer, driver, vehicle,
 * routes, passengers, costs, history and approval messages, plus RouteModel lists for planned and
 * actual routes. Every class here is Serializable; the nested types are non-static inner classes,
 * so serializing one of them also writes its enclosing TripResponseModel through the hidden outer
 * reference.
 */
package com.melreno.araciste.service.model.trip;

import com.melreno.araciste.models.AdditionalCostItem;
import com.melreno.araciste.service.model.RouteModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripResponseModel implements Serializable {


	@SerializedName("description")
	public String description;
	@SerializedName("model")
	public Model model;
	@SerializedName("type")
	public String type;


	/**
	 * One approval message with its date text.
	 */
	public class ApprovalMessageModel implements Serializable

	{
		@SerializedName("message")
		public String message;
		@SerializedName("date")
		public String date;


	}

	/**
	 * estimatedCost is a primitive double, so it reads 0.0 when the key is absent; message carries
	 * the accompanying text.
	 */
	public class EstimatedCost implements Serializable {
		@SerializedName("estimatedCost")
		public double estimatedCost;
		@SerializedName("message")
		public String message;

	}

	/**
	 * One cost status history entry: a person's name, picture path and text.
	 */
	public class CostStatusHistory implements Serializable {

		@SerializedName("picturePath")
		public String picturePath;
		@SerializedName("nameLastname")
		public String nameLastname;
		@SerializedName("text")
		public String text;
	}

	/**
	 * Distances and costs are doubles, while duration and waitingDuration stay as the server's
	 * strings; additionalCosts is one number and additionalCostDetails a per-item list, and
	 * nothing here checks that they agree.
	 */
	public class CostModel implements Serializable {
		@SerializedName("distance")
		public double distance;
		@SerializedName("totalCost")
		public double totalCost;
		@SerializedName("duration")
		public String duration;
		@SerializedName("additionalCosts")
		public double additionalCosts;
		@SerializedName("waitingDuration")
		public String waitingDuration;
		/**
		 * Java serialization of this reply also needs AdditionalCostItem and RouteModel to be
		 * Serializable, or writing the object throws NotSerializableException.
		 */
		@SerializedName("additionalCostDetails")
		public ArrayList<AdditionalCostItem> additionalCostDetails;


	}

	/**
	 * Trip details as sent by the server; primitive fields fall back to 0 or false when a key is
	 * absent, while object and list fields stay null.
	 */
	public class Model implements Serializable {
		@SerializedName("id")
		public int id;
		@SerializedName("codeOfVendor")
		public String codeOfVendor;
		@SerializedName("isOwnerView")
		public boolean isOwnerView;
		@SerializedName("isApproverView")
		public boolean isApproverView;
		@SerializedName("statusText")
		public String statusText;
		@SerializedName("status")
		public String status;
		@SerializedName("departureDate")
		public String departureDate;
		@SerializedName("note")
		public String note;
		@SerializedName("costCenter")
		public CostCenter costCenter;
		@SerializedName("hasPreviousVersion")
		public boolean hasPreviousVersion;
		@SerializedName("isAutoCostApprovalForCustomer")
		public boolean isAutoCostApprovalForCustomer;
		@SerializedName("estimatedCost")
		public EstimatedCost estimatedCost;
		@SerializedName("workOrderId")
		public int workOrderId;
		@SerializedName("noteOfVendor")
		public String noteOfVendor;
		/**
		 * repeatedDates arrives here as one string, while TripRequestModel sends it as a String
		 * array.
		 */
		@SerializedName("repeatedDates")
		public String repeatedDates;
		@SerializedName("customer")
		public Customer customer;
		@SerializedName("returnDate")
		public String returnDate;
		/**
		 * These lists start as null and Gson fills them only when the key is present, so callers
		 * must null-check them.
		 */
		@SerializedName("costStatusHistories")
		public List<CostStatusHistory> costStatusHistories = null;
		@SerializedName("owner")
		public Owner owner;
		@SerializedName("vendor")
		public Vendor vendor;
		@SerializedName("history")
		public List<History> history = null;
		@SerializedName("driver")
		public Driver driver;
		@SerializedName("approvalMessages")
		public List<ApprovalMessageModel> approvalMessages;
		@SerializedName("vehicle")
		public Vehicle vehicle;
		@SerializedName("cost")
		public CostModel cost;
		@SerializedName("transferType")
		public TransferType transferType;
		/**
		 * Boxed Boolean, so unlike the primitive flags it is null when the key is absent.
		 */
		@SerializedName("isRelatedTrip")
		public Boolean isRelatedTrip;
		/**
		 * Field and JSON key both use the spelling reletedTripText; changing either one breaks the
		 * mapping.
		 */
		@SerializedName("reletedTripText")
		public String reletedTripText;
		/**
		 * routes uses the nested Routes type with a type string and a saved flag, while
		 * plannedRoutes and actualRoutes use the separate RouteModel class.
		 */
		@SerializedName("routes")
		public List<Routes> routes = null;
		@SerializedName("vehicleType")
		public VehicleType vehicleType;
		/**
		 * Passengers reads the same JSON keys as Passenger but is a distinct type without
		 * getFullname.
		 */
		@SerializedName("passengers")
		public List<Passengers> passengers = null;
		@SerializedName("actualRoutes")
		public List<RouteModel> actualRoutes;
		@SerializedName("plannedRoutes")
		public List<RouteModel> plannedRoutes;



	}

	public class Owner implements Serializable

	{
		@SerializedName("picturePath")
		public String picturePath;
		@SerializedName("nameLastname")
		public String nameLastname;

	}

	/**
	 * Vendor, Customer and CostCenter share the same name, id and integrationCode shape but are
	 * separate, unrelated types.
	 */
	public class Vendor implements Serializable

	{
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public int id;
		@SerializedName("integrationCode")
		public String integrationCode;
	}

	public class VehicleType implements Serializable

	{
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public int id;
	}

	public class Vehicle  implements Serializable

	{
		@SerializedName("plate")
		public String plate;
		@SerializedName("name")
		public String name;
	}

	public class TransferType implements Serializable

	{
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public int id;
	}

	/**
	 * One route point; coordinates are doubles and type stays the raw server string.
	 */
	public class Routes implements Serializable

	{
		@SerializedName("isSaved")
		public boolean isSaved;
		@SerializedName("shortAddress")
		public String shortAddress;
		@SerializedName("address")
		public String address;
		@SerializedName("type")
		public String type;
		@SerializedName("longitude")
		public double longitude;
		@SerializedName("latitude")
		public double latitude;
	}

	public class Passengers  implements Serializable

	{
		@SerializedName("name")
		public String name;
		@SerializedName("isContact")
		public boolean isContact;
		@SerializedName("lastname")
		public String lastname;
		@SerializedName("email")
		public String email;
		@SerializedName("phoneNumber")
		public String phoneNumber;
	}

	/**
	 * One history entry with date, description and status strings.
	 */
	public class History implements Serializable

	{
		@SerializedName("date")
		public String date;
		@SerializedName("description")
		public String description;
		@SerializedName("status")
		public String status;
	}

	/**
	 * Driver contact details: phone number and full name.
	 */
	public class Driver implements Serializable

	{
		@SerializedName("phoneNumber")
		public String phoneNumber;
		@SerializedName("nameLastname")
		public String nameLastname;
	}

	public class Customer implements Serializable

	{
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public int id;
		@SerializedName("integrationCode")
		public String integrationCode;
	}

	public class CostCenter implements Serializable

	{
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public int id;
		@SerializedName("integrationCode")
		public String integrationCode;
	}

}
