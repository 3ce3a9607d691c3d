package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A member's visit (a booked class or appointment), as alarms and notifications hand it on. */
public class Visit implements Parcelable {

    public Visit() {
    }

    protected Visit(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel in) {
            return new Visit(in);
        }

        @Override
        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };
}
