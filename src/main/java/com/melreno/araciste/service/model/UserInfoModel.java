/*
 * Full user profile read by Gson and used as the model of UserInfoUpdateResponse and
 * UpdateUserSetting. It combines identity and contact data with account state such as role, status
 * and loginType. It also holds counters for pending approvals, cost approvals and unread
 * notifications, notification channel flags, and a list of vendor trip approvers.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoModel {
    @SerializedName("name")
    public String name;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("email")
    public String email;
    @SerializedName("role")
    public String role;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    /**
     * The primitive ints and booleans default to 0 and false when their keys are missing, so
     * absence and a real zero or false look the same.
     */
    @SerializedName("costCenterId")
    public int costCenterId;
    @SerializedName("changePasswordSuggestion")
    public boolean changePasswordSuggestion;
    @SerializedName("registrationDate")
    public String registrationDate;
    @SerializedName("emailConfirmed")
    public boolean emailConfirmed;
    @SerializedName("customerId")
    public int customerId;
    @SerializedName("campaignSubscription")
    public boolean campaignSubscription;
    @SerializedName("picturePath")
    public String picturePath;

    @SerializedName("loginType")
    public String loginType;

    /**
     * Dates here stay as raw strings; nothing in this class parses them.
     */
    @SerializedName("lastPasswordChangingDate")
    public String lastPasswordChangingDate;

    @SerializedName("status")
    public String status;

    @SerializedName("onlyRegisteredPassengers")
    public boolean onlyRegisteredPassengers;

    @SerializedName("isProtectionOfPersonelData")
    public boolean isProtectionOfPersonelData;

    @SerializedName("culture")
    public String culture;

    /**
     * pendingApprovalCount, costApprovalCount and unreadNotificationsCount are plain counts copied
     * from the reply, with no derivation here.
     */
    @SerializedName("pendingApprovalCount")
    public int pendingApprovalCount;

    @SerializedName("costApprovalCount")
    public int costApprovalCount;

    @SerializedName("keepThePassengersEmptyWhileTripCreating")
    public boolean keepThePassengersEmptyWhileTripCreating;

    @SerializedName("unreadNotificationsCount")
    public int unreadNotificationsCount;

    @SerializedName("isApprover")
    public boolean isApprover;

    /**
     * Null when the key is absent, so check it before iterating.
     */
    @SerializedName("vendorTripApprovers")
    public List<VendorTripApprovers> vendorTripApprovers;

    @SerializedName("isNotificationEmail")
    public boolean isNotificationEmail;

    @SerializedName("isNotificationPush")
    public boolean isNotificationPush;

    @SerializedName("isNotificationSms")
    public boolean isNotificationSms;

    /**
     * One approver entry holding a combined name string and an email.
     */
    public static class VendorTripApprovers {
        @SerializedName("nameLastname")
        public String nameLastname;

        @SerializedName("email")
        public String email;
    }
}
