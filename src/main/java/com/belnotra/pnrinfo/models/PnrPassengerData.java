/*
 * Holds one passenger's number, booking status and current status, filled by Gson from the JSON
 * keys named in the annotations and read only through getters.
 */
package com.belnotra.pnrinfo.models;

import com.google.gson.annotations.SerializedName;

/**
 * One passenger entry of a PNR answer, as listed under "pnrPassengerData".
 */
public class PnrPassengerData {
    /**
     * Gson sets these fields by reflection, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("passengerNo")
    private String passengerNo;
    @SerializedName("bookingStatus")
    private String bookingStatus;
    @SerializedName("currentStatus")
    private String currentStatus;

    public String getPassengerNo() {
        return passengerNo;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }
}
