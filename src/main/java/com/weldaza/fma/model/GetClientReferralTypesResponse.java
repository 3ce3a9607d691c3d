/*
 * Holds a list of client referral type strings alongside the status, message and paging values
 * inherited from BaseLorreNorResponse.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetClientReferralTypesResponse extends BaseLorreNorResponse {

    /**
     * Stays null until the setter runs, and the setter stores the caller's list as given.
     */
    private List<String> clientReferralTypes;


    public List<String> getClientReferralTypes() {
        return clientReferralTypes;
    }

    public void setClientReferralTypes(List<String> clientReferralTypes) {
        this.clientReferralTypes = clientReferralTypes;
    }

    @Override
    public String toString() {
        // Appends each inherited getter's value after the list, so a null list prints as "null".
        return "GetClientReferralTypesResponse [clientReferralTypes=" + clientReferralTypes + ", getStatus()="
               + getStatus() + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
               + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex()
               + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }

}
