/*
 * Extends PKVGenericResponse with voucher data: a list of link strings and an expanded list of
 * PKVVoucher entries. Status, errors and the success tests come from the parent, and toString
 * joins both the inherited and the local fields.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.List;

public class PKVGetVouchersResponse extends PKVGenericResponse implements Serializable {
    private static final long serialVersionUID = 189377633111454655L;
    private List<String> links;
    private List<PKVVoucher> expanded;

    public PKVGetVouchersResponse() {
        super();
    }

    public List<PKVVoucher> getExpanded() {
        return expanded;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setExpanded(List<PKVVoucher> expanded) {
        this.expanded = expanded;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }

    @Override
    public String toString() {
        return "PKVGetVouchersResponse[status=" + getStatus() + ", links=" + links + ", expanded=" + expanded + ", errors=" + getErrors() + "]";
    }


}
