package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

/** A bookable start time of an appointment (one of the SOAP GetActiveSessionTimes answer's times). */
public class Time implements Serializable {
    private Date dateTime;

    public Date getDateTime() { return dateTime; }
    public void setDateTime(Date dateTime) { this.dateTime = dateTime; }
}
