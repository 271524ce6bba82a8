/*
 * Holds one PNR lookup result as Gson builds it from JSON. Each field takes the value of the JSON
 * key named in its SerializedName annotation, so renaming a Java field leaves the mapping intact.
 * Every value stays a raw string with no parsing or checks, and a key absent from the JSON leaves
 * its field null. Passenger rows nest as a list of PnrPassengerData objects.
 */
package com.belnotra.pnrinfo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PnrData {
    @SerializedName("boardingPoint")
    private String boardingPoint;
    @SerializedName("fromStationCode")
    private String fromStationCode;
    @SerializedName("toStationCode")
    private String toStationCode;
    @SerializedName("reservedUptoStationCode")
    private String reservedUptoStationCode;
    @SerializedName("boardingDate")
    private String boardingDate;
    @SerializedName("ticketClass")
    private String ticketClass;
    /**
     * The JSON key pnrPassengerData fills this list, not a key named data. Unlike most fields it
     * is package-private.
     */
    @SerializedName("pnrPassengerData")
    List<PnrPassengerData> data;

    @SerializedName("chartingStatus")
    private String chartingStatus;

    @SerializedName("trainName")
    private String trainName;

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    /**
     * This field is declared after its accessors, which Java permits. Like data, it is
     * package-private.
     */
    @SerializedName("trainNo")
    String trainNo;

    public String getTicketClass() {
        return ticketClass;
    }

    public void setTicketClass(String ticketClass) {
        this.ticketClass = ticketClass;
    }

    /**
     * Returns the very list held here, so a caller's changes to it show in this object. It is null
     * when the JSON had no pnrPassengerData key.
     */
    public List<PnrPassengerData> getData() {
        return data;
    }

    public void setData(List<PnrPassengerData> data) {
        this.data = data;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    public String getBoardingPoint() {
        return boardingPoint;
    }

    public void setBoardingPoint(String boardingPoint) {
        this.boardingPoint = boardingPoint;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public String getBoardingDate() {
        return boardingDate;
    }

    public void setBoardingDate(String boardingDate) {
        this.boardingDate = boardingDate;
    }

    public String getReservedUptoStationCode() {
        return reservedUptoStationCode;
    }

    public void setReservedUptoStationCode(String reservedUptoStationCode) {
        this.reservedUptoStationCode = reservedUptoStationCode;
    }

    public String getChartingStatus() {
        return chartingStatus;
    }

    public void setChartingStatus(String chartingStatus) {
        this.chartingStatus = chartingStatus;
    }

}
