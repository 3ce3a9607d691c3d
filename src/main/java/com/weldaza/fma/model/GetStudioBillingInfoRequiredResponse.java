/*
 * Holds the ClientAlert list from a BaseLorreNorResponse reply behind plain accessors. toString
 * adds the inherited status, message, detail and paging values.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetStudioBillingInfoRequiredResponse extends BaseLorreNorResponse {

    /**
     * Stored and returned as the same reference, so changes made to the list through either side
     * are visible to the other.
     */
    private List<ClientAlert> clientAlerts;

    public List<ClientAlert> getClientAlerts() {
        return clientAlerts;
    }

    public void setClientAlerts(List<ClientAlert> clientAlerts) {
        this.clientAlerts = clientAlerts;
    }


    @Override
    public String toString() {
        return "GetClientModeTabResponse [clientAlerts=" + clientAlerts + ", getStatus()=" + getStatus()
               + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
               + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex() + ", getTotalPageCount()="
               + getTotalPageCount() + "]";
    }

}
