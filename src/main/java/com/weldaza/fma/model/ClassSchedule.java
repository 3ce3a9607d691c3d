package com.weldaza.fma.model;

import java.io.Serializable;

/** A class schedule (an enrollment's series of sessions), as the Book tab hands it to the enrollment screen. */
public class ClassSchedule implements Serializable, android.os.Parcelable {
    // Travels in intents and saved state as its serialized form.
    public static final android.os.Parcelable.Creator<ClassSchedule> CREATOR = new android.os.Parcelable.Creator<ClassSchedule>() {
        @Override public ClassSchedule createFromParcel(android.os.Parcel in) { return (ClassSchedule) in.readSerializable(); }
        @Override public ClassSchedule[] newArray(int size) { return new ClassSchedule[size]; }
    };
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeSerializable(this); }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
