/*
 * Gson model of a notification list reply. data carries the notification entries and total is read
 * as a separate JSON number, so nothing here keeps it equal to data.size().
 */
package com.melreno.araciste.service.model.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponseModel {

    @SerializedName("data")
    public List<Data> data;

    @SerializedName("total")
    public int total;

    /**
     * One notification entry; each getter returns its public field as read, with no conversion or
     * defaults, so a missing string comes back null and a missing flag false.
     */
    public static class Data {
        @SerializedName("contentId")
        public int contentId;

        @SerializedName("contentType")
        public String contentType;

        @SerializedName("date")
        public String date;

        @SerializedName("isRead")
        public boolean isRead;

        @SerializedName("message")
        public String message;

        @SerializedName("subject")
        public String subject;

        @SerializedName("type")
        public String type;

        public int getContentId() {
            return contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public String getDate() {
            return date;
        }

        public boolean isRead() {
            return isRead;
        }

        public String getMessage() {
            return message;
        }

        public String getSubject() {
            return subject;
        }

        public String getType() {
            return type;
        }
    }
}
