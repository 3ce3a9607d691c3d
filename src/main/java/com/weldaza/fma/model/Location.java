package com.weldaza.fma.model;

import java.io.Serializable;

/** A studio location as the appointment screens hand it on. */
public class Location implements Serializable {
    private Long id;
    private long siteId;
    private String name;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getSiteId() { return siteId; }
    public void setSiteId(long siteId) { this.siteId = siteId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
