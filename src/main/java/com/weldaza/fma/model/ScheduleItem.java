/*
 * Carries one appointment slot to the screens. The nested Builder writes straight into a single
 * ScheduleItem. The start, end and bookable-end times are kept as ISO-8601 local date-time
 * strings, and the getters parse them on every call.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/** A bookable appointment slot (appointment type, staff, location, start and end) handed to the appointment screen. */
public class ScheduleItem implements Serializable {
    private Location location;
    private Staff staff;
    private SessionType sessionType;
    private String startDateTimeString;
    private String endDateTimeString;
    private String bookableEndDateTimeString;
    private Integer staffDuration;
    /**
     * Null unless the builder set it; the list reference is stored as given, not copied.
     */
    private List<Time> bookableTimes;

    public Location getLocation() { return location; }
    public Staff getStaff() { return staff; }
    public SessionType getSessionType() { return sessionType; }
    public Integer getStaffDuration() { return staffDuration; }
    public List<Time> getBookableTimes() { return bookableTimes; }
    public String getStartDateTimeString() { return startDateTimeString; }
    public String getEndDateTimeString() { return endDateTimeString; }

    /**
     * Each call parses the stored string again. A null or empty string gives null, and malformed
     * text throws DateTimeParseException.
     */
    public LocalDateTime getLocalStartDateTime() { return parse(startDateTimeString); }
    public LocalDateTime getLocalEndDateTime() { return parse(endDateTimeString); }
    /**
     * The bookable end is parsed the same way; no getter returns its raw string.
     */
    public LocalDateTime getLocalBookableEndDateTime() { return parse(bookableEndDateTimeString); }

    private static LocalDateTime parse(String text) {
        return text == null || text.isEmpty() ? null : LocalDateTime.parse(text);
    }

    public static class Builder {
        /**
         * The builder owns exactly one instance, and build() returns that same object. Setter
         * calls made after build() therefore change the item already handed out.
         */
        private final ScheduleItem item = new ScheduleItem();

        public Builder setLocation(Location location) { item.location = location; return this; }
        public Builder setStaff(Staff staff) { item.staff = staff; return this; }
        public Builder setSessionType(SessionType sessionType) { item.sessionType = sessionType; return this; }
        public Builder setStartDateTimeString(String text) { item.startDateTimeString = text; return this; }
        public Builder setEndDateTimeString(String text) { item.endDateTimeString = text; return this; }
        public Builder setBookableEndDateTimeString(String text) { item.bookableEndDateTimeString = text; return this; }
        public Builder setStaffDuration(Integer minutes) { item.staffDuration = minutes; return this; }
        public Builder setBookableTimes(List<Time> times) { item.bookableTimes = times; return this; }
        public ScheduleItem build() { return item; }
    }
}
