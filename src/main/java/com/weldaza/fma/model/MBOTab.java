/*
 * Describes one tab as a serializable bean holding an id, a name, a sort order, program id text,
 * free-form data, and three flags for reservation, enrollment and appointment. The flag getters
 * turn an unset flag into false. The copy constructor reads through those getters, so a copy
 * always holds non-null flags even when the source did not.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

public class MBOTab implements Serializable {
    private static final long serialVersionUID = -4172590285994167917L;
    private Integer tabID;
    /**
     * Primitive, so an unset sort order reads as 0.
     */
    private int sortOrder;
    private String name, programIDs, data;
    private Boolean isReservation, isEnrollment, isAppointment;

    public MBOTab() {
    }

    public String getData() {
        return data;
    }

    public Boolean getIsAppointment() {
        // A null flag reads as false, so the returned Boolean is never null. The other two flag
        // getters follow the same rule.
        return isAppointment == null ? false : isAppointment;
    }

    public Boolean getIsEnrollment() {
        return isEnrollment == null ? false : isEnrollment;
    }

    public Boolean getIsReservation() {
        return isReservation == null ? false : isReservation;
    }

    public String getName() {
        return name;
    }

    public String getProgramIDs() {
        return programIDs;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public Integer getTabID() {
        return tabID;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIsAppointment(Boolean isAppointment) {
        this.isAppointment = isAppointment;
    }

    public void setIsEnrollment(Boolean isEnrollment) {
        this.isEnrollment = isEnrollment;
    }

    public void setIsReservation(Boolean isReservation) {
        this.isReservation = isReservation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgramIDs(String programIDs) {
        this.programIDs = programIDs;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTabID(Integer tabID) {
        this.tabID = tabID;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset flags show as null here even though their getters return
        // false.
        return "MBOTab [tabID=" +
                tabID + ", name=" + name + ", sortOrder=" + sortOrder + ", isReservation=" + isReservation + ", isEnrollment=" + isEnrollment + ", isAppointment=" + isAppointment + ", programIDs=" + programIDs + ", data=" + data + "]";
    }

    /**
     * Copies field by field. The string fields share the source's references, and tabID stays null
     * when the source's id is null.
     */
    public MBOTab(MBOTab tab) {
        tabID = tab.getTabID();
        name = tab.getName();
        sortOrder = tab.getSortOrder();
        isReservation = tab.getIsReservation();
        isEnrollment = tab.getIsEnrollment();
        isAppointment = tab.getIsAppointment();
        programIDs = tab.getProgramIDs();
        data = tab.getData();
    }
}
