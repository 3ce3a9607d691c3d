/*
 * Holds the names of client fields that a reply marks as required, as a list of strings. It also
 * defines constants naming each field, which can be looked up in that list.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetRequiredClientFieldsResponse extends BaseLorreNorResponse {

    /**
     * These constants hold field names as plain strings. Nothing in this class compares them with
     * requiredClientFields, so matching them against the list happens outside this class.
     */
    public static final String MIDDLE_NAME = "MiddleName";
    public static final String MOBILE_PHONE = "MobilePhone";
    public static final String HOME_PHONE = "HomePhone";
    public static final String WORK_PHONE = "WorkPhone";
    public static final String ADDRESS_LINE = "AddressLine1";
    public static final String CITY = "City";
    public static final String STATE = "State";
    public static final String POSTAL_CODE = "PostalCode";
    public static final String EMERG_CONTACT = "EmergContact";
    public static final String REFERRED_BY = "ReferredBy";
    public static final String IS_MALE = "IsMale";
    public static final String BIRTH_DATE = "BirthDate";

    /**
     * Null until set. The getter returns the stored list reference as is, without a copy.
     */
    private List<String> requiredClientFields;

    public List<String> getRequiredClientFields() {
        return requiredClientFields;
    }

    public void setRequiredClientFields(List<String> requiredClientFields) {
        this.requiredClientFields = requiredClientFields;
    }

    @Override
    public String toString() {
        return "GetRequiredClientFieldsResponse [requiredClientFields=" + requiredClientFields + ", getStatus()="
               + getStatus() + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
               + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
               + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }

}
