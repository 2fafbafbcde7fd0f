/*
 * Holds one notification-history entry read from JSON: its ids, type, read state, body, request id
 * and date. The date arrives as text, is trimmed and reshaped, and is then parsed with a
 * formatter. Only the JSON constructor creates that formatter, so the date setter works only on
 * objects built that way.
 */
package com.melreno.araciste.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Bildirim {

    private int bildirimGecmisiId;
    private int bildirimGecmisiType;
    private int bildirimGecmisiOkundu;
    private int bildirimGecmisiRequestId;
    private String bildirimGecmisiBody;
    private Date bildirimGecmisiTarih;
    private SimpleDateFormat sdf;

    public Bildirim(){
    }
    public Bildirim(JSONObject json){

        // The pattern uses kk, hour 1 to 24, with a Turkish locale. This line has to run before
        // the date setter below.
        sdf = new SimpleDateFormat("yyyy-MM-dd-kk:mm", new Locale("tr"));

        setBildirimGecmisiId( json.optInt("bildirimGecmisiId"));
        setBildirimGecmisiType( json.optInt("bildirimGecmisiType"));
        setBildirimGecmisiOkundu( json.optInt("bildirimGecmisiOkundu"));
        setBildirimGecmisiBody( json.optString("bildirimGecmisiBody"));
        // A missing key gives "" from optString, and substring in the setter then throws for the
        // negative end index.
        setBildirimGecmisiTarih( json.optString("bildirimGecmisiTarih"));
        setBildirimGecmisiRequestId( json.optInt("bildirimGecmisiRequestId"));
    }

    public int getBildirimGecmisiId() {
        return bildirimGecmisiId;
    }

    public void setBildirimGecmisiId(int bildirimGecmisiId) {
        this.bildirimGecmisiId = bildirimGecmisiId;
    }

    public int getBildirimGecmisiType() {
        return bildirimGecmisiType;
    }

    public void setBildirimGecmisiType(int bildirimGecmisiType) {
        this.bildirimGecmisiType = bildirimGecmisiType;
    }

    public int getBildirimGecmisiOkundu() {
        return bildirimGecmisiOkundu;
    }

    public void setBildirimGecmisiOkundu(int bildirimGecmisiOkundu) {
        this.bildirimGecmisiOkundu = bildirimGecmisiOkundu;
    }

    public String getBildirimGecmisiBody() {
        return bildirimGecmisiBody;
    }

    public void setBildirimGecmisiBody(String bildirimGecmisiBody) {
        this.bildirimGecmisiBody = bildirimGecmisiBody;
    }

    public Date getBildirimGecmisiTarih() {
        return bildirimGecmisiTarih;
    }

    public void setBildirimGecmisiTarih(String bildirimGecmisiTarih) {

        // Drops the last nine characters and turns each "T" into a hyphen. A value shaped like
        // yyyy-MM-ddTkk:mm followed by nine more characters becomes yyyy-MM-dd-kk:mm, matching
        // sdf.
        String preparedDate = bildirimGecmisiTarih.substring(0, bildirimGecmisiTarih.length()-9).replaceAll("T", "-");

        try {
            this.bildirimGecmisiTarih = sdf.parse(preparedDate);
        } catch (ParseException e) {
            // Text that still does not parse falls back to the current time, never to null.
            this.bildirimGecmisiTarih = new Date();
        }
    }

    public int getBildirimGecmisiRequestId() {
        return bildirimGecmisiRequestId;
    }

    public void setBildirimGecmisiRequestId(int bildirimGecmisiRequestId) {
        this.bildirimGecmisiRequestId = bildirimGecmisiRequestId;
    }
}
