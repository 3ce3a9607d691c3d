package com.weldaza.fma.model;

import java.io.Serializable;

/** A booked appointment: the session type (service) it is for. */
public class Appointment implements Serializable {
    private SessionType sessionType;

    public Appointment(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public SessionType getSessionType() {
        return sessionType;
    }
}
