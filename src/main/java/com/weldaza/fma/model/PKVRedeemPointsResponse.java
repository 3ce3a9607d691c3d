/*
 * Extends PKVGenericResponse with the result of redeeming points: link strings, the expanded
 * PKVVoucher list and the balance. Status, errors and the success tests come from the parent.
 */
package com.weldaza.fma.model;

import java.util.List;

public class PKVRedeemPointsResponse extends PKVGenericResponse {
    private static final long serialVersionUID = 1344679150468735590L;
    private List<String> links;
    /**
     * Primitive, so a reply that never sets it leaves the balance at 0. That value cannot be told
     * apart from a real zero balance.
     */
    private int balance;
    private List<PKVVoucher> expanded;

    public PKVRedeemPointsResponse() {
        super();
    }

    public int getBalance() {
        return balance;
    }

    public List<PKVVoucher> getExpanded() {
        return expanded;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setExpanded(List<PKVVoucher> expanded) {
        this.expanded = expanded;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }

    @Override
    public String toString() {
        return "PKVRedeemPointsResponse[status=" + getStatus() +
                ", links=" + links + ", expanded=" + expanded + ", balance=" + balance + ", errors=" + getErrors() + "]";
    }
}
