package com.weldaza.fma.model;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;

/**
 * A class schedule (an enrollment's series of sessions): its description, dates and times (the location's local
 * time), instructor and location, as the SOAP GetEnrollments lists it and the Book tab hands it to the enrollment screen.
 */
public class ClassSchedule implements Serializable, android.os.Parcelable {
    // Travels in intents and saved state as its serialized form.
    public static final android.os.Parcelable.Creator<ClassSchedule> CREATOR = new android.os.Parcelable.Creator<ClassSchedule>() {
        @Override public ClassSchedule createFromParcel(android.os.Parcel in) { return (ClassSchedule) in.readSerializable(); }
        @Override public ClassSchedule[] newArray(int size) { return new ClassSchedule[size]; }
    };
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeSerializable(this); }

    private long id;
    private ClassDescription classDescription;
    private LocalDate localStartDate;
    private LocalDate localEndDate;
    private LocalTime localStartTime;
    private LocalTime localEndTime;
    private Staff staff;
    private Location location;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ClassDescription getClassDescription() { return classDescription; }
    public void setClassDescription(ClassDescription classDescription) { this.classDescription = classDescription; }
    public LocalDate getLocalStartDate() { return localStartDate; }
    public void setLocalStartDate(LocalDate localStartDate) { this.localStartDate = localStartDate; }
    public LocalDate getLocalEndDate() { return localEndDate; }
    public void setLocalEndDate(LocalDate localEndDate) { this.localEndDate = localEndDate; }
    /** A course can be booked until its last day has passed. */
    public boolean isAvailable() { return localEndDate == null || !localEndDate.isBefore(LocalDate.now()); }
    public LocalTime getLocalStartTime() { return localStartTime; }
    public void setLocalStartTime(LocalTime localStartTime) { this.localStartTime = localStartTime; }
    public LocalTime getLocalEndTime() { return localEndTime; }
    public void setLocalEndTime(LocalTime localEndTime) { this.localEndTime = localEndTime; }
    public Staff getStaff() { return staff; }
    public void setStaff(Staff staff) { this.staff = staff; }
    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
}
