/*
 * Gson model of a trip list reply in grid form: a total count, aggregate rows, trip rows in data
 * and an errors object. Every nested class is static and Serializable, so the whole reply or a
 * single Data row can be written with Java serialization without an enclosing instance.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TripListResponseModel implements Serializable {

    @SerializedName("total")
    public int total;
    @SerializedName("aggregateResults")
    public List<AggregateResults> aggregateResults;
    @SerializedName("data")
    public List<Data> data;
    @SerializedName("errors")
    public Errors errors;


    /**
     * Errors, FormattedValue and Value have no fields; Gson parses their JSON objects and keeps
     * nothing from them.
     */
    public static class Errors implements Serializable {
    }


    public static class FormattedValue implements Serializable {
    }


    public static class Value implements Serializable {
    }


    /**
     * One trip row; primitives fall back when a key is absent, so passengerCount reads 0 and
     * isCompleted false, while strings and the two points stay null.
     */
    public static class Data implements Serializable {

        @SerializedName("id")
        public int id;
        @SerializedName("statusText")
        public String statusText;
        @SerializedName("startPoint")
        public StartPoint startPoint;
        @SerializedName("endPoint")
        public EndPoint endPoint;
        @SerializedName("departureDate")
        public String departureDate;
        @SerializedName("vehicleTypeName")
        public String vehicleTypeName;
        @SerializedName("passengerCount")
        public int passengerCount;
        @SerializedName("createdDate")
        public String createdDate;
        @SerializedName("isCompleted")
        public boolean isCompleted;
    }

    /**
     * StartPoint and EndPoint have the same two fields but are distinct types, so one cannot be
     * assigned to the other.
     */
    public static class StartPoint implements Serializable {
        @SerializedName("address")
        public String address;
        @SerializedName("shortAddress")
        public String shortAddress;

    }

    public static class EndPoint implements Serializable {
        @SerializedName("address")
        public String address;
        @SerializedName("shortAddress")
        public String shortAddress;
    }

    /**
     * Same shape as PendingVendorTripResponse.AggregateResults, but a separate, static and
     * Serializable type.
     */
    public static class AggregateResults implements Serializable {
        @SerializedName("value")
        public Value value;
        @SerializedName("formattedValue")
        public FormattedValue formattedValue;
        @SerializedName("aggregateMethodName")
        public String aggregateMethodName;
        @SerializedName("itemCount")
        public int itemCount;
        @SerializedName("functionName")
        public String functionName;
        @SerializedName("caption")
        public String caption;
        @SerializedName("member")
        public String member;
    }
}
