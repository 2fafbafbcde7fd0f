/*
 * Gson shape for a list reply of trips pending cost approval. It holds a total count, aggregate
 * results, an errors object and the data rows. Each Data row carries an id, departure and creation
 * dates as raw strings, and start and end points with short and full addresses. StartPoint and
 * EndPoint have identical fields but stay separate classes.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingCostApprovalTripListResponse {
    @SerializedName("total")
    public int total;
    @SerializedName("aggregateResults")
    public List<AggregateResults> aggregateResults;
    @SerializedName("errors")
    public Errors errors;
    @SerializedName("data")
    public List<Data> data;

    /**
     * Has no fields, so Gson drops whatever keys the errors object holds.
     */
    public static class Errors {
    }

    public static class Data {
        @SerializedName("id")
        public int id;
        @SerializedName("endPoint")
        public EndPoint endPoint;
        @SerializedName("departureDate")
        public String departureDate;
        @SerializedName("startPoint")
        public StartPoint startPoint;
        @SerializedName("createdDate")
        public String createdDate;
    }

    public static class StartPoint {
        @SerializedName("shortAddress")
        public String shortAddress;
        @SerializedName("address")
        public String address;
    }

    public static class EndPoint {
        @SerializedName("shortAddress")
        public String shortAddress;
        @SerializedName("address")
        public String address;
    }

    /**
     * One aggregate entry; only its caption, item count and name strings are kept in usable form.
     */
    public static class AggregateResults {
        @SerializedName("caption")
        public String caption;
        @SerializedName("value")
        public Value value;
        @SerializedName("itemCount")
        public int itemCount;
        @SerializedName("formattedValue")
        public FormattedValue formattedValue;
        @SerializedName("functionName")
        public String functionName;
        @SerializedName("aggregateMethodName")
        public String aggregateMethodName;
        @SerializedName("member")
        public String member;
    }

    /**
     * No fields, so the contents of the aggregate value object are not kept.
     */
    public static class Value {
    }

    /**
     * No fields either, so the formatted value object is read but left empty.
     */
    public static class FormattedValue {
    }
}
