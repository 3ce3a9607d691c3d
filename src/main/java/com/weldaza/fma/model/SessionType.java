/*
 * Mutable holder of one session type's fields. GetSessionTypesResponseParser fills it one field at
 * a time from a Results row.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

/** A kind of appointment a studio offers (a session type), as the Book tab hands it to the appointment screens. */
public class SessionType implements Serializable {
    /**
     * Primitive long, so a row without SessionTypeID leaves it at 0.
     */
    private long id;
    private String name;
    private String programName;
    private String description;
    /**
     * Stays 0 when the row has no DefaultTimeLength element. When the element is present, the
     * parser sets it through parseInt(text, 0).
     */
    private int defaultTimeLength;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDefaultTimeLength() {
        return defaultTimeLength;
    }

    public void setDefaultTimeLength(int defaultTimeLength) {
        this.defaultTimeLength = defaultTimeLength;
    }
}
