package com.weldaza.fma.model;

import java.io.Serializable;

/** A class schedule (an enrollment's series of sessions), as the Book tab hands it to the enrollment screen. */
public class ClassSchedule implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
