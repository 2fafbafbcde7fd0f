/*
 * Gson model of a grid-style reply: a total count, aggregateResults rows, trip rows in data and an
 * errors object.
 */
package com.melreno.araciste.service.model.trip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingVendorTripResponse {

    @SerializedName("total")
    public int total;
    @SerializedName("aggregateResults")
    public List<AggregateResults> aggregateResults;
    @SerializedName("data")
    public List<Data> data;
    @SerializedName("errors")
    public Errors errors;


    /**
     * Errors, FormattedValue and Value declare no fields, so Gson parses any JSON object under
     * these keys and keeps none of its contents.
     */
    public class Errors {
    }


    public class FormattedValue {
    }


    public class Value {
    }


    /**
     * One trip row: owner name, status text, transfer type name and dates, all kept as the
     * server's strings.
     */
    public class Data {
        @SerializedName("id")
        public int id;
        @SerializedName("ownerNameLastname")
        public String ownerNameLastname;
        @SerializedName("departureDate")
        public String departureDate;
        @SerializedName("statusText")
        public String statusText;
        @SerializedName("transferTypeName")
        public String transferTypeName;
        @SerializedName("createdDate")
        public String createdDate;
    }

    /**
     * These nested classes are non-static, unlike the matching ones in TripListResponseModel, so
     * code outside needs an enclosing PendingVendorTripResponse instance to construct them.
     */
    public class AggregateResults {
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
