/*
 * Carries one reviewable event: its id, the user, a master location id and name, an end time and a
 * kind from the nested enum. It is Parcelable, so writeToParcel flattens the fields and CREATOR
 * rebuilds them through the protected Parcel constructor.
 */
package com.weldaza.fma.model.views;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldaza.fma.feature.authentication.domain.IdentityUserId;

import java.util.Date;

public class ReviewEvent implements Parcelable {
    private int eventId;
    private IdentityUserId userId;
    private int masterLocationId;
    private String locationName;
    private Date endTime;
    private ReviewEventType type;

    public ReviewEvent(int eventId, IdentityUserId userId, int masterLocationId, String locationName, Date endTime, ReviewEventType type) {
        this.eventId = eventId;
        this.userId = userId;
        this.masterLocationId = masterLocationId;
        this.locationName = locationName;
        this.endTime = endTime;
        this.type = type;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Matches on eventId, userId, masterLocationId, locationName and endTime, treating two nulls
     * in the same field as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReviewEvent that = (ReviewEvent) o;

        if (eventId != that.eventId) return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        if (masterLocationId != that.masterLocationId) return false;
        if (locationName != null ? !locationName.equals(that.locationName) : that.locationName != null)
            return false;
        return endTime != null ? endTime.equals(that.endTime) : that.endTime == null;

    }

    public Date getEndTime() {
        return endTime;
    }

    public int getEventId() {
        return eventId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getMasterLocationId() {
        return masterLocationId;
    }

    public ReviewEventType getType() {
        return type;
    }

    public IdentityUserId getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Combines fields with the usual multiply-by-31 pattern, so eventId 1 starts at 1 and then
        // becomes 31 plus the user id hash; a null name or end time adds 0, and type adds its
        // ordinal.
        int result = eventId;
        result = 31 * result + userId.hashCode();
        result = 31 * result + masterLocationId;
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (type != null ? type.ordinal() : 0);
        return result;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMasterLocationId(int masterLocationId) {
        this.masterLocationId = masterLocationId;
    }

    public void setType(ReviewEventType type) {
        this.type = type;
    }

    public void setUserId(IdentityUserId userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventId);
        // The user id travels as its string form and is rebuilt with
        // IdentityUserId.Companion.fromString on read.
        dest.writeString(userId.getValue());
        dest.writeInt(this.masterLocationId);
        dest.writeString(this.locationName);
        // -1 marks a missing end time; otherwise the epoch milliseconds are written.
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        // Type is stored by ordinal, so the number depends on the declaration order of
        // ReviewEventType; -1 marks null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected ReviewEvent(Parcel in) {
        this.eventId = in.readInt();
        this.userId = IdentityUserId.Companion.fromString(in.readString());
        this.masterLocationId = in.readInt();
        this.locationName = in.readString();
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        int tmpType = in.readInt();
        // Ordinal 1, for example, maps back to CLASS.
        this.type = tmpType == -1 ? null : ReviewEventType.values()[tmpType];
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ReviewEvent> CREATOR = new Creator<ReviewEvent>() {
        @Override
        public ReviewEvent createFromParcel(Parcel source) {
            return new ReviewEvent(source);
        }

        @Override
        public ReviewEvent[] newArray(int size) {
            return new ReviewEvent[size];
        }
    };

    public enum ReviewEventType {
        APPOINTMENT,
        CLASS,
        ENROLLMENT
    }
}
