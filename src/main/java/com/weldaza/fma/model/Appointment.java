/*
 * Holds an appointment's booking data, built through Builder and passed between screens as a
 * Serializable inside a Parcel. Start and end times are kept as the text received and parsed into
 * LocalDateTime on every get.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.time.LocalDateTime;

/** A booked (or requested) appointment, as the booking confirmation shows it. */
public class Appointment implements Serializable, android.os.Parcelable {
    // Travels in intents and saved state as its serialized form.
    public static final android.os.Parcelable.Creator<Appointment> CREATOR = new android.os.Parcelable.Creator<Appointment>() {
        // Reads back what writeToParcel wrote; the cast fails if another type was serialized
        // there.
        @Override public Appointment createFromParcel(android.os.Parcel in) { return (Appointment) in.readSerializable(); }
        @Override public Appointment[] newArray(int size) { return new Appointment[size]; }
    };
    @Override public int describeContents() { return 0; }
    /**
     * Uses Java serialization of the whole object, so every referenced type, such as Staff and
     * Location, must be Serializable or writing throws NotSerializableException.
     */
    @Override public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeSerializable(this); }

    private long id;
    private SessionType sessionType;
    private Staff staff;
    private Location location;
    /**
     * Kept as text and parsed only when the local date-time getters are called.
     */
    private String startDateTimeString;
    private String endDateTimeString;
    private String notes;

    /**
     * Returns 0 when the builder never set an id.
     */
    public long getId() { return id; }
    public SessionType getSessionType() { return sessionType; }
    public Staff getStaff() { return staff; }
    public Location getLocation() { return location; }
    public String getNotes() { return notes; }
    public String getStartDateTimeString() { return startDateTimeString; }

    /**
     * Parses ISO local date-time text with no zone offset; other text throws
     * DateTimeParseException, and null text gives null.
     */
    public LocalDateTime getLocalStartDateTime() {
        return startDateTimeString == null ? null : LocalDateTime.parse(startDateTimeString);
    }

    public LocalDateTime getLocalEndDateTime() {
        return endDateTimeString == null ? null : LocalDateTime.parse(endDateTimeString);
    }

    /**
     * Mutable holder whose fields keep their defaults (0 or null) until set.
     */
    public static class Builder {
        private long id;
        private SessionType sessionType;
        private Staff staff;
        private Location location;
        private String startDateTimeString;
        private String endDateTimeString;
        private String notes;

        public long getId() { return id; }
        public SessionType getSessionType() { return sessionType; }
        public Staff getStaff() { return staff; }
        public Location getLocation() { return location; }
        public String getStartDateTimeString() { return startDateTimeString; }
        public String getEndDateTimeString() { return endDateTimeString; }
        public String getNotes() { return notes; }

        public void setId(long id) { this.id = id; }
        public void setSessionType(SessionType sessionType) { this.sessionType = sessionType; }
        public void setStaff(Staff staff) { this.staff = staff; }
        public void setLocation(Location location) { this.location = location; }
        public void setStartDateTimeString(String text) { this.startDateTimeString = text; }
        public void setEndDateTimeString(String text) { this.endDateTimeString = text; }
        public void setNotes(String notes) { this.notes = notes; }

        /**
         * Each call makes a new Appointment, so the builder can be reused; referenced objects such
         * as staff are shared, not copied.
         */
        public Appointment build() {
            Appointment a = new Appointment();
            a.id = id;
            a.sessionType = sessionType;
            a.staff = staff;
            a.location = location;
            a.startDateTimeString = startDateTimeString;
            a.endDateTimeString = endDateTimeString;
            a.notes = notes;
            return a;
        }
    }
}
