package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

public class Sale implements Serializable {

    private static final long serialVersionUID = -7674196706817425957L;

    private Long saleId;
    private Date saleTime;
    private Date saleDate;
    private Date saleDateTime;
    private Location location;

    /**
     * @return the location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * @return the saleDate
     */
    public Date getSaleDate() {
        return saleDate;
    }

    /**
     * @return the saleDateTime
     */
    public Date getSaleDateTime() {
        return saleDateTime;
    }

    /**
     * @return the saleId
     */
    public Long getSaleId() {
        return saleId;
    }

    /**
     * @return the saleTime
     */
    public Date getSaleTime() {
        return saleTime;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * @param saleDate the saleDate to set
     */
    public void setSaleDate(Date saleDate) {
        this.saleDate = saleDate;
    }

    /**
     * @param saleDateTime the saleDateTime to set
     */
    public void setSaleDateTime(Date saleDateTime) {
        this.saleDateTime = saleDateTime;
    }

    /**
     * @param saleId the saleId to set
     */
    public void setSaleId(Long saleId) {
        this.saleId = saleId;
    }

    /**
     * @param saleTime the saleTime to set
     */
    public void setSaleTime(Date saleTime) {
        this.saleTime = saleTime;
    }

    @Override
    public String toString() {
        return "Sale [saleId=" + saleId + ", saleTime=" + saleTime + ", saleDate=" + saleDate + ", saleDateTime="
               + saleDateTime + ", location=" + location + "]";
    }

}
