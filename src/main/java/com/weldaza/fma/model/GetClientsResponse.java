/*
 * Wraps the single Client from a BaseLorreNorResponse reply in a getter and setter. toString
 * prints the client together with the inherited status, message, detail and paging fields.
 */
package com.weldaza.fma.model;

public class GetClientsResponse extends BaseLorreNorResponse {

    private Client client;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public String toString() {
        return "GetClientsResponse [client=" + client + ", getStatus()=" + getStatus() + ", getMessage()="
               + getMessage() + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()=" + getResultCount()
               + ", getCurrentPageIndex()=" + getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount()
               + "]";
    }
}
