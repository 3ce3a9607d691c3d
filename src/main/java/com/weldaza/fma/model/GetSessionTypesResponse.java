/*
 * Holds the SessionType list from a BaseLorreNorResponse reply behind plain accessors. toString
 * prints it with the inherited status, message, detail and paging values.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetSessionTypesResponse extends BaseLorreNorResponse {

    /**
     * Null until setSessionTypes is called. getSessionTypes returns the same list reference it was
     * given.
     */
    private List<SessionType> sessionTypes;

    public List<SessionType> getSessionTypes() {
        return sessionTypes;
    }

    public void setSessionTypes(List<SessionType> sessionTypes) {
        this.sessionTypes = sessionTypes;
    }

    @Override
    public String toString() {
        return "GetSessionTypesResponse [sessionTypes=" + sessionTypes + ", getStatus()=" + getStatus()
               + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
               + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex() + ", getTotalPageCount()="
               + getTotalPageCount() + "]";
    }

}
