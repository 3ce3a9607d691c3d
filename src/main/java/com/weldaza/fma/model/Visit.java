/*
 * Mutable visit record with accessors for location, staff, name, ids, start and end times, and
 * confirmation. It also carries the Parcelable members, CREATOR and describeContents, that Android
 * uses to put objects into an Intent or Bundle.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A member's visit (a booked class or appointment), as alarms and notifications hand it on. */
public class Visit implements Parcelable {
    private Location location;
    private long id;
    private String name;
    private int appointmentID;
    /**
     * The setters store the given Date reference and the getters return it as is, so caller and
     * Visit share one mutable object.
     */
    private java.util.Date startDateTime;
    private java.util.Date endDateTime;
    private boolean confirmed;
    private Staff staff;

    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getAppointmentID() { return appointmentID; }
    public void setAppointmentID(int appointmentID) { this.appointmentID = appointmentID; }
    public java.util.Date getStartDateTime() { return startDateTime; }
    public void setStartDateTime(java.util.Date startDateTime) { this.startDateTime = startDateTime; }
    public java.util.Date getEndDateTime() { return endDateTime; }
    public void setEndDateTime(java.util.Date endDateTime) { this.endDateTime = endDateTime; }
    public boolean isConfirmed() { return confirmed; }
    public void setConfirmed(boolean confirmed) { this.confirmed = confirmed; }
    public Staff getStaff() { return staff; }
    public void setStaff(Staff staff) { this.staff = staff; }

    public Visit() {
    }

    protected Visit(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor.
            return new Visit(in);
        }

        @Override
        public Visit[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel uses for typed arrays.
            return new Visit[size];
        }
    };
}
